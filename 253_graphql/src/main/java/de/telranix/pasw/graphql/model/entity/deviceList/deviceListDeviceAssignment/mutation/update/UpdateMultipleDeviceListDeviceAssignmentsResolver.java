/*
 * Resolves the bulk dashboard update. It reads the input, replaces missing dashboard lists with
 * empty ones, hands the ids and both lists to the service, and stores only the ids of the returned
 * assignments in the output. Any exception, including one raised while reading the input, is
 * logged and returned as a GraphQL error.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.DeviceListDeviceAssignmentService;
import de.telranix.pasw.metadata.api.entity.IAbstractPersistedEntity;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateMultipleDeviceListDeviceAssignmentsResolver implements DataFetcher<DataFetcherResult<UpdateMultipleDeviceListDeviceAssignments.Output>>
{
    private static final Logger LOGGER = Logger.getLogger(UpdateMultipleDeviceListDeviceAssignmentsResolver.class.getName());
    private static final DeviceListDeviceAssignmentService SERVICE = new DeviceListDeviceAssignmentService();

    @Override
    public DataFetcherResult<UpdateMultipleDeviceListDeviceAssignments.Output> get(final DataFetchingEnvironment dataFetchingEnvironment) throws Exception
    {
        // Reading the input sits inside the try block, so an input failure also ends in an error
        // result rather than an exception.
        try
        {
            final UpdateMultipleDeviceListDeviceAssignments.Input input =
                ArgumentHelper.getArgumentFromInputOrElseThrow(dataFetchingEnvironment, "input", UpdateMultipleDeviceListDeviceAssignments.Input.class);
            final List<String> deviceListDeviceAssignmentIds = input.deviceListDeviceAssignmentIds;
            final Optional<List<String>> assignedDashboardIds = input.assignedDashboardIds;
            final Optional<List<String>> unassignedDashboardIds = input.unassignedDashboardIds;

            // orElse(List.of()) gives the service non-null lists; for example, with
            // assignedDashboardIds absent and unassignedDashboardIds set to ["d1"], the service
            // receives an empty list and ["d1"].
            final Collection<IPersistedDeviceListDeviceAssignment> updatedDeviceListDeviceAssignments =
                SERVICE.updateDashboardsByIds(deviceListDeviceAssignmentIds, assignedDashboardIds.orElse(List.of()), unassignedDashboardIds.orElse(List.of()));

            final UpdateMultipleDeviceListDeviceAssignments.Output output = new UpdateMultipleDeviceListDeviceAssignments.Output();
            // Stream.toList yields an unmodifiable list whose order follows the iteration order of
            // the collection the service returns.
            output.deviceListDeviceAssignmentIds = updatedDeviceListDeviceAssignments.stream().map(IAbstractPersistedEntity::id).toList();

            return DataFetcherResult.<UpdateMultipleDeviceListDeviceAssignments.Output> newResult().data(output).build();
        }
        catch (final Exception ex)
        {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);

            // The error result has no data, so the output and its assignment field are not
            // resolved on failure.
            return DataFetcherResult.<UpdateMultipleDeviceListDeviceAssignments.Output> newResult().error(new CustomGraphQLError(ex.getMessage())).build();
        }
    }
}
