/*
 * Handles the toggle mutation by routing on the column filter type to one of four services. Each
 * toggle method follows the same steps: load the stored filter by id, copy it through its builder
 * with only isActive replaced, persist the copy, and return the parent deviceListDeviceFilterId of
 * the updated entity. get reads the input, picks the toggle method, and wraps that id in an
 * Output. Enum values with no case become a GraphQL error with no data.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.toggle;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilterHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceIpAddressOrHostnameFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceMeasurementValueFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceValueFilterService;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceIpAddressOrHostnameFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedDeviceListDeviceMeasurementValueFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceValueFilter;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class ToggleDeviceListDeviceFilterIsActiveResolver implements DataFetcher<DataFetcherResult<ToggleDeviceListDeviceFilterIsActive.Output>> {
    private static final PrimitiveDeviceListDeviceFilterHelper HELPER = new PrimitiveDeviceListDeviceFilterHelper();
    /**
     * Service instances are static and created once when the class loads, so every request shares
     * the same four instances.
     */
    private static final PrimitiveDeviceListDeviceFilterService PRIMITIVE_DEVICE_LIST_DEVICE_FILTER_SERVICE = new PrimitiveDeviceListDeviceFilterService();
    private static final PrimitiveDeviceListDeviceValueFilterService PRIMITIVE_DEVICE_LIST_DEVICE_VALUE_FILTER_SERVICE = new PrimitiveDeviceListDeviceValueFilterService();
    private static final DeviceListDeviceIpAddressOrHostnameFilterService IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE = new DeviceListDeviceIpAddressOrHostnameFilterService();
    private static final DeviceListDeviceMeasurementValueFilterService MEASUREMENT_VALUE_FILTER_SERVICE = new DeviceListDeviceMeasurementValueFilterService();

    /**
     * Used for the value-based columns. The builder's from copies all stored fields, so only
     * isActive differs from what getById returned.
     */
    public static String togglePrimitiveDeviceListDeviceValueFilter(String id, ToggleDeviceListDeviceFilterIsActive.Input input) {
        IPersistedPrimitiveDeviceListDeviceValueFilter originalValueFilter = PRIMITIVE_DEVICE_LIST_DEVICE_VALUE_FILTER_SERVICE.getById(id);

        IPersistedPrimitiveDeviceListDeviceValueFilter updatedPrimitiveDeviceListDeviceValueFilter = PersistedPrimitiveDeviceListDeviceValueFilter.builder()
                .from(originalValueFilter)
                .isActive(input.isActive)
                .build();

        IPersistedPrimitiveDeviceListDeviceValueFilter updatedPrimitiveValueFilter = PRIMITIVE_DEVICE_LIST_DEVICE_VALUE_FILTER_SERVICE.update(updatedPrimitiveDeviceListDeviceValueFilter);

        return updatedPrimitiveValueFilter.deviceListDeviceFilterId();
    }

    /**
     * Used for the two boolean columns; the steps match the value filter variant, with the
     * primitive filter service and entity.
     */
    public static String togglePrimitiveDeviceListDeviceFilter(String id, ToggleDeviceListDeviceFilterIsActive.Input input) {
        IPersistedPrimitiveDeviceListDeviceFilter originalFilter = PRIMITIVE_DEVICE_LIST_DEVICE_FILTER_SERVICE.getById(id);

        IPersistedPrimitiveDeviceListDeviceFilter updatedPrimitiveDeviceListDeviceFilter = PersistedPrimitiveDeviceListDeviceFilter.builder()
                .from(originalFilter)
                .isActive(input.isActive)
                .build();

        IPersistedPrimitiveDeviceListDeviceFilter updatedPrimitiveFilter = PRIMITIVE_DEVICE_LIST_DEVICE_FILTER_SERVICE.update(updatedPrimitiveDeviceListDeviceFilter);

        return updatedPrimitiveFilter.deviceListDeviceFilterId();
    }

    /**
     * Used for the combined IP address and hostname column.
     */
    public static String toggleDeviceListDeviceIpAddressOrHostnameFilter(String id, ToggleDeviceListDeviceFilterIsActive.Input input) {
        IPersistedDeviceListDeviceIpAddressOrHostnameFilter originalIpAddressOrHostnameFilter = IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE.getById(id);

        IPersistedDeviceListDeviceIpAddressOrHostnameFilter entry = PersistedDeviceListDeviceIpAddressOrHostnameFilter.builder()
                .from(originalIpAddressOrHostnameFilter)
                .isActive(input.isActive)
                .build();

        IPersistedDeviceListDeviceIpAddressOrHostnameFilter updatedIpAddressOrHostnameFilter = IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE.update(entry);

        return updatedIpAddressOrHostnameFilter.deviceListDeviceFilterId();
    }

    /**
     * Used for the measurement value column.
     */
    public static String toggleDeviceListDeviceMeasurementValueFilter(String id, ToggleDeviceListDeviceFilterIsActive.Input input) {
        IPersistedDeviceListDeviceMeasurementValueFilter originalMeasurementValueFilter = MEASUREMENT_VALUE_FILTER_SERVICE.getById(id);

        IPersistedDeviceListDeviceMeasurementValueFilter entry = PersistedDeviceListDeviceMeasurementValueFilter.builder()
                .from(originalMeasurementValueFilter)
                .isActive(input.isActive)
                .build();

        // Unlike the other three services, this update call also receives the entity as loaded,
        // alongside the changed copy.
        IPersistedDeviceListDeviceMeasurementValueFilter updatedMeasurementValueFilter = MEASUREMENT_VALUE_FILTER_SERVICE.update(entry, originalMeasurementValueFilter);

        return updatedMeasurementValueFilter .deviceListDeviceFilterId();
    }

    @Override
    public DataFetcherResult<ToggleDeviceListDeviceFilterIsActive.Output> get(DataFetchingEnvironment env) throws Exception {
        // Throws when the input argument cannot be read, so nothing below runs without an Input.
        var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", ToggleDeviceListDeviceFilterIsActive.Input.class);
        var output = new ToggleDeviceListDeviceFilterIsActive.Output();

        String id = input.id;
        // Every handled case overwrites this before it is stored in the output, and the default
        // case returns early.
        String deviceListDeviceFilterId = "";

        // Switching on a null enum throws NullPointerException. For example, SERIAL_NUMBER falls
        // through to the value filter branch, and IS_DEVICE_WITHOUT_HOSTNAME goes to the primitive
        // branch.
        switch (input.columnFilterType) {
            case PROJECT:
            case CONNECTION_TYPE:
            case DEVICE_TYPE:
            case SERIAL_NUMBER:
            case INSTANCE:
                deviceListDeviceFilterId = togglePrimitiveDeviceListDeviceValueFilter(id, input);
                break;
            case IS_MEASUREMENT_DEVICE:
            case IS_DEVICE_WITHOUT_HOSTNAME:
                deviceListDeviceFilterId = togglePrimitiveDeviceListDeviceFilter(id, input);
                break;
            case IP_ADDRESS_AND_HOSTNAME:
                deviceListDeviceFilterId = toggleDeviceListDeviceIpAddressOrHostnameFilter(id, input);
                break;
            case MEASUREMENT_VALUE:
                deviceListDeviceFilterId = toggleDeviceListDeviceMeasurementValueFilter(id, input);
                break;
            // Reached only for enum constants not listed above; the result has an error and no
            // data.
            default:
                return DataFetcherResult.<ToggleDeviceListDeviceFilterIsActive.Output>newResult()
                        .error(new CustomGraphQLError("Unknown ENUM Type " + input.columnFilterType))
                        .build();
        }

        // Only the id is set here; the deviceListDeviceFilter field of the output is filled by its
        // own data fetcher.
        output.deviceListDeviceFilterId = deviceListDeviceFilterId;

        return DataFetcherResult.<ToggleDeviceListDeviceFilterIsActive.Output>newResult()
                .data(output)
                .build();
    }
}
