/*
 * Resolves the delete mutation by passing the input id to the shared service and mapping any
 * failure to a GraphQL error. Unlike the create and set resolvers, it does no current-user lookup.
 * The returned Output is built with no fields set, and its assignment list is resolved by the data
 * fetcher named on that field.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Resolver for deleteEnergyContractDeviceAssignment mutation.
 */
public class DeleteEnergyContractDeviceAssignmentResolver
		implements DataFetcher<DataFetcherResult<DeleteEnergyContractDeviceAssignment.Output>>
{
	private static final Logger LOGGER = Logger.getLogger(DeleteEnergyContractDeviceAssignmentResolver.class.getName());
	/**
	 * A single service instance is shared by every call of get.
	 */
	private static final EnergyContractDeviceAssignmentService SERVICE = new EnergyContractDeviceAssignmentService();

	@Override
	public DataFetcherResult<DeleteEnergyContractDeviceAssignment.Output> get(DataFetchingEnvironment env) throws Exception
	{
		// This is read outside the try, so a missing input throws out of get rather than producing
		// a GraphQL error.
		final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteEnergyContractDeviceAssignment.Input.class);

		final var builder = DataFetcherResult.<DeleteEnergyContractDeviceAssignment.Output>newResult();
		final var data = new DeleteEnergyContractDeviceAssignment.Output();

		try
		{
			SERVICE.deleteById(input.id);
		}
		catch (SecurityException ex)
		{
			LOGGER.log(Level.WARNING, "Permission denied to delete EnergyContractDeviceAssignment", ex);
			builder.error(new PermissionDeniedGraphQLError());
		}
		catch (Exception ex)
		{
			LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
			builder.error(new CustomGraphQLError(ex.getMessage()));
		}

		// Data is set even when deletion failed, so the client receives both the error and an
		// Output.
		builder.data(data);
		return builder.build();
	}
}
