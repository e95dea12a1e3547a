/*
 * Declares the GraphQL input and output shapes for deleting several device list filters by id. The
 * input is a required list of ids, and the output's list of filters is filled by its own data
 * fetcher rather than by the mutation resolver.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete;

import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilterResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeleteDeviceListDeviceFilter {
    @GraphQLName("DeleteDeviceListDeviceFilterInput")
    @GraphQLType
    public static class Input {
        /**
         * Each id is deleted on its own; an empty list deletes nothing.
         */
        @GraphQLField
        @GraphQLNonNull
        public List<String> ids;
    }

    @GraphQLName("DeleteDeviceListDeviceFilterOutput")
    @GraphQLType
    public static class Output {
        /**
         * The mutation resolver leaves this field unset, so its value comes entirely from the data
         * fetcher named here.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceListDeviceFilterResolver.class)
        public List<DeviceListDeviceFilter> deviceListDeviceFilters;
    }


    @GraphQLField
    @GraphQLNonNull
    public Input input;
}
