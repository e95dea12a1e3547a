/*
 * Resolves the set mutation in two steps. First the assignment service creates assignments for the
 * given list id and device ids; then the device-list service updates the list's
 * shouldContainAllDevices value. Both persisted results are converted into GraphQL types and
 * returned together in Output. An exception from either step is logged and returned as a GraphQL
 * error with no data.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.set;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.graphql.service.deviceList.UpdateDeviceListInput;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.DeviceListDeviceAssignmentService;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class SetDeviceListDeviceAssignmentsResolver implements DataFetcher<DataFetcherResult<SetDeviceListDeviceAssignments.Output>> {

    private static final Logger LOGGER = Logger.getLogger(SetDeviceListDeviceAssignmentsResolver.class.getName());

    /**
     * All four services and helpers are static, so every call shares them.
     */
    private static final DeviceListDeviceAssignmentService SERVICE = new DeviceListDeviceAssignmentService();
    private static final DeviceListDeviceAssignmentHelper HELPER = new DeviceListDeviceAssignmentHelper();

    private static final DeviceListService DEVICELIST_SERVICE = new DeviceListService();
    private static final DeviceListHelper DEVICELIST_HELPER = new DeviceListHelper();

    @Override
    public DataFetcherResult<SetDeviceListDeviceAssignments.Output> get(DataFetchingEnvironment env) throws Exception {
        // This read happens outside the try block, so an unreadable input throws from get instead
        // of being reported as a CustomGraphQLError.
        SetDeviceListDeviceAssignments.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", SetDeviceListDeviceAssignments.Input.class);
        try {
            // The update request is prepared here, but it is only sent after the assignments have
            // been created.
            UpdateDeviceListInput.Builder builder = UpdateDeviceListInput.builder()
                    .shouldContainAllDevices(input.shouldContainAllDevices)
                    .id(input.deviceListId);

            // The same optional flag goes to both services; an empty Optional is passed on
            // unchanged.
            Collection<IPersistedDeviceListDeviceAssignment> entries = SERVICE.createDeviceListDeviceAssignments(
                    input.deviceListId,
                    input.deviceIds,
                    input.shouldContainAllDevices
            );

            // The update is built from only the id and the flag, and an empty list is passed as
            // the second argument.
            IPersistedDeviceList updated = DEVICELIST_SERVICE.update(builder.build(), Collections.emptyList());

            SetDeviceListDeviceAssignments.Output output = new SetDeviceListDeviceAssignments.Output();
            output.deviceList = DEVICELIST_HELPER.buildFromPersisted(updated);
            // Each persisted assignment is converted in the collection's iteration order; an empty
            // collection gives an empty list.
            output.deviceListDeviceAssignments = entries.stream().map(HELPER::buildFromPersisted).collect(Collectors.toList());
            return DataFetcherResult
                    .<SetDeviceListDeviceAssignments.Output>newResult()
                    .data(output)
                    .build();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return DataFetcherResult
                    .<SetDeviceListDeviceAssignments.Output>newResult()
                    .error(new CustomGraphQLError(ex.getMessage()))
                    .build();
        }
    }
}
