/*
 * Declares the upsert mutation's GraphQL input and output types. UpsertDeviceFilterEntityResolver
 * reads Input and fills Output.deviceFilterEntity, whose value is then resolved through
 * DeviceFilterEntityResolver.Single.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.upsert;

import de.telranix.pasw.graphql.model.entity.device.filter.DeviceFilterEntity;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceFilterEntityResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.upsert.UpsertPrimitiveDeviceValueFilter;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

public class UpsertDeviceFilterEntity {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpsertDeviceFilterEntityInput")
    public static class Input {

        /**
         * An empty id makes the resolver create a new entity, and a present id makes it update
         * that existing entity.
         */
        @GraphQLField
        public Optional<String> id = Optional.empty();

        /**
         * An absent list becomes an empty id list. On an update the old primitive filters are
         * deleted first, so omitting this clears the project filters.
         */
        @GraphQLField
        public Optional<List<UpsertPrimitiveDeviceValueFilter.Input>> projectFilters = Optional.empty();

        @GraphQLField
        public Optional<List<UpsertPrimitiveDeviceValueFilter.Input>> deviceTypeFilters = Optional.empty();

        @GraphQLField
        @GraphQLNonNull
        public String deviceListId;
    }

    @GraphQLType
    @GraphQLName("UpsertDeviceFilterEntityOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceFilterEntityResolver.Single.class)
        public DeviceFilterEntity deviceFilterEntity;
    }
}
