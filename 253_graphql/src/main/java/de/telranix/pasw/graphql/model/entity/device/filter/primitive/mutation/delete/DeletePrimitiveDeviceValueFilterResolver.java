/*
 * Runs the delete mutation for primitive device value filters. It parses the "input" argument and
 * then requires a current user from UserRetriever. If no user is present, it returns a
 * permission-denied error. Otherwise it removes each listed id through
 * PrimitiveDeviceValueFilterService. The service and retriever are instance fields, not shared
 * across resolvers.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.delete;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceFilterEntity.PrimitiveDeviceValueFilterService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class DeletePrimitiveDeviceValueFilterResolver implements DataFetcher<DataFetcherResult<DeletePrimitiveDeviceValueFilter.Output>> {
	PrimitiveDeviceValueFilterService SERVICE = new PrimitiveDeviceValueFilterService();
	UserRetriever USER_RETRIEVER = new UserRetriever();

	@Override
	 public DataFetcherResult<DeletePrimitiveDeviceValueFilter.Output> get(DataFetchingEnvironment env) throws Exception {
		DeletePrimitiveDeviceValueFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeletePrimitiveDeviceValueFilter.Input.class);

		// A missing user yields a result holding only the error. No deletion is attempted.
		if (USER_RETRIEVER.getCurrent().isEmpty()) {
			return DataFetcherResult.<DeletePrimitiveDeviceValueFilter.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
		}

		// Deletions run sequentially in list order, and an empty payload list removes nothing. An
		// exception from deleteById ends the loop, so ids before it are already deleted and the
		// ones after are skipped.
		input.payload.forEach(payload -> SERVICE.deleteById(payload.id));

		// The Output is returned without its list set. That field is declared with its own data
		// fetcher.
		DeletePrimitiveDeviceValueFilter.Output output = new DeletePrimitiveDeviceValueFilter.Output();
		return DataFetcherResult.<DeletePrimitiveDeviceValueFilter.Output>newResult().data(output).build();
	}
}
