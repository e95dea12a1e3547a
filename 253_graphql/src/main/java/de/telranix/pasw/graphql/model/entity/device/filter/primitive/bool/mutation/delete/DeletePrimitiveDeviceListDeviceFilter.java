/*
 * Declares the GraphQL input and output shapes of the mutation that deletes a boolean primitive
 * device-list device filter. The mutation takes an Input carrying the filter id and its column
 * filter type. Its Output exposes a paged, ordered and filterable list of filters, whose values
 * come from PrimitiveDeviceListDeviceFilterResolver.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.delete;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.EPrimitiveDeviceListDeviceFilterOrderBy;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceGraphQLFilter;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeletePrimitiveDeviceListDeviceFilter {

    /**
     * Both fields are non-null in the schema, so GraphQL validation rejects a request that lacks
     * either one before any resolver runs.
     */
    @GraphQLType
    @GraphQLName("DeletePrimitiveDeviceListDeviceFilterInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String id;

        @GraphQLField
        @GraphQLNonNull
        public EDeviceListColumnFilterType columnFilterType;
    }

    @GraphQLType
    @GraphQLName("DeletePrimitiveDeviceListDeviceFilterOutput")
    public static class Output {

        /**
         * This method body never supplies the list. The data fetcher annotation hands the field to
         * PrimitiveDeviceListDeviceFilterResolver, which receives limit, offset, orderBy and
         * filter as field arguments.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(PrimitiveDeviceListDeviceFilterResolver.class)
        public List<PrimitiveDeviceListDeviceFilter> primitiveDeviceListDeviceFilters(
            @GraphQLName("limit")
            int limit,
            @GraphQLName("offset")
            int offset,
            @GraphQLName("orderBy")
            List<@GraphQLNonNull EPrimitiveDeviceListDeviceFilterOrderBy> orderBy,
            @GraphQLName("filter")
            PrimitiveDeviceListDeviceGraphQLFilter filter

        ) {
            return null;
        }
    }

    @GraphQLField
    @GraphQLNonNull
    public Input input;
}
