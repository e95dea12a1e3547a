/*
 * Declares the GraphQL input and output shapes of the create-assignment mutation: a required cost
 * center id, assigned object type and object id, an optional percentage, and an output that
 * returns the stored assignment.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.create;

import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignment;
import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class CreateCostCenterAssignment {

  @GraphQLField
  public @GraphQLNonNull CreateCostCenterAssignment.Input input;

  @GraphQLType
  @GraphQLName("CreateCostCenterAssignmentInput")
  public static class Input {

    @GraphQLField
    public @GraphQLNonNull String costCenterId;

    @GraphQLField
    public @GraphQLNonNull EAssignObjectType assignObjectType;

    @GraphQLField
    public @GraphQLNonNull String assignObjectId;

    /**
     * Defaults to empty so an omitted percentage can be told apart from a given one; the create
     * resolver then stores 100.0.
     */
    @GraphQLField
    public Optional<Double> percentage = Optional.empty();

  }

  @GraphQLType
  @GraphQLName("CreateCostCenterAssignmentOutput")
  public static class Output {

    /**
     * Holds the assignment mapped back into the GraphQL model from the entry just written.
     */
    @GraphQLField
    public @GraphQLNonNull CostCenterAssignment costCenterAssignment;

  }

}
