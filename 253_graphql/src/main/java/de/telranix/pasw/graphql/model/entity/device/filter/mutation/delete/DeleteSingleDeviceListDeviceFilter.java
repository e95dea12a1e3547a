/*
 * Declares the GraphQL input and output shapes for deleting one filter of a given column filter
 * type. The type tells the resolver which service owns the id. The output keeps the id of the
 * owning device list filter, and the schema exposes that filter through a separate data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete;

import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilterResolver;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

public class DeleteSingleDeviceListDeviceFilter {
    @GraphQLName("DeleteSingleDeviceListDeviceFilterInput")
    @GraphQLType
    public static class Input {
        /**
         * Id of the typed filter record, not of the owning device list filter.
         */
        @GraphQLField
        @GraphQLNonNull
        public String id;
        @GraphQLField
        @GraphQLNonNull
        public EDeviceListColumnFilterType columnFilterType;
    }

    @GraphQLName("DeleteSingleDeviceListDeviceFilterOutput")
    @GraphQLType
    public static class Output {
        public String deviceListDeviceFilterId;
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceListDeviceFilterResolver.Single.class)
        public DeviceListDeviceFilter deviceListDeviceFilter;
    }

    @GraphQLField
    @GraphQLNonNull
    public Input input;
}
