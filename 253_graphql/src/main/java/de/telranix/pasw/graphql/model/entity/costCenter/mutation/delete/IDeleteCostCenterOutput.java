/*
 * Declares a result type with no stored attributes. Its only field is a costCenters list that
 * CostCenterResolver supplies through the data-fetcher annotation, taking limit, offset, orderBy
 * and filter arguments. Because there are no attributes, every DeleteCostCenterOutput equals every
 * other one and all share a single constant hash code.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenter;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenterFilter;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenterResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.ECostCenterOrderBy;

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
public interface IDeleteCostCenterOutput {

    // Resolved by CostCenterResolver; the default body only serves the schema.
    @Nullable
    @GraphQLNonNull
    @GraphQLField
    @GraphQLDataFetcher(CostCenterResolver.class)
    default List<@GraphQLNonNull CostCenter> costCenters(@GraphQLName("limit") final int limit,
                                                         @GraphQLName("offset") final int offset,
                                                         @GraphQLName("orderBy") final List<@GraphQLNonNull ECostCenterOrderBy> orderBy,
                                                         @GraphQLName("filter") final CostCenterFilter filter) {
        // Calling this method directly on an instance yields null rather than the resolved list,
        // even though the schema marks it non-null.
        return null;
    }
}
