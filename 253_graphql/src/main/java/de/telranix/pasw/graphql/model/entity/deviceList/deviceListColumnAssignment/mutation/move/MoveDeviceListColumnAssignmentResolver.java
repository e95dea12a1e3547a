/*
 * Resolves the move mutation. get reads the "input" argument and turns the optional direction into
 * a boolean. It passes that boolean, the id and the optional adjacent id to the service's
 * moveColumnAssignment, then converts the returned persisted entity with the helper. Exceptions
 * from moving or converting are logged and returned as one GraphQL error.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.move;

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

public class MoveDeviceListColumnAssignmentResolver implements DataFetcher<DataFetcherResult<MoveDeviceListColumnAssignment.Output>>
{
	
	private static final Logger LOGGER = Logger.getLogger(MoveDeviceListColumnAssignmentResolver.class.getName());
	
	/**
	 * Built once when the class loads and shared by every call of get.
	 */
	private static final DeviceListColumnAssignmentService SERVICE = new DeviceListColumnAssignmentService();
	private static final DeviceListColumnAssignmentHelper HELPER = new DeviceListColumnAssignmentHelper();
	
	@Override
	public DataFetcherResult<MoveDeviceListColumnAssignment.Output> get(DataFetchingEnvironment env) throws Exception
	{
		/** Extract input */
		final MoveDeviceListColumnAssignment.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", MoveDeviceListColumnAssignment.Input.class);
		
		// The flag is true only for BEFORE: a missing direction becomes AFTER and gives false, the
		// same as an explicit AFTER. adjacentColumnAssignmentId stays wrapped, so an empty
		// Optional reaches the service as it is.
		try
		{
			/** Move (defaults to AFTER when no direction is given) */
			final IPersistedDeviceListColumnAssignment movedAssignment = SERVICE.moveColumnAssignment(
				input.id,
				(input.beforeOrAfter.orElse(MoveDeviceListColumnAssignment.Input.EBeforeOrAfter.AFTER) == MoveDeviceListColumnAssignment.Input.EBeforeOrAfter.BEFORE),
				input.adjacentColumnAssignmentId
			);
			
			/** Return */
			final MoveDeviceListColumnAssignment.Output output = new MoveDeviceListColumnAssignment.Output();
			// The output shows the entity the service returned after the move, not the input
			// values.
			output.deviceListColumnAssignment = HELPER.buildFromPersisted(movedAssignment);
			return DataFetcherResult.<MoveDeviceListColumnAssignment.Output>newResult().data(output).build();
		}
		catch (Exception ex)
		{
			// The client gets only the exception message, which may be null, and no data; the full
			// stack trace goes to the log.
			LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
			return DataFetcherResult.<MoveDeviceListColumnAssignment.Output>newResult()
				.error(new CustomGraphQLError(ex.getMessage()))
				.build();
		}
	}
	
}
