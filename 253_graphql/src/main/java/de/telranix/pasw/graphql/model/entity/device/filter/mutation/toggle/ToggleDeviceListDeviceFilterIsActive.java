/*
 * GraphQL schema types for the mutation that switches one device-list filter on or off. The input
 * names the filter by id, gives the new flag value and the column filter type that picks which
 * filter store is updated. The output carries the parent filter id, and the full filter is fetched
 * from it through the attached data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.toggle;

import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilterResolver;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

public class ToggleDeviceListDeviceFilterIsActive {

    @GraphQLType
    @GraphQLName("ToggleFilterIsActiveInput")
    public static class Input {
        /**
         * Not marked non-null, so a client may omit it; the value is handed unchanged to the
         * matching service's getById.
         */
        @GraphQLField
        public String id;

        /**
         * A primitive boolean, so it always holds true or false once bound.
         */
        @GraphQLField
        @GraphQLNonNull
        public boolean isActive;

        @GraphQLField
        @GraphQLNonNull
        public EDeviceListColumnFilterType columnFilterType;
    }

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("ToggleFilterIsActiveOutput")
    public static class Output {

        public String deviceListDeviceFilterId;

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceListDeviceFilterResolver.Single.class)
        public DeviceListDeviceFilter deviceListDeviceFilter;
    }
}
