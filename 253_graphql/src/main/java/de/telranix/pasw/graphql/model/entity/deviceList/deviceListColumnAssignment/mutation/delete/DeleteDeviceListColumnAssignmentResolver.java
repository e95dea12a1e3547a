/*
 * Resolves the delete mutation. get reads the "input" argument, asks the service to delete the
 * assignment with that id, and returns an output object with nothing set, since its list field has
 * its own data fetcher. Failures during the delete are logged and reported as a GraphQL error
 * without data.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.columnAssignment.DeviceListColumnAssignmentService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteDeviceListColumnAssignmentResolver implements DataFetcher<DataFetcherResult<DeleteDeviceListColumnAssignment.Output>>
{
	
	private static final Logger LOGGER = Logger.getLogger(DeleteDeviceListColumnAssignmentResolver.class.getName());
	
	private static final DeviceListColumnAssignmentService SERVICE = new DeviceListColumnAssignmentService();
	
	@Override
	public DataFetcherResult<DeleteDeviceListColumnAssignment.Output> get(DataFetchingEnvironment env) throws Exception
	{
		/** Extract input */
		final DeleteDeviceListColumnAssignment.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteDeviceListColumnAssignment.Input.class);
		
		// Only the delete and the building of the result are guarded; an exception while reading
		// the argument escapes get.
		try
		{
			/** Delete */
			SERVICE.deleteById(input.id);
			
			/** Return */
			final DeleteDeviceListColumnAssignment.Output output = new DeleteDeviceListColumnAssignment.Output();
			// A non-null output lets the deviceListColumnAssignments field be resolved afterward
			// by its own fetcher.
			return DataFetcherResult.<DeleteDeviceListColumnAssignment.Output>newResult().data(output).build();
		}
		catch (Exception ex)
		{
			LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
			return DataFetcherResult.<DeleteDeviceListColumnAssignment.Output>newResult()
				.error(new CustomGraphQLError(ex.getMessage()))
				.build();
		}
	}
	
}
