/*
 * Runs the upsert mutation for a primitive device filter. It parses the "input" argument and
 * requires a current user. It then either loads the existing filter by id and updates it, or
 * creates a new one. Both paths record the current user's id and default the column filter type to
 * PROJECT. PrimitiveDeviceFilterHelper turns the persisted result into the PrimitiveDeviceFilter
 * placed in Output. The helper, service and user retriever are static, so every resolver instance
 * shares them.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.mutation.upsert;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.PrimitiveDeviceFilterHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceFilterEntity.PrimitiveDeviceFilterService;
import de.telranix.pasw.metadata.api.EColumnFilterType;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceFilter;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class UpsertPrimitiveDeviceFilterResolver implements DataFetcher<DataFetcherResult<UpsertPrimitiveDeviceFilter.Output>> {
	private static final PrimitiveDeviceFilterHelper HELPER = new PrimitiveDeviceFilterHelper();
	private static final PrimitiveDeviceFilterService SERVICE = new PrimitiveDeviceFilterService();
	private static final UserRetriever USER_RETRIEVER = new UserRetriever();

	@Override
	 public DataFetcherResult<UpsertPrimitiveDeviceFilter.Output> get(DataFetchingEnvironment env) throws Exception {
		UpsertPrimitiveDeviceFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpsertPrimitiveDeviceFilter.Input.class);

		// Get the current user
		Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();
		// Without a user, the result holds only a permission-denied error, and neither create nor
		// update runs.
		if (!optCurrentUser.isPresent()) {
			return DataFetcherResult.<UpsertPrimitiveDeviceFilter.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
		}

		UpsertPrimitiveDeviceFilter.Output output = new UpsertPrimitiveDeviceFilter.Output();

		// If id is present, update the filter
		if (input.id.isPresent()) {
			String id = input.id.get();
			// The stored filter is loaded first, so that update receives both the existing entity
			// and the new values.
			IPersistedPrimitiveDeviceFilter original = SERVICE.getById(id);
			// Example: an input with id "a", isActive true and no columnFilterType. This builds an
			// input object with id "a", active true, the current user's id and
			// EColumnFilterType.PROJECT.
			UpsertPrimitiveDeviceFilterInput newPrimitiveDeviceFilter = new UpsertPrimitiveDeviceFilterInput(id, input.isActive, optCurrentUser.get().id(), input.columnFilterType.orElse(EColumnFilterType.PROJECT));
			IPersistedPrimitiveDeviceFilter updated  = SERVICE.update(original, newPrimitiveDeviceFilter);
			output.primitiveDeviceFilter = HELPER.buildFromPersisted(updated);
		} else {
			// With no id, the constructor without an id is used, so getId returns null and the
			// service is asked to create a new filter.
			UpsertPrimitiveDeviceFilterInput newPrimitiveDeviceFilter = new UpsertPrimitiveDeviceFilterInput(input.isActive, optCurrentUser.get().id(), input.columnFilterType.orElse(EColumnFilterType.PROJECT));
			IPersistedPrimitiveDeviceFilter created  = SERVICE.create(newPrimitiveDeviceFilter);
			// The persisted entity is converted to the schema type so that Output can be returned
			// without further lookups.
			output.primitiveDeviceFilter = HELPER.buildFromPersisted(created);
		}

		return DataFetcherResult.<UpsertPrimitiveDeviceFilter.Output>newResult().data(output).build();
	}
}
