/*
 * Runs the delete mutation. It reads the id from the "input" argument, deletes the assignment
 * through a shared service, and returns an empty Output. Errors from the deletion are logged and
 * turned into a GraphQL error.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment.mutation.delete;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.deviceFilterAssignment.DeviceListDeviceFilterAssignmentService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteDeviceListDeviceFilterAssignmentResolver implements DataFetcher<DataFetcherResult<DeleteDeviceListDeviceFilterAssignment.Output>> {

    private static final Logger LOGGER = Logger.getLogger(DeleteDeviceListDeviceFilterAssignmentResolver.class.getName());

    private static final DeviceListDeviceFilterAssignmentService SERVICE = new DeviceListDeviceFilterAssignmentService();

	@Override
	public DataFetcherResult<DeleteDeviceListDeviceFilterAssignment.Output> get(final DataFetchingEnvironment env) throws Exception {
        // Outside the try block, so a bad or missing argument is thrown from get instead of being
        // reported as a GraphQL error.
        final DeleteDeviceListDeviceFilterAssignment.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteDeviceListDeviceFilterAssignment.Input.class);
        try {
            // The delete must succeed before the Output is built. The Output carries no state, and
            // its list field is fetched separately once it is returned.
            SERVICE.deleteById(input.id);
            final DeleteDeviceListDeviceFilterAssignment.Output output = new DeleteDeviceListDeviceFilterAssignment.Output();
            return DataFetcherResult.<DeleteDeviceListDeviceFilterAssignment.Output>newResult().data(output).build();
		} catch (Exception ex) {
			// Logged at SEVERE, and only the exception message reaches the client.
			LOGGER.log( Level.SEVERE, ex.getMessage(), ex );
			return DataFetcherResult.<DeleteDeviceListDeviceFilterAssignment.Output>newResult().error(new CustomGraphQLError(ex.getMessage())).build();
		}
	}
}
