/*
 * Resolves the delete mutation in three steps: read the input id, have the assignment service
 * delete that record, and return an empty Output whose list field is resolved separately. Service
 * errors are logged and returned as a GraphQL error with no data.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.deviceAssignment.DeviceListDeviceAssignmentService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteDeviceListDeviceAssignmentResolver implements DataFetcher<DataFetcherResult<DeleteDeviceListDeviceAssignment.Output>> {

    private static final Logger LOGGER = Logger.getLogger(DeleteDeviceListDeviceAssignmentResolver.class.getName());

    private static final DeviceListDeviceAssignmentService SERVICE = new DeviceListDeviceAssignmentService();

    @Override
    public DataFetcherResult<DeleteDeviceListDeviceAssignment.Output> get(DataFetchingEnvironment env) throws Exception {
        // This read happens outside the try block, so an input that cannot be read throws from get
        // rather than producing a CustomGraphQLError.
        DeleteDeviceListDeviceAssignment.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteDeviceListDeviceAssignment.Input.class);
        try {
            SERVICE.deleteById(input.id);

            // Output has no state to fill. Its assignment list is resolved by its own fetcher
            // after this method returns, by which time deleteById has completed.
            DeleteDeviceListDeviceAssignment.Output output = new DeleteDeviceListDeviceAssignment.Output();
            return DataFetcherResult
                    .<DeleteDeviceListDeviceAssignment.Output>newResult()
                    .data(output)
                    .build();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return DataFetcherResult
                    .<DeleteDeviceListDeviceAssignment.Output>newResult()
                    .error(new CustomGraphQLError(ex.getMessage()))
                    .build();
        }
    }
}
