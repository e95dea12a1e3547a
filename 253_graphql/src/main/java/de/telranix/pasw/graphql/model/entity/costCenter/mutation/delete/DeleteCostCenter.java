/*
 * Declares the GraphQL shapes of the delete-cost-center mutation. The input names the cost center
 * by id. The output exposes a costCenters list whose values come from the data fetcher
 * CostCenterResolver, named in the annotation, so a client can read the cost centers in the same
 * response as the deletion.
 */
package de.telranix.pasw.graphql.model.entity.costCenter.mutation.delete;

import de.telranix.pasw.graphql.model.entity.costCenter.CostCenter;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenterFilter;
import de.telranix.pasw.graphql.model.entity.costCenter.CostCenterResolver;
import de.telranix.pasw.graphql.model.entity.costCenter.ECostCenterOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

@GraphQLType
public class DeleteCostCenter {
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("DeleteCostCenterInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String id;
    }

    @GraphQLType
    @GraphQLName("DeleteCostCenterOutput")
    public static class Output {
        /**
         * Limit, offset, orderBy and filter become GraphQL arguments of this field and are handed
         * to the annotated data fetcher, which supplies the list instead of this method body.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(CostCenterResolver.class)
        public List<@GraphQLNonNull CostCenter> costCenters(@GraphQLName("limit") int limit,
			@GraphQLName("offset") int offset,
			@GraphQLName("orderBy") List<@GraphQLNonNull ECostCenterOrderBy> orderBy,
			@GraphQLName("filter")CostCenterFilter filter)
        {
            return null;
        }
    }
}
