/*
 * Resolves the set mutation. It reads the input and requires a current user, then passes the
 * contract id, the device ids and that user's id to the shared service in one call. Every
 * persisted assignment the service returns is mapped to the GraphQL type. Errors inside the try
 * become GraphQL errors in the same pattern as the create resolver, and an Output is returned
 * either way.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.set;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentBuilder;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentService;
import de.telranix.pasw.graphql.service.energyContract.energyContractDeviceAssignment.SetEnergyContractDeviceAssignmentsInput;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IPersistedEnergyContractDeviceAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Resolver for setEnergyContractDeviceAssignments mutation.
 */
public class SetEnergyContractDeviceAssignmentsResolver
		implements DataFetcher<DataFetcherResult<SetEnergyContractDeviceAssignments.Output>>
{
	private static final Logger LOGGER = Logger.getLogger(SetEnergyContractDeviceAssignmentsResolver.class.getName());
	private static final EnergyContractDeviceAssignmentService SERVICE = new EnergyContractDeviceAssignmentService();
	private static final UserRetriever USER_RETRIEVER = new UserRetriever();

	@Override
	public DataFetcherResult<SetEnergyContractDeviceAssignments.Output> get(DataFetchingEnvironment env) throws Exception
	{
		// This sits outside the try, so an unreadable input argument is thrown from get, not
		// reported as a GraphQL error.
		final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", SetEnergyContractDeviceAssignments.Input.class);

		final var builder = DataFetcherResult.<SetEnergyContractDeviceAssignments.Output>newResult();
		final var data = new SetEnergyContractDeviceAssignments.Output();

		try
		{
			// An absent user becomes a SecurityException so that the permission-denied branch
			// handles it.
			final User currentUser = USER_RETRIEVER.getCurrent().orElseThrow(() -> new SecurityException("Permission denied."));

			final Collection<IPersistedEnergyContractDeviceAssignment> assignments = SERVICE.set(SetEnergyContractDeviceAssignmentsInput.builder()
					.energyContractId(input.energyContractId)
					.deviceIds(input.deviceIds)
					.createdByUserId(currentUser.id())
					.build());

			// The mapping keeps the size of the service's collection, in its iteration order. For
			// example, three persisted assignments give a three-element list, and an empty
			// collection gives an empty list rather than null.
			data.energyContractDeviceAssignments = assignments.stream()
					.map(EnergyContractDeviceAssignmentBuilder::buildFromPersisted)
					.collect(Collectors.toList());
		}
		catch (SecurityException ex)
		{
			// This catch is placed before the general one because SecurityException is an
			// Exception subclass and would otherwise be unreachable.
			LOGGER.log(Level.WARNING, "Permission denied to set EnergyContractDeviceAssignment", ex);
			builder.error(new PermissionDeniedGraphQLError());
		}
		catch (Exception ex)
		{
			// The exception message is sent to the client as the error text.
			LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
			builder.error(new CustomGraphQLError(ex.getMessage()));
		}

		builder.data(data);
		return builder.build();
	}
}
