/*
 * Resolves the bulk delete mutation by reading the id list from the input and deleting each filter
 * together with its associated filters, one id at a time. It returns an output object whose filter
 * list is left for its own data fetcher to resolve.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.DeviceListDeviceFilterService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class DeleteDeviceListDeviceFilterResolver implements DataFetcher<DataFetcherResult<DeleteDeviceListDeviceFilter.Output>> {
    DeviceListDeviceFilterService SERVICE = new DeviceListDeviceFilterService();

    @Override
    public DataFetcherResult<DeleteDeviceListDeviceFilter.Output> get(DataFetchingEnvironment env) throws Exception {
        final DeleteDeviceListDeviceFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteDeviceListDeviceFilter.Input.class);

        // Ids are processed in list order; an exception from one delete stops the loop, leaving
        // earlier deletions done and later ids untouched.
        input.ids.forEach(idToDelete -> SERVICE.deleteByIdWithAssociatedFilters(idToDelete));

        final DeleteDeviceListDeviceFilter.Output output = new DeleteDeviceListDeviceFilter.Output();

        return DataFetcherResult.<DeleteDeviceListDeviceFilter.Output>newResult().data(output).build();
    }
}
