/*
 * Declares the GraphQL input and output types of the mutation that creates or updates a boolean
 * primitive device-list device filter. The optional id in Input selects between update and create.
 * The Output carries the resulting id, while its filter field is resolved separately by
 * PrimitiveDeviceListDeviceFilterResolver.Single.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.upsert;

import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilterResolver;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public class UpsertPrimitiveDeviceListDeviceFilter {

    @GraphQLType
    @GraphQLName("UpsertPrimitiveDeviceListDeviceFilterInput")
    public static class Input {
        /**
         * This defaults to empty, so a request that omits id makes the resolver create a new
         * filter instead of updating one.
         */
        @GraphQLField
        public Optional<String> id = Optional.empty();

        @GraphQLField
        @GraphQLNonNull
        public boolean isActive;

        @GraphQLField
        @GraphQLNonNull
        public EDeviceListColumnFilterType columnFilterType;
    }

    @GraphQLType
    @GraphQLName("UpsertPrimitiveDeviceListDeviceFilterInputFromDeviceListDeviceFilter")
    public static class InputFromDeviceListDeviceFilter {
        @GraphQLField
        public Optional<String> id = Optional.empty();

        @GraphQLField
        @GraphQLNonNull
        public boolean isActive;
    }

    @GraphQLType
    @GraphQLName("UpsertPrimitiveDeviceListDeviceFilterOutput")
    public static class Output {
        public String primitiveDeviceFilterId; // not exposed in the schema; holds the id of the upserted filter

        /**
         * The upsert resolver leaves this unset; the Single data fetcher supplies it when the
         * field is queried.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(PrimitiveDeviceListDeviceFilterResolver.Single.class)
        public PrimitiveDeviceListDeviceFilter primitiveDeviceFilter;

    }

    @GraphQLField
    @GraphQLNonNull
    public Input input;
}
