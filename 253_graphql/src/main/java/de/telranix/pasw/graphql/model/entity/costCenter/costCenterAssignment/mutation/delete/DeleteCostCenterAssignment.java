/*
 * Declares the GraphQL input and output shapes of the delete-assignment mutation; the input names
 * the assignment by id, and the output exposes a queryable list of assignments instead of the
 * deleted record.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.mutation.delete;

import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.CostCenterAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.costCenterAssignment.ECostCenterAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteCostCenterAssignment {

  @GraphQLField
  public @GraphQLNonNull Input input;

  @GraphQLType
  @GraphQLName("DeleteCostCenterAssignmentInput")
  public static class Input {

    @GraphQLField
    public @GraphQLNonNull String id;
  }

  @GraphQLType
  @GraphQLName("DeleteCostCenterAssignmentOutput")
  public static class Output {
    /**
     * The list is produced by CostCenterAssignmentResolver, named in the data fetcher annotation,
     * so the method body does not supply the value; its parameters only declare the field's
     * arguments limit, offset, orderBy and filter in the schema.
     */
    @GraphQLNonNull
    @GraphQLField
    @GraphQLDataFetcher(CostCenterAssignmentResolver.class)
    public List<@GraphQLNonNull CostCenterAssignment> costCenterAssignments(
        @GraphQLName("limit") int limit,
        @GraphQLName("offset") int offset,
        @GraphQLName("orderBy") List<@GraphQLNonNull ECostCenterAssignmentOrderBy> orderBy,
        @GraphQLName("filter") CostCenterAssignmentFilter filter) {
          return null;
        }
  }
}
