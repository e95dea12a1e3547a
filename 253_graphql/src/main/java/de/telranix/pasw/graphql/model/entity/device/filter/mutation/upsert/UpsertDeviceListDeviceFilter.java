/*
 * GraphQL schema types for the mutation that creates or updates a device list's whole filter set.
 * The input gathers optional sub-filter inputs per column, using the input types of the per-filter
 * upsert mutations, plus the required id of the device list. The output exposes the resulting
 * filter, loaded by the single-filter data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.upsert;

import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilterResolver;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.upsert.UpsertDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.mutation.upsert.UpsertDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.upsert.UpsertPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.upsert.UpsertPrimitiveDeviceListDeviceValueFilter;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

public class UpsertDeviceListDeviceFilter {
    @GraphQLType
    @GraphQLName("UpsertDeviceListDeviceFilterInput")
    public static class Input {
        /**
         * Defaults to empty, so an omitted id is an empty Optional rather than null.
         */
        @GraphQLField
        public Optional<String> id = Optional.empty();

        /**
         * Project, device type, connection type and instance take lists of value filters. Serial
         * number takes one value filter, and so does each boolean column.
         */
        @GraphQLField
        public Optional<List<UpsertPrimitiveDeviceListDeviceValueFilter.InputFromDeviceListDeviceFilter>> projectFilters = Optional.empty();

        @GraphQLField
        public Optional<List<UpsertPrimitiveDeviceListDeviceValueFilter.InputFromDeviceListDeviceFilter>> deviceTypeFilters = Optional.empty();

        @GraphQLField
        public Optional<List<UpsertPrimitiveDeviceListDeviceValueFilter.InputFromDeviceListDeviceFilter>> connectionTypeFilters = Optional.empty();

        @GraphQLField
        public Optional<List<UpsertPrimitiveDeviceListDeviceValueFilter.InputFromDeviceListDeviceFilter>> instanceFilters = Optional.empty();

        @GraphQLField
        public Optional<UpsertPrimitiveDeviceListDeviceValueFilter.InputFromDeviceListDeviceFilter> serialNumberFilter = Optional.empty();

        @GraphQLField
        public Optional<UpsertPrimitiveDeviceListDeviceFilter.InputFromDeviceListDeviceFilter> isMeasurementDeviceFilter = Optional.empty();

        @GraphQLField
        public Optional<UpsertPrimitiveDeviceListDeviceFilter.InputFromDeviceListDeviceFilter> isDeviceWithoutHostnameFilter = Optional.empty();

        /**
         * Reuses the input type of the IP address or hostname filter upsert.
         */
        @GraphQLField
        public Optional<UpsertDeviceListDeviceIpAddressOrHostnameFilter.Input> ipAddressOrHostnameFilter = Optional.empty();

        /**
         * A list, so several measurement value filters can be sent at once.
         */
        @GraphQLField
        public Optional<List<UpsertDeviceListDeviceMeasurementValueFilter.Input>> measurementValueFilters = Optional.empty();

        /**
         * The only required input field, naming the device list the filter set belongs to.
         */
        @GraphQLField
        @GraphQLNonNull
        public String deviceListId;
    }

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpsertDeviceListDeviceFilterOutput")
    public static class Output {
        /**
         * The output declares only this field, which its data fetcher fills.
         */
        @GraphQLField
        @GraphQLNonNull
        @GraphQLDataFetcher(DeviceListDeviceFilterResolver.Single.class)
        public DeviceListDeviceFilter deviceListDeviceFilter;
    }
}
