/*
 * Declares the GraphQL input and output shapes for creating or updating one measurement value
 * filter on a device list column. The input carries the optional filter id, the active flag, one
 * or two thresholds, the comparison type and the column assignment id. The output holds a single
 * filter whose field is filled by a dedicated data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.mutation.upsert;

import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilterResolver;
import de.telranix.pasw.metadata.api.EMeasurementValueComparisonType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public class UpsertDeviceListDeviceMeasurementValueFilter {
    @GraphQLName("UpsertDeviceListDeviceMeasurementValueFilterInput")
    @GraphQLType
    public static class Input {
        /**
         * When empty, the resolver creates a new filter; when present, it updates the filter with
         * this id.
         */
        @GraphQLField
        public Optional<String> id = Optional.empty();
        @GraphQLField
        @GraphQLNonNull
        public boolean isActive;
        @GraphQLField
        @GraphQLNonNull
        public Double threshold1;
        /**
         * Has no default, unlike id; the resolver requires it for IN_RANGE and OUT_OF_RANGE and
         * rejects it for every other comparison type.
         */
        @GraphQLField
        public Optional<Double> threshold2;
        @GraphQLField
        @GraphQLNonNull
        public EMeasurementValueComparisonType comparisonType;
        /**
         * Must name an existing column assignment, or the resolver returns an error.
         */
        @GraphQLField
        @GraphQLNonNull
        public String deviceListColumnAssignmentId;
    }

    @GraphQLName("UpsertDeviceListDeviceMeasurementValueFilterOutput")
    @GraphQLType
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceListDeviceMeasurementValueFilterResolver.Single.class)
        public DeviceListDeviceMeasurementValueFilter deviceMeasurementValueFilter;
    }

    @GraphQLField
    @GraphQLNonNull
    public Input input;
}
