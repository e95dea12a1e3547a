/*
 * Resolves the create mutation in four steps: read the input argument, have the assignment service
 * create the record, convert the persisted result into the GraphQL type, and wrap it in a
 * DataFetcherResult. Exceptions from the service or the conversion are logged and returned as a
 * GraphQL error instead of being thrown.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignmentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.DeviceListDeviceAssignmentService;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceAssignment.IPersistedDeviceListDeviceAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateDeviceListDeviceAssignmentResolver implements DataFetcher<DataFetcherResult<CreateDeviceListDeviceAssignment.Output>> {

    private static final Logger LOGGER = Logger.getLogger(CreateDeviceListDeviceAssignmentResolver.class.getName());

    /**
     * Helper and service are static, so every call of every resolver instance shares one instance
     * of each.
     */
    private static final DeviceListDeviceAssignmentHelper HELPER = new DeviceListDeviceAssignmentHelper();
    private static final DeviceListDeviceAssignmentService SERVICE = new DeviceListDeviceAssignmentService();

    @Override
    public DataFetcherResult<CreateDeviceListDeviceAssignment.Output> get(DataFetchingEnvironment env) throws Exception {
        // This read happens outside the try block, so a missing or unreadable input throws out of
        // get instead of becoming a CustomGraphQLError.
        CreateDeviceListDeviceAssignment.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateDeviceListDeviceAssignment.Input.class);
        try {
            IPersistedDeviceListDeviceAssignment entry = SERVICE.create(
                    input.deviceListId,
                    input.deviceId,
                    input.dashboardIds);

            CreateDeviceListDeviceAssignment.Output output = new CreateDeviceListDeviceAssignment.Output();
            output.deviceListDeviceAssignment = HELPER.buildFromPersisted(entry);
            return DataFetcherResult
                    .<CreateDeviceListDeviceAssignment.Output>newResult()
                    .data(output)
                    .build();
        } catch (Exception ex) {
            // After logging, the result carries the error and no data.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return DataFetcherResult
                    .<CreateDeviceListDeviceAssignment.Output>newResult()
                    .error(new CustomGraphQLError(ex.getMessage()))
                    .build();
        }
    }
}
