/*
 * Resolves the create mutation for a device list column assignment. get reads the "input" argument
 * into CreateDeviceListColumnAssignment.Input. It hands the list id and the column id to the
 * service's push through a builder, then converts the persisted entity into the GraphQL model with
 * the helper. Any exception while saving or converting is logged and returned as a GraphQL error
 * instead of data.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignmentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.PushDeviceListColumnAssignmentInput;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumnAssignment.IPersistedDeviceListColumnAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateDeviceListColumnAssignmentResolver implements DataFetcher<DataFetcherResult<CreateDeviceListColumnAssignment.Output>>
{
	
	private static final Logger LOGGER = Logger.getLogger(CreateDeviceListColumnAssignmentResolver.class.getName());
	
	/**
	 * One helper and one service are built when the class loads, and every call of get on any
	 * resolver instance shares them.
	 */
	private static final DeviceListColumnAssignmentHelper HELPER = new DeviceListColumnAssignmentHelper();
	private static final DeviceListColumnAssignmentService SERVICE = new DeviceListColumnAssignmentService();
	
	@Override
	public DataFetcherResult<CreateDeviceListColumnAssignment.Output> get(DataFetchingEnvironment env) throws Exception
	{
		/** Extract input */
		final CreateDeviceListColumnAssignment.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateDeviceListColumnAssignment.Input.class);
		
		// The argument is read before this try, so an exception while reading it leaves get
		// instead of becoming an error result.
		try
		{
			/** Save */
			final IPersistedDeviceListColumnAssignment entry = SERVICE.push(
				PushDeviceListColumnAssignmentInput.builder()
					.deviceListId(input.deviceListId)
					.deviceListColumnId(input.deviceListColumnId)
					.build()
			);
			
			/** Return */
			final CreateDeviceListColumnAssignment.Output output = new CreateDeviceListColumnAssignment.Output();
			// The output is built from the entity the service returns, not from the input.
			output.deviceListColumnAssignment = HELPER.buildFromPersisted(entry);
			return DataFetcherResult.<CreateDeviceListColumnAssignment.Output>newResult().data(output).build();
		}
		catch (Exception ex)
		{
			// The log keeps the stack trace, but the client only sees the message, which is null
			// when the exception has none; the result carries no data.
			LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
			return DataFetcherResult.<CreateDeviceListColumnAssignment.Output>newResult()
				.error(new CustomGraphQLError(ex.getMessage()))
				.build();
		}
	}
	
}
