/*
 * Runs the delete mutation. It reads the input argument and returns a permission-denied error when
 * no current user is found. Otherwise it deletes the filter by id and returns an empty Output,
 * whose list field is filled later by its own data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.ipAddressOrHostname.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceIpAddressOrHostnameFilterService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class DeleteDeviceListDeviceIpAddressOrHostnameFilterResolver implements DataFetcher<DataFetcherResult<DeleteDeviceListDeviceIpAddressOrHostnameFilter.Output>>
{
    DeviceListDeviceIpAddressOrHostnameFilterService SERVICE = new DeviceListDeviceIpAddressOrHostnameFilterService();
    DeviceListDeviceFilterService DEVICELIST_DEVICE_FILTER_SERVICE = new DeviceListDeviceFilterService();
    UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<DeleteDeviceListDeviceIpAddressOrHostnameFilter.Output> get(DataFetchingEnvironment env) throws Exception
    {
        // Input is read before the user check, so argument handling happens for every caller,
        // whether or not a user is present.
        DeleteDeviceListDeviceIpAddressOrHostnameFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteDeviceListDeviceIpAddressOrHostnameFilter.Input.class);

        // Without a current user the result carries only the error and no data, and nothing is
        // deleted.
        if (USER_RETRIEVER.getCurrent().isEmpty())
        {
            return DataFetcherResult.<DeleteDeviceListDeviceIpAddressOrHostnameFilter.Output>newResult()
                    .error(new PermissionDeniedGraphQLError())
                    .build();
        }

        DeleteDeviceListDeviceIpAddressOrHostnameFilter.Output output = new DeleteDeviceListDeviceIpAddressOrHostnameFilter.Output();

        // Deletion is keyed by input.id alone.
        SERVICE.deleteById(input.id);

        // Output has no fields set; a client asking for its filter list gets it from that field's
        // data fetcher, after this delete has run.
        return DataFetcherResult.<DeleteDeviceListDeviceIpAddressOrHostnameFilter.Output>newResult()
                .data(output)
                .build();
    }
}
