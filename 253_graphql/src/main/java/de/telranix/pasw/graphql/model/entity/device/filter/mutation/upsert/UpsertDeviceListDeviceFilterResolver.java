/*
 * Handles a GraphQL mutation that creates or replaces the filter of a device list, together with
 * the child filters attached to it. get reads the input, runs every check first and returns an
 * error result without writing anything if one fails. It then picks the parent filter id, deletes
 * the stored child filters of an existing filter and creates new ones of each kind from the input.
 * Last, it saves the parent filter through the service's update call and returns it. All services
 * and helpers are static fields, so every instance and request shares them.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.upsert;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilterHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.DeviceListDeviceIpAddressOrHostnameFilterHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.measurementValue.DeviceListDeviceMeasurementValueFilterHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilterHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.upsert.UpsertPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueFilterHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.upsert.UpsertPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceIpAddressOrHostnameFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceMeasurementValueFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceValueFilterService;
import de.telranix.pasw.metadata.api.EDeviceListColumnFilterType;
import de.telranix.pasw.metadata.api.EMeasurementValueComparisonType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceFilter;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

public class UpsertDeviceListDeviceFilterResolver implements DataFetcher<DataFetcherResult<UpsertDeviceListDeviceFilter.Output>> {

    private static final DeviceListDeviceFilterService SERVICE = new DeviceListDeviceFilterService();
    private static final DeviceListService DEVICE_LIST_SERVICE = new DeviceListService();
    private static final DeviceListDeviceFilterHelper HELPER = new DeviceListDeviceFilterHelper();

    private static final PrimitiveDeviceListDeviceFilterService PRIMITIVE_DEVICE_FILTER_SERVICE = new PrimitiveDeviceListDeviceFilterService();
    private static final PrimitiveDeviceListDeviceValueFilterService PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE = new PrimitiveDeviceListDeviceValueFilterService();

    private static final DeviceListDeviceIpAddressOrHostnameFilterService IP_ADDRESS_AND_HOSTNAME_FILTER_SERVICE = new DeviceListDeviceIpAddressOrHostnameFilterService();
    private static final DeviceListDeviceMeasurementValueFilterService MEASUREMENT_VALUE_FILTER_SERVICE = new DeviceListDeviceMeasurementValueFilterService();

    private static final PrimitiveDeviceListDeviceFilterHelper PRIMITIVE_DEVICE_FILTER_HELPER = new PrimitiveDeviceListDeviceFilterHelper();
    private static final PrimitiveDeviceListDeviceValueFilterHelper PRIMITIVE_DEVICE_VALUE_FILTER_HELPER = new PrimitiveDeviceListDeviceValueFilterHelper();
    private static final DeviceListDeviceIpAddressOrHostnameFilterHelper IP_ADDRESS_AND_HOSTNAME_FILTER_HELPER = new DeviceListDeviceIpAddressOrHostnameFilterHelper();
    private static final DeviceListDeviceMeasurementValueFilterHelper MEASUREMENT_VALUE_FILTER_HELPER = new DeviceListDeviceMeasurementValueFilterHelper();

    /**
     * Builds a filter that holds only the device list id; its id() serves as the parent id of new
     * child filters before the parent itself is saved.
     */
    private IPersistedDeviceListDeviceFilter initDeviceListDeviceFilter(String deviceListId) {
        return PersistedDeviceListDeviceFilter.builder().deviceListId(deviceListId).build();
    }

    /**
     * Removes every child filter of the given parent, of all four kinds: value, boolean, IP
     * address/hostname and measurement value. Each kind is fetched by parent id and deleted one by
     * one. It is static and works only through the static services, so it can be called without a
     * resolver instance.
     */
    public static void deleteExistingPrimitiveFilters(String deviceListDeviceFilterId) {
        PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE.getAllByDeviceListDeviceFilterId(deviceListDeviceFilterId).forEach((filter) -> {
            PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE.deleteById(filter.id());
        });
        PRIMITIVE_DEVICE_FILTER_SERVICE.getAllByDeviceListDeviceFilterId(deviceListDeviceFilterId).forEach((filter) -> {
            PRIMITIVE_DEVICE_FILTER_SERVICE.deleteById(filter.id());
        });
        IP_ADDRESS_AND_HOSTNAME_FILTER_SERVICE.getAllByDeviceListDeviceFilterId(deviceListDeviceFilterId).forEach((filter) -> {
            IP_ADDRESS_AND_HOSTNAME_FILTER_SERVICE.deleteById(filter.id());
        });
        MEASUREMENT_VALUE_FILTER_SERVICE.getAllByDeviceListDeviceFilterId(deviceListDeviceFilterId).forEach((filter) -> {
            MEASUREMENT_VALUE_FILTER_SERVICE.deleteById(filter.id());
        });
    }

    /**
     * A single optional input is wrapped into a one-item list because the service only takes
     * lists; an empty Optional creates nothing.
     */
    private void createPrimitiveValueFilter(Optional<UpsertPrimitiveDeviceListDeviceValueFilter.InputFromDeviceListDeviceFilter> input, EDeviceListColumnFilterType columnFilterType, String deviceListDeviceFilterId) {
        input.ifPresent((i) -> {
            PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE.createPrimitiveValueFiltersFromInputList(
                    Arrays.asList(PRIMITIVE_DEVICE_VALUE_FILTER_HELPER.buildFromMutationInput(deviceListDeviceFilterId, i, columnFilterType))
            ).get(0);
        });
    }

    /**
     * Optional.stream yields the whole list as its one element, so the body runs at most once and
     * the helper builds the filters from the full list.
     */
    private void createPrimitiveValueFilterFromList(Optional<List<UpsertPrimitiveDeviceListDeviceValueFilter.InputFromDeviceListDeviceFilter>> inputList, EDeviceListColumnFilterType columnFilterType, String deviceListDeviceFilterId) {
        if (inputList.isPresent()) {
            inputList.stream().forEach((input) -> {
                PRIMITIVE_DEVICE_VALUE_FILTER_SERVICE.createPrimitiveValueFiltersFromInputList(
                        PRIMITIVE_DEVICE_VALUE_FILTER_HELPER.buildFromMutationInputList(deviceListDeviceFilterId, input, columnFilterType)
                );
            });
        }
    }

    /**
     * Project, device type, connection type and instance take lists of values, while serial number
     * takes one value; each call tags its filters with its own column type.
     */
    private void createPrimitiveValueFilters(UpsertDeviceListDeviceFilter.Input input, String deviceListDeviceFilterId) {
        createPrimitiveValueFilterFromList(input.projectFilters, EDeviceListColumnFilterType.PROJECT, deviceListDeviceFilterId);
        createPrimitiveValueFilterFromList(input.deviceTypeFilters, EDeviceListColumnFilterType.DEVICE_TYPE, deviceListDeviceFilterId);
        createPrimitiveValueFilterFromList(input.connectionTypeFilters, EDeviceListColumnFilterType.CONNECTION_TYPE, deviceListDeviceFilterId);
        createPrimitiveValueFilterFromList(input.instanceFilters, EDeviceListColumnFilterType.INSTANCE, deviceListDeviceFilterId);
        createPrimitiveValueFilter(input.serialNumberFilter, EDeviceListColumnFilterType.SERIAL_NUMBER, deviceListDeviceFilterId);
    }

    /**
     * Same one-item-list pattern as the value filters, here for the boolean-style filters.
     */
    private void createPrimitiveFilter(Optional<UpsertPrimitiveDeviceListDeviceFilter.InputFromDeviceListDeviceFilter> optInput, EDeviceListColumnFilterType columnFilterType, String deviceListDeviceFilterId) {
        optInput.ifPresent((input) -> {
            PRIMITIVE_DEVICE_FILTER_SERVICE.createPrimitiveFiltersFromInputList(Arrays.asList(PRIMITIVE_DEVICE_FILTER_HELPER.buildFromMutationInput(deviceListDeviceFilterId, input, columnFilterType))).get(0);
        });

    }

    /**
     * Only two column types are boolean filters: measurement device and device without hostname.
     */
    private void createPrimitiveFilters(UpsertDeviceListDeviceFilter.Input in, String deviceListDeviceFilterId) {
        createPrimitiveFilter(in.isMeasurementDeviceFilter, EDeviceListColumnFilterType.IS_MEASUREMENT_DEVICE, deviceListDeviceFilterId);
        createPrimitiveFilter(in.isDeviceWithoutHostnameFilter, EDeviceListColumnFilterType.IS_DEVICE_WITHOUT_HOSTNAME, deviceListDeviceFilterId);

    }

    /**
     * The IP address/hostname filter is a single input wrapped in a list, while measurement value
     * filters arrive as a list; each is created only when its Optional is present.
     */
    public void createComplexFilters(UpsertDeviceListDeviceFilter.Input input, String deviceListDeviceFilterId) {

        if (input.ipAddressOrHostnameFilter.isPresent()) {
            IP_ADDRESS_AND_HOSTNAME_FILTER_SERVICE.createIpAddressOrHostnameFiltersFromInputList(
                    Arrays.asList(IP_ADDRESS_AND_HOSTNAME_FILTER_HELPER.buildFromMutationInput(deviceListDeviceFilterId, input.ipAddressOrHostnameFilter.get())),
                    EDeviceListColumnFilterType.IP_ADDRESS_AND_HOSTNAME
            ).get(0);
        }
        if (input.measurementValueFilters.isPresent()) {
            MEASUREMENT_VALUE_FILTER_SERVICE.createMeasurementValueFiltersFromInputList(
                    MEASUREMENT_VALUE_FILTER_HELPER.buildFromMutationInputList(deviceListDeviceFilterId, input.measurementValueFilters.get()),
                    EDeviceListColumnFilterType.MEASUREMENT_VALUE
            );
        }
    }

    @Override
    public DataFetcherResult<UpsertDeviceListDeviceFilter.Output> get(DataFetchingEnvironment env) throws Exception {
        // Reads the "input" argument and converts it to the Input type before any check runs.
        UpsertDeviceListDeviceFilter.Input in = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpsertDeviceListDeviceFilter.Input.class);

        // Checks the device list first, so the later checks and writes may assume it exists.
        if (DEVICE_LIST_SERVICE.getById(in.deviceListId).isEmpty()) {

            return DataFetcherResult.<UpsertDeviceListDeviceFilter.Output>newResult()
                    .error(new CustomGraphQLError("DeviceList with id " + in.deviceListId + " does not exist"))
                    .build();
        }

        // Creating a filter without an id is refused when the device list already has one, which
        // keeps one filter per device list for new requests.
        if (in.id.isEmpty() && SERVICE.doesFilterForDeviceListAlreadyExist(in.deviceListId)) {
            return DataFetcherResult.<UpsertDeviceListDeviceFilter.Output>newResult()
                    .error(new CustomGraphQLError("DeviceListDeviceFilter with deviceListId " + in.deviceListId + " already exists"))
                    .build();
        }

        // The stored filter of a request with id, read once for the check, the id and the deletion
        // below.
        final Optional<IPersistedDeviceListDeviceFilter> original = in.id.map(SERVICE::getById);

        // A request with id may only change a filter that belongs to the given device list.
        if (original.isPresent() && !in.deviceListId.equals(original.get().deviceListId())) {
            // Rejecting here, before any deletion, keeps a request from removing child filters of
            // another device list's filter.
            return DataFetcherResult.<UpsertDeviceListDeviceFilter.Output>newResult()
                    .error(new CustomGraphQLError("DeviceListDeviceFilter with id " + in.id.get() + " does not belong to deviceListId " + in.deviceListId))
                    .build();
        }

        // A range measurement value filter needs its second threshold.
        if (in.measurementValueFilters.isPresent() && in.measurementValueFilters.get().stream().anyMatch(f ->
                (f.comparisonType == EMeasurementValueComparisonType.IN_RANGE || f.comparisonType == EMeasurementValueComparisonType.OUT_OF_RANGE)
                && (f.threshold2 == null || f.threshold2.isEmpty()))) {
            // Example: an entry with comparison type IN_RANGE and a null or empty threshold2 fails
            // the whole request; other comparison types need no second threshold.
            return DataFetcherResult.<UpsertDeviceListDeviceFilter.Output>newResult()
                    .error(new CustomGraphQLError("Threshold 2 must be present if comparison type is IN_RANGE or OUT_OF_RANGE."))
                    .build();
        }

        // Init deviceListDeviceFilter
        IPersistedDeviceListDeviceFilter initialDeviceListDeviceFilter = this.initDeviceListDeviceFilter(in.deviceListId);
        // Filled in and returned only on success; every error path before it returns a result with
        // no data.
        UpsertDeviceListDeviceFilter.Output output = new UpsertDeviceListDeviceFilter.Output();

        // If getById returned null, Optional.map gave an empty Optional, so this falls back to the
        // fresh id exactly as for a new filter.
        String deviceListDeviceFilterId = original.isPresent() ? original.get().id() : initialDeviceListDeviceFilter.id();

        // Delete existing filters for deviceListDeviceFilter
        if (original.isPresent()) {
            // Old child filters are deleted before new ones are made, so the upsert replaces them
            // instead of adding to them; a new filter has none to delete.
            deleteExistingPrimitiveFilters(original.get().id());
        }

        // New primitive value filters
        createPrimitiveValueFilters(in, deviceListDeviceFilterId);

        // New primitive filters
        createPrimitiveFilters(in, deviceListDeviceFilterId);

        // Complex filters (IP address/hostname, measurement values)
        createComplexFilters(in, deviceListDeviceFilterId);

        // Update Device List Device Filter
        IPersistedDeviceListDeviceFilter entity = PersistedDeviceListDeviceFilter.builder()
                .deviceListId(in.deviceListId)
                .build();

        // A request with id reads the stored filter again and hands it with the new entity, which
        // carries only the device list id, to the service's update.
        if (in.id.isPresent()) {
            IPersistedDeviceListDeviceFilter originalDeviceListDeviceFilter = SERVICE.getById(in.id.get());
            IPersistedDeviceListDeviceFilter updated = SERVICE.update(originalDeviceListDeviceFilter, entity);
            output.deviceListDeviceFilter = HELPER.buildFromPersisted(updated);
            return DataFetcherResult.<UpsertDeviceListDeviceFilter.Output>newResult().data(output).build();
        }

        // New Device List Device Filter
        IPersistedDeviceListDeviceFilter created = SERVICE.update(initialDeviceListDeviceFilter, entity);
        // For a new filter, update also receives the entity built at the start, whose id the child
        // filters already carry as their parent id.
        output.deviceListDeviceFilter = HELPER.buildFromPersisted(created);
        return DataFetcherResult.<UpsertDeviceListDeviceFilter.Output>newResult().data(output).build();
    }
}
