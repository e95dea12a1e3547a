/*
 * Runs the create mutation. It converts the GraphQL input into the service's own input object,
 * persists it through the service, and converts the persisted record back into the GraphQL
 * assignment type. Any failure after the argument is read is logged and returned as a GraphQL
 * error instead of data.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment.mutation.create;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceFilterAssignment.DeviceListDeviceFilterAssignmentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.deviceFilterAssignment.CreateDeviceListDeviceFilterAssignmentInput;
import de.telranix.pasw.graphql.service.deviceList.deviceFilterAssignment.DeviceListDeviceFilterAssignmentService;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListDeviceFilterAssignment.IPersistedDeviceListDeviceFilterAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateDeviceListDeviceFilterAssignmentResolver implements DataFetcher<DataFetcherResult<CreateDeviceListDeviceFilterAssignment.Output>> {

    private static final Logger LOGGER = Logger.getLogger(CreateDeviceListDeviceFilterAssignment.class.getName());

    /**
     * Created once and shared by every call of this resolver, so both the service and the helper
     * are used concurrently across requests.
     */
    private static final DeviceListDeviceFilterAssignmentService SERVICE = new DeviceListDeviceFilterAssignmentService();
    private static final DeviceListDeviceFilterAssignmentHelper HELPER = new DeviceListDeviceFilterAssignmentHelper();


	@Override
	public DataFetcherResult<CreateDeviceListDeviceFilterAssignment.Output> get(final DataFetchingEnvironment env) throws Exception {
        // Read outside the try block, so a missing or unconvertible "input" argument escapes get
        // as an exception instead of becoming the error result below.
        final CreateDeviceListDeviceFilterAssignment.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateDeviceListDeviceFilterAssignment.Input.class);
        try {
            // The two ids go into the constructor. The optional settings are applied afterwards
            // through setters, so they must be set before create is called.
            final CreateDeviceListDeviceFilterAssignmentInput createInput = new CreateDeviceListDeviceFilterAssignmentInput(input.deviceListId, input.deviceFilterId);
            createInput.setIsDisabled(input.isDisabled);
            createInput.setPosition(input.position);
            createInput.setConcatType(input.concatType);
            final IPersistedDeviceListDeviceFilterAssignment persisted = SERVICE.create(createInput);

            final CreateDeviceListDeviceFilterAssignment.Output output = new CreateDeviceListDeviceFilterAssignment.Output();
            // The helper turns the persisted record into the schema type. A failure here is caught
            // like a failed create.
            output.deviceListDeviceFilterAssignment = HELPER.buildFromPersisted(persisted);
            return DataFetcherResult.<CreateDeviceListDeviceFilterAssignment.Output>newResult().data(output).build();
		} catch (Exception ex) {
			// Logged at WARNING. The client only receives the exception message, wrapped in a
			// CustomGraphQLError, with no data in the result.
			LOGGER.log( Level.WARNING, ex.getMessage(), ex );
			return DataFetcherResult.<CreateDeviceListDeviceFilterAssignment.Output>newResult().error(new CustomGraphQLError(ex.getMessage())).build();
		}
	}
}
