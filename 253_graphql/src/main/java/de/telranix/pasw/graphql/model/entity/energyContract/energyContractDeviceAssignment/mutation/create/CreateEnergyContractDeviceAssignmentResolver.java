/*
 * Resolves the create mutation. It reads the input argument and looks up the current user, then
 * asks the shared service to create the assignment with that user as creator. The persisted result
 * is converted into the GraphQL type. Failures inside the try become GraphQL errors instead of
 * exceptions, and the result always carries an Output object, whose assignment stays unset when
 * creation fails.
 */
package de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentBuilder;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.energyContract.energyContractDeviceAssignment.CreateEnergyContractDeviceAssigmentInput;
import de.telranix.pasw.graphql.service.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentService;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IPersistedEnergyContractDeviceAssignment;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Resolver for createEnergyContractDeviceAssignment mutation.
 */
public class CreateEnergyContractDeviceAssignmentResolver
		implements DataFetcher<DataFetcherResult<CreateEnergyContractDeviceAssignment.Output>>
{
	private static final Logger LOGGER = Logger.getLogger(CreateEnergyContractDeviceAssignmentResolver.class.getName());
	/**
	 * One service and one user retriever exist per class and are shared by every call of get.
	 */
	private static final EnergyContractDeviceAssignmentService SERVICE = new EnergyContractDeviceAssignmentService();
	private static final UserRetriever USER_RETRIEVER = new UserRetriever();

	@Override
	public DataFetcherResult<CreateEnergyContractDeviceAssignment.Output> get(DataFetchingEnvironment env) throws Exception
	{
		// This is read before the try block, so a missing or unreadable argument throws out of get
		// instead of becoming a GraphQL error.
		final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateEnergyContractDeviceAssignment.Input.class);

		final var builder = DataFetcherResult.<CreateEnergyContractDeviceAssignment.Output>newResult();
		final var data = new CreateEnergyContractDeviceAssignment.Output();

		try
		{
			// A missing current user is raised as SecurityException so that the permission-denied
			// branch below handles it.
			final User currentUser = USER_RETRIEVER.getCurrent().orElseThrow(() -> new SecurityException("Permission denied."));

			final IPersistedEnergyContractDeviceAssignment created = SERVICE.create(CreateEnergyContractDeviceAssigmentInput.builder()
					.energyContractId(input.energyContractId)
					.deviceId(input.deviceId)
					.createdByUserId(currentUser.id())
					.shouldAutoRemoveFromOtherContractsWithSameMedium(input.shouldAutoRemoveFromOtherContractsWithSameMedium)
					.build());

			data.energyContractDeviceAssignment = EnergyContractDeviceAssignmentBuilder.buildFromPersisted(created);
		}
		catch (SecurityException ex)
		{
			// This catch must stay before the general Exception catch, because Java rejects a
			// subclass catch placed after its superclass.
			LOGGER.log(Level.WARNING, "Permission denied to create EnergyContractDeviceAssignment", ex);
			builder.error(new PermissionDeniedGraphQLError());
		}
		catch (Exception ex)
		{
			LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
			builder.error(new CustomGraphQLError(ex.getMessage()));
		}

		// Data is attached on success and failure alike, so an error response still holds an
		// Output with no assignment set.
		builder.data(data);
		return builder.build();
	}
}
