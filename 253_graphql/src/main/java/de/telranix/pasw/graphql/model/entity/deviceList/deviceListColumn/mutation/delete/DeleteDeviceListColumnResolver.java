/*
 * Executes the delete-column mutation. It reads the input argument, has the column service delete
 * by id, and returns an empty Output. The Output's deviceListColumns field is resolved afterwards
 * by its own data fetcher. Service failures become GraphQL errors on the result instead of
 * exceptions.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteDeviceListColumnResolver implements DataFetcher<DataFetcherResult<DeleteDeviceListColumn.Output>> {
    private static final Logger LOGGER = Logger.getLogger(DeleteDeviceListColumnResolver.class.getName());
    /**
     * One service instance shared by every call of this fetcher.
     */
    private static final DeviceListColumnService SERVICE = new DeviceListColumnService();

    @Override
    public DataFetcherResult<DeleteDeviceListColumn.Output> get(DataFetchingEnvironment env) throws Exception {
        // Sits outside the try block, so a missing or unreadable input propagates as an exception
        // instead of becoming a CustomGraphQLError.
        DeleteDeviceListColumn.Input input =
            ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteDeviceListColumn.Input.class);
        
        try {
            // The Output is created only after this returns normally, so a failed delete never
            // yields data.
            SERVICE.deleteById(input.id);
            DeleteDeviceListColumn.Output output = new DeleteDeviceListColumn.Output();

            return DataFetcherResult.<DeleteDeviceListColumn.Output>newResult().data(output).build();
        } catch (Exception ex) {
            // The exception is logged with its stack trace, and only its message is passed to the
            // client error. A null message therefore yields an error without text.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);

            return DataFetcherResult.<DeleteDeviceListColumn.Output>newResult()
                .error(new CustomGraphQLError(ex.getMessage()))
                .build();
        }
    }
}
