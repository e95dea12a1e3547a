/*
 * Resolves the push mutation by passing the input's column assignment id and order to
 * DeviceListSortingService.push. DeviceListSortingHelper then converts the persisted sorting into
 * the GraphQL DeviceListSorting. Failures inside the service or the conversion are logged and
 * returned as a GraphQL error instead of being thrown, while a failure to read the argument
 * propagates to the caller.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.mutation.push;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListSorting.DeviceListSortingHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.sorting.DeviceListSortingService;
import de.telranix.pasw.graphql.service.deviceList.sorting.PushDeviceListSortingInput;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListSorting.IPersistedDeviceListSorting;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PushDeviceListSortingResolver implements DataFetcher<DataFetcherResult<PushDeviceListSorting.Output>> {

    private static final Logger LOGGER = Logger.getLogger(PushDeviceListSortingResolver.class.getName());

    /**
     * The helper and the service are created once per class and shared by every call of get,
     * including concurrent ones.
     */
    private static final DeviceListSortingHelper HELPER = new DeviceListSortingHelper();
    private static final DeviceListSortingService SERVICE = new DeviceListSortingService();

    @Override
    public DataFetcherResult<PushDeviceListSorting.Output> get(final DataFetchingEnvironment env) throws Exception {

        // This read sits outside the try block, so a missing or unreadable input argument is
        // thrown from get rather than turned into a CustomGraphQLError.
        final PushDeviceListSorting.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", PushDeviceListSorting.Input.class);
        try {

            final IPersistedDeviceListSorting persisted = SERVICE.push(PushDeviceListSortingInput.builder()
                    .deviceListColumnAssignmentId(input.deviceListColumnAssignmentId)
                    .order(input.order)
                    .build());

            final PushDeviceListSorting.Output output = new PushDeviceListSorting.Output();
            output.deviceListSorting = HELPER.buildFromPersisted(persisted);

            return DataFetcherResult.<PushDeviceListSorting.Output>newResult().data(output).build();

        } catch (final Exception ex) {

            // The exception is logged at SEVERE with its stack trace, but the client receives only
            // the exception message.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);

            return DataFetcherResult.<PushDeviceListSorting.Output>newResult()
                    .error(new CustomGraphQLError(ex.getMessage()))
                    .build();
        }
    }
}
