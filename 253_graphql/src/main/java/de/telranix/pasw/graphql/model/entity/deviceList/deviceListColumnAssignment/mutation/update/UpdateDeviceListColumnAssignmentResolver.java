/*
 * Resolves the update mutation for one column assignment. It reads the input argument, passes its
 * id and the patch's optional position to the service, and rebuilds the returned persisted
 * assignment into the GraphQL model. Failures in the service call or the model building are logged
 * and returned as a GraphQL error with no data.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateDeviceListColumnAssignmentResolver implements DataFetcher<DataFetcherResult<UpdateDeviceListColumnAssignment.Output>> {
    private static final Logger LOGGER = Logger.getLogger(UpdateDeviceListColumnAssignmentResolver.class.getName());

    private static final DeviceListColumnAssignmentHelper HELPER = new DeviceListColumnAssignmentHelper();

    private static final DeviceListColumnAssignmentService SERVICE = new DeviceListColumnAssignmentService();

    @Override
    public DataFetcherResult<UpdateDeviceListColumnAssignment.Output> get(final DataFetchingEnvironment env) throws Exception {
        // Outside the try, so an exception thrown while reading the argument propagates instead of
        // becoming a CustomGraphQLError.
        final UpdateDeviceListColumnAssignment.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateDeviceListColumnAssignment.Input.class);

        try {
            // position is passed as an Optional, so how an empty value is handled is left to the
            // service.
            final IPersistedDeviceListColumnAssignment updated = SERVICE.update(input.id,
                                                                                input.patch.position);

            final UpdateDeviceListColumnAssignment.Output output = new UpdateDeviceListColumnAssignment.Output();

            output.deviceListColumnAssignment = HELPER.buildFromPersisted(updated);

            return DataFetcherResult.<UpdateDeviceListColumnAssignment.Output>newResult()
                    .data(output)
                    .build();
        } catch (final Exception ex) {
            // Logs at SEVERE with the stack trace, then turns only the message into the
            // client-facing error.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);

            return DataFetcherResult.<UpdateDeviceListColumnAssignment.Output>newResult().error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }
}
