/*
 * Resolves the single delete mutation by choosing a filter service from the input's column filter
 * type. Each branch first loads the record to capture the id of its owning device list filter and
 * then deletes the record by id. The captured id goes into the output, and an unmatched type
 * returns an error. Without a current user nothing is read or deleted.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceIpAddressOrHostnameFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceMeasurementValueFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceValueFilterService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class DeleteSingleDeviceListDeviceFilterResolver implements DataFetcher<DataFetcherResult<DeleteSingleDeviceListDeviceFilter.Output>> {
    /**
     * One service per group of filter types; the switch below picks which one handles the id.
     */
    private static final PrimitiveDeviceListDeviceFilterService PRIMITIVE_DEVICE_LIST_DEVICE_FILTER_SERVICE = new PrimitiveDeviceListDeviceFilterService();
    private static final PrimitiveDeviceListDeviceValueFilterService PRIMITIVE_DEVICE_LIST_DEVICE_VALUE_FILTER_SERVICE = new PrimitiveDeviceListDeviceValueFilterService();
    private static final DeviceListDeviceIpAddressOrHostnameFilterService IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE = new DeviceListDeviceIpAddressOrHostnameFilterService();
    private static final DeviceListDeviceMeasurementValueFilterService MEASUREMENT_VALUE_FILTER_SERVICE = new DeviceListDeviceMeasurementValueFilterService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<DeleteSingleDeviceListDeviceFilter.Output> get(DataFetchingEnvironment env) throws Exception {
        final DeleteSingleDeviceListDeviceFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteSingleDeviceListDeviceFilter.Input.class);
        if (USER_RETRIEVER.getCurrent().isEmpty()) {
            return DataFetcherResult.<DeleteSingleDeviceListDeviceFilter.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
        }

        // The same id is passed to whichever service the switch selects, so it must belong to a
        // record of the given type.
        final String id = input.id;

        final DeleteSingleDeviceListDeviceFilter.Output output = new DeleteSingleDeviceListDeviceFilter.Output();

        // Reading the owning filter id happens before deleteById in every branch, so it is taken
        // from the record while that record still exists.
        switch (input.columnFilterType) {
            // These five types are stored as value filters and share one service.
            case PROJECT:
            case CONNECTION_TYPE:
            case DEVICE_TYPE:
            case SERIAL_NUMBER:
            case INSTANCE:
                output.deviceListDeviceFilterId = PRIMITIVE_DEVICE_LIST_DEVICE_VALUE_FILTER_SERVICE.getById(id).deviceListDeviceFilterId();
                PRIMITIVE_DEVICE_LIST_DEVICE_VALUE_FILTER_SERVICE.deleteById(id);
                break;
            // These two types use the primitive filter service instead of the value filter
            // service.
            case IS_MEASUREMENT_DEVICE:
            case IS_DEVICE_WITHOUT_HOSTNAME:
                output.deviceListDeviceFilterId = PRIMITIVE_DEVICE_LIST_DEVICE_FILTER_SERVICE.getById(id).deviceListDeviceFilterId();
                PRIMITIVE_DEVICE_LIST_DEVICE_FILTER_SERVICE.deleteById(id);
                break;
            case IP_ADDRESS_AND_HOSTNAME:
                output.deviceListDeviceFilterId = IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE.getById(id).deviceListDeviceFilterId();
                IP_ADDRESS_OR_HOSTNAME_FILTER_SERVICE.deleteById(id);
                break;
            case MEASUREMENT_VALUE:
                output.deviceListDeviceFilterId = MEASUREMENT_VALUE_FILTER_SERVICE.getById(id).deviceListDeviceFilterId();
                MEASUREMENT_VALUE_FILTER_SERVICE.deleteById(id);
                break;
            // Reached for any enum constant without its own case; an error is returned and no
            // record is touched.
            default:
                return DataFetcherResult.<DeleteSingleDeviceListDeviceFilter.Output>newResult().error(new CustomGraphQLError("Unknown ENUM Type " + input.columnFilterType)).build();
        }

        return DataFetcherResult.<DeleteSingleDeviceListDeviceFilter.Output>newResult().data(output).build();
    }
}
