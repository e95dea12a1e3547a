/*
 * Result of the delete mutation. Its generated value class holds no state, so every instance is
 * equal. The only field is a list of assignments that a query can request after the delete,
 * fetched by the data fetcher named on the method.
 */
package de.telranix.pasw.graphql.model.entity.costCenterAssignment.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignment;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignmentFilter;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.CostCenterAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.costCenterAssignment.ECostCenterAssignmentOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IDeleteCostCenterAssignmentOutput {
  @Nullable
  @GraphQLNonNull
  @GraphQLField
  @GraphQLDataFetcher(CostCenterAssignmentResolver.class)
  default List<@GraphQLNonNull CostCenterAssignment> costCenterAssignments(
      @GraphQLName("limit") final int limit, @GraphQLName("offset") final int offset,
      @GraphQLName("orderBy") final List<@GraphQLNonNull ECostCenterAssignmentOrderBy> orderBy,
      @GraphQLName("filter") final CostCenterAssignmentFilter filter) {
    // This null is only the Java default body. The field's value comes from
    // CostCenterAssignmentResolver, which receives the limit, offset, orderBy and filter
    // arguments.
    return null;
  }
}
