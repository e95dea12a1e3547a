/*
 * Resolves the firmware upgrade creation. It reads the input argument and requires a current user.
 * It hands the device ids, items, sequential flag and user id to the upgrade service, then returns
 * the job list built after that call. Failures inside the try block are logged and returned as a
 * GraphQL error result instead of being thrown.
 */
package de.telranix.pasw.graphql.model.entity.firmwareUpgrade.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.firmwareUpgrade.FirmwareUpgradeJobBuilder;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceFirmwareUpgrade.FirmwareUpgradeService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateFirmwareUpgradeJobResolver
		implements DataFetcher<DataFetcherResult<CreateFirmwareUpgradeJob.Output>> {
	private static final Logger LOGGER = Logger.getLogger(CreateFirmwareUpgradeJobResolver.class.getName());
	/**
	 * This is created once for the class and used by every request this resolver handles.
	 */
	private static final UserRetriever USER_RETRIEVER = new UserRetriever();

	@Override
	public DataFetcherResult<CreateFirmwareUpgradeJob.Output> get(DataFetchingEnvironment env) throws Exception {
		// The argument is read before the try block, so a failure here propagates out of get
		// rather than becoming an error result.
		final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input",
				CreateFirmwareUpgradeJob.Input.class);
		final var optCurrentUser = USER_RETRIEVER.getCurrent();
		try {
			// Without a current user, no upgrade is started, and the result carries only a
			// permission error with no data.
			if (optCurrentUser.isEmpty()) {
				return DataFetcherResult.<CreateFirmwareUpgradeJob.Output>newResult()
						.error(new PermissionDeniedGraphQLError()).build();
			}
			final var output = new CreateFirmwareUpgradeJob.Output();

			FirmwareUpgradeService.initializeFirmwareUpgrade(input.deviceIds, input.selectedUpgradeItems,
					input.isSequential, optCurrentUser.get().id());

			// The builder takes nothing from this request and runs only after the service call has
			// returned, so the order of these two steps matters.
			output.firmwareUpgradeJobs = FirmwareUpgradeJobBuilder.buildFirmwareUpgradeJobs();

			return DataFetcherResult.<CreateFirmwareUpgradeJob.Output>newResult().data(output).build();
		} catch (Exception ex) {
			// The full stack trace goes to the log at SEVERE level, while the client only receives
			// the exception message.
			LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
			return DataFetcherResult.<CreateFirmwareUpgradeJob.Output>newResult()
					.error(new CustomGraphQLError(ex.getMessage())).build();
		}
	}

}
