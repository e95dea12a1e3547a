/*
 * Runs the upsert mutation for a primitive device value filter. It parses the "input" argument and
 * requires a current user. It then either fetches the existing value filter by id and updates it,
 * or creates a new one. Each path passes the value, the current user's id, and the column filter
 * type, defaulting to PROJECT. PrimitiveDeviceValueFilterHelper converts the persisted entity into
 * the GraphQL PrimitiveDeviceValueFilter set on Output. The helper, service and retriever are
 * static and shared by all instances.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.upsert;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceValueFilterHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceFilterEntity.PrimitiveDeviceValueFilterService;
import de.telranix.pasw.metadata.api.EColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceValueFilter;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class UpsertPrimitiveDeviceValueFilterResolver implements DataFetcher<DataFetcherResult<UpsertPrimitiveDeviceValueFilter.Output>> {
	private static final PrimitiveDeviceValueFilterHelper HELPER = new PrimitiveDeviceValueFilterHelper();
	private static final PrimitiveDeviceValueFilterService SERVICE = new PrimitiveDeviceValueFilterService();
	private static final UserRetriever USER_RETRIEVER = new UserRetriever();

	@Override
	 public DataFetcherResult<UpsertPrimitiveDeviceValueFilter.Output> get(DataFetchingEnvironment env) throws Exception {
		UpsertPrimitiveDeviceValueFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpsertPrimitiveDeviceValueFilter.Input.class);

		// Get the current user
		Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();
		// With no user present, only a permission-denied error is returned, and the service is
		// never called.
		if (!optCurrentUser.isPresent()) {
			return DataFetcherResult.<UpsertPrimitiveDeviceValueFilter.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
		}

		UpsertPrimitiveDeviceValueFilter.Output output = new UpsertPrimitiveDeviceValueFilter.Output();

		// If id is present, update the filter
		if (input.id.isPresent()) {
			String id = input.id.get();
			// The existing entity is fetched first, because update takes both the original and the
			// new values.
			IPersistedPrimitiveDeviceValueFilter original = SERVICE.getById(id);
			// Example: an input with id "a", isActive false, value "x" and no columnFilterType.
			// This produces id "a", active false, value "x", the current user's id and
			// EColumnFilterType.PROJECT.
			UpsertPrimitiveDeviceValueFilterInput newPrimitiveDeviceValueFilter = new UpsertPrimitiveDeviceValueFilterInput(id, input.isActive, input.value, optCurrentUser.get().id(), input.columnFilterType.orElse(EColumnFilterType.PROJECT));
			IPersistedPrimitiveDeviceValueFilter updated  = SERVICE.update(original, newPrimitiveDeviceValueFilter);
			output.primitiveDeviceValueFilter = HELPER.buildFromPersisted(updated);
		} else {
			// This uses the constructor without an id, so getId returns null and the service
			// creates a new value filter.
			UpsertPrimitiveDeviceValueFilterInput newPrimitiveDeviceValueFilter = new UpsertPrimitiveDeviceValueFilterInput(input.isActive, input.value, optCurrentUser.get().id(), input.columnFilterType.orElse(EColumnFilterType.PROJECT));
			IPersistedPrimitiveDeviceValueFilter created  = SERVICE.create(newPrimitiveDeviceValueFilter);
			// The persisted result is converted to the schema type before it is placed on Output.
			output.primitiveDeviceValueFilter = HELPER.buildFromPersisted(created);
		}

		return DataFetcherResult.<UpsertPrimitiveDeviceValueFilter.Output>newResult().data(output).build();
	}
}
