/*
 * Resolves the delete-device-filter mutation. It deletes the filter whose id is given in the input
 * through DeviceFilterService and returns an empty Output. The fields of that Output are resolved
 * later by their own data fetchers. Failures during deletion are logged and returned as a GraphQL
 * error instead of being thrown.
 */
package de.telranix.pasw.graphql.model.entity.deviceFilter.mutation.delete;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceFilter.DeviceFilterService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteDeviceFilterResolver implements DataFetcher<DataFetcherResult<DeleteDeviceFilter.Output>> {
    private static final Logger LOGGER = Logger.getLogger(DeleteDeviceFilterResolver.class.getName());
    private static final DeviceFilterService SERVICE = new DeviceFilterService();

    @Override
    public DataFetcherResult<DeleteDeviceFilter.Output> get(final DataFetchingEnvironment environment) throws Exception {
        DeleteDeviceFilter.Input input =
            ArgumentHelper.getArgumentFromInputOrElseThrow(environment, "input", DeleteDeviceFilter.Input.class);

        try {
            // Runs before the Output is built, so a delete that throws yields only an error and no
            // data.
            SERVICE.deleteById(input.id);

            // Output has no stored fields; its deviceFilters field is filled afterwards by
            // DeviceFilterResolver.
            DeleteDeviceFilter.Output output = new DeleteDeviceFilter.Output();

            return DataFetcherResult.newResult().data(output).build();
        }
        catch (Exception ex) {
            LOGGER.log(Level.WARNING, ex.getMessage(), ex);

            return DataFetcherResult.newResult()
                .error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }
}
