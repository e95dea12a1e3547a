/*
 * Resolves the delete mutation for a boolean primitive device-list device filter. It reads the
 * input argument and returns a permission error when no user is logged in. Otherwise it deletes
 * the filter by id through the service and returns an empty Output, whose list field is filled by
 * that field's own data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceFilterService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class DeletePrimitiveDeviceListDeviceFilterResolver implements DataFetcher<DataFetcherResult<DeletePrimitiveDeviceListDeviceFilter.Output>> {
    
    PrimitiveDeviceListDeviceFilterService SERVICE = new PrimitiveDeviceListDeviceFilterService();
    DeviceListDeviceFilterService DEVICELIST_DEVICE_FILTER_SERVICE = new DeviceListDeviceFilterService();
    UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<DeletePrimitiveDeviceListDeviceFilter.Output> get(DataFetchingEnvironment env) throws Exception {
        // This runs before the user check, so a missing input argument throws even for a caller
        // with no current user.
        DeletePrimitiveDeviceListDeviceFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeletePrimitiveDeviceListDeviceFilter.Input.class);
        // When there is no current user, the result carries only an error and no data, and nothing
        // is deleted.
        if(USER_RETRIEVER.getCurrent().isEmpty()) {
            return DataFetcherResult.<DeletePrimitiveDeviceListDeviceFilter.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
        }
        DeletePrimitiveDeviceListDeviceFilter.Output output = new DeletePrimitiveDeviceListDeviceFilter.Output();

        SERVICE.deleteById(input.id);
        
        return DataFetcherResult
            .<DeletePrimitiveDeviceListDeviceFilter.Output>newResult()
            .data(output)
            .build();
    }
}
