/*
 * Resolves the single-assignment update mutation. It reads the input argument, passes the id and
 * both optional changes unchanged to the service, converts the persisted result into the GraphQL
 * model and wraps it in a result. Failures during the update are logged and returned as a GraphQL
 * error instead of being thrown.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.DeviceListDeviceAssignmentService;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateDeviceListDeviceAssignmentsResolver implements DataFetcher<DataFetcherResult<UpdateDeviceListDeviceAssignments.Output>>
{
    private static final Logger LOGGER = Logger.getLogger(UpdateDeviceListDeviceAssignmentsResolver.class.getName());

    /**
     * Helper and service are static, so one instance of each is shared by every request this class
     * handles.
     */
    private static final DeviceListDeviceAssignmentHelper HELPER = new DeviceListDeviceAssignmentHelper();
    private static final DeviceListDeviceAssignmentService SERVICE = new DeviceListDeviceAssignmentService();

    @Override
    public DataFetcherResult<UpdateDeviceListDeviceAssignments.Output> get(final DataFetchingEnvironment env) throws Exception
    {
        // This read happens before the try block, so an exception raised while fetching the input
        // propagates out of get rather than becoming an error result.
        final UpdateDeviceListDeviceAssignments.Input input =
            ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateDeviceListDeviceAssignments.Input.class);

        try
        {
            final String deviceListDeviceAssignmentId = input.deviceListDeviceAssignmentId;
            final Optional<List<String>> optDashboardIds = input.dashboardIds;
            final Optional<String> optPinnedDashboardId = input.pinnedDashboardId;

            // Both Optionals are forwarded as they are; what an empty one means is decided by the
            // service.
            final IPersistedDeviceListDeviceAssignment updated = SERVICE.updateById(deviceListDeviceAssignmentId, optDashboardIds, optPinnedDashboardId);

            final UpdateDeviceListDeviceAssignments.Output output = new UpdateDeviceListDeviceAssignments.Output();
            output.deviceListDeviceAssignment = HELPER.buildFromPersisted(updated);

            return DataFetcherResult.<UpdateDeviceListDeviceAssignments.Output> newResult().data(output).build();
        }
        catch (final Exception ex)
        {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);

            // The result carries only the error and no data, and the error text is the exception
            // message.
            return DataFetcherResult.<UpdateDeviceListDeviceAssignments.Output> newResult().error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }

}
