/*
 * Runs the delete mutation for primitive device filters. It parses the "input" argument and checks
 * for a current user. If there is none, it returns a permission-denied error. Otherwise it deletes
 * each listed id through PrimitiveDeviceFilterService. The service and user retriever are plain
 * fields, so each resolver instance creates its own.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.delete;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceFilterEntity.PrimitiveDeviceFilterService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class DeletePrimitiveDeviceFilterResolver implements DataFetcher<DataFetcherResult<DeletePrimitiveDeviceFilter.Output>> {
	PrimitiveDeviceFilterService SERVICE = new PrimitiveDeviceFilterService();
	UserRetriever USER_RETRIEVER = new UserRetriever();

	@Override
	 public DataFetcherResult<DeletePrimitiveDeviceFilter.Output> get(DataFetchingEnvironment env) throws Exception {
		DeletePrimitiveDeviceFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeletePrimitiveDeviceFilter.Input.class);

		// With no current user, the result carries only the error and nothing is deleted.
		if (USER_RETRIEVER.getCurrent().isEmpty()) {
			return DataFetcherResult.<DeletePrimitiveDeviceFilter.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
		}

		// Ids are deleted one at a time, in list order. An empty list deletes nothing and still
		// returns an Output. If deleteById throws, the loop stops, earlier deletions stay in place
		// and later ids are not attempted.
		input.payload.forEach(payload -> SERVICE.deleteById(payload.id));

		// The Output's list is left unset here, because that field has its own data fetcher.
		DeletePrimitiveDeviceFilter.Output output = new DeletePrimitiveDeviceFilter.Output();
		return DataFetcherResult.<DeletePrimitiveDeviceFilter.Output>newResult().data(output).build();
	}
}
