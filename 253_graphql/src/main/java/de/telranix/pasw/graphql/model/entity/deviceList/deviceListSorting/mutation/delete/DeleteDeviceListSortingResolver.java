/*
 * Runs the delete-sorting mutation. It reads the input argument, asks the sorting service to
 * delete by id, and returns an empty output whose list field is resolved separately. If the
 * deletion fails, the exception is logged and reported as a GraphQL error in the result instead of
 * being thrown, so the response carries the message and no data.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.sorting.DeviceListSortingService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteDeviceListSortingResolver implements DataFetcher<DataFetcherResult<DeleteDeviceListSorting.Output>> {

    private static final Logger LOGGER = Logger.getLogger(DeleteDeviceListSortingResolver.class.getName());

    private static final DeviceListSortingService SERVICE = new DeviceListSortingService();

    @Override
    public DataFetcherResult<DeleteDeviceListSorting.Output> get(DataFetchingEnvironment env) throws Exception {
        // This call sits outside the try, so anything it throws is not turned into the error
        // result below.
        DeleteDeviceListSorting.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteDeviceListSorting.Input.class);
        try {
            SERVICE.deleteById(input.id);
            // The output is created only after deleteById has returned without an exception.
            DeleteDeviceListSorting.Output output = new DeleteDeviceListSorting.Output();
            return DataFetcherResult.<DeleteDeviceListSorting.Output>newResult()
                    .data(output)
                    .build();

        } catch (Exception ex) {
            // Any exception from the service lands here, and its message is both logged at SEVERE
            // and returned to the client.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return DataFetcherResult.<DeleteDeviceListSorting.Output>newResult()
                    .error(new CustomGraphQLError(ex.getMessage()))
                    .build();

        }
    }

}
