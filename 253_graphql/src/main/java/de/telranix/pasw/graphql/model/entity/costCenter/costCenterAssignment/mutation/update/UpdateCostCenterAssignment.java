/*
 * Declares the GraphQL input and output shapes of the update-assignment mutation: the input names
 * the assignment by id and carries a patch of fields to change, and the output returns the updated
 * assignment.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.update;

import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignment;
import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class UpdateCostCenterAssignment {

  @GraphQLField
  public @GraphQLNonNull Input input;

  @GraphQLType
  @GraphQLName("UpdateCostCenterAssignmentInput")
  public static class Input {

    @GraphQLField
    public @GraphQLNonNull String id;

    @GraphQLField
    public @GraphQLNonNull Patch patch;

    /**
     * Every patch field defaults to empty, which the update resolver reads as keeping the stored
     * value.
     */
    @GraphQLType
    @GraphQLName("UpdateCostCenterAssignmentInputPatch")
    public class Patch {

      @GraphQLField
      public Optional<String> costCenterId = Optional.empty();

      @GraphQLField
      public Optional<AssignObject> assignObject = Optional.empty();

      @GraphQLField
      public Optional<Double> percentage = Optional.empty();

      /**
       * Groups object type and object id so they are replaced together; both are required once the
       * group is given.
       */
      @GraphQLType
      @GraphQLName("UpdateCostCenterAssignmentInputPatchAssignObject")
      public class AssignObject {

        @GraphQLField
        public @GraphQLNonNull EAssignObjectType assignObjectType;

        @GraphQLField
        public @GraphQLNonNull String assignObjectId;
      }

    }

  }

  @GraphQLType
  @GraphQLName("UpdateCostCenterAssignmentOutput")
  public static class Output {

    /**
     * Built from the merged record the resolver writes.
     */
    @GraphQLField
    public @GraphQLNonNull CostCenterAssignment costCenterAssignment;

  }

}
