/*
 * Resolves the upsert mutation for a primitive device-list value filter. It reads the typed input
 * and returns a permission error when there is no current user. Otherwise it either rebuilds an
 * existing record from its stored copy or builds a new one, persists it through the service, and
 * converts the persisted result into the GraphQL model for the output. The helper, service and
 * user retriever are static instances shared by every call. Exceptions from reading the argument
 * or from the service are not caught here, so they leave get as thrown.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.mutation.upsert;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.value.PrimitiveDeviceListDeviceValueFilterHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceValueFilterService;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceValueFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceValueFilter;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class UpsertPrimitiveDeviceListDeviceValueFilterResolver
        implements DataFetcher<DataFetcherResult<UpsertPrimitiveDeviceListDeviceValueFilter.Output>> {

    private static final PrimitiveDeviceListDeviceValueFilterHelper HELPER
            = new PrimitiveDeviceListDeviceValueFilterHelper();
    private static final PrimitiveDeviceListDeviceValueFilterService SERVICE
            = new PrimitiveDeviceListDeviceValueFilterService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<UpsertPrimitiveDeviceListDeviceValueFilter.Output> get(DataFetchingEnvironment env)
            throws Exception {
        // The input is read before the user check, so a problem with the argument surfaces as an
        // exception even when there is no current user.
        final UpsertPrimitiveDeviceListDeviceValueFilter.Input input = ArgumentHelper
                .getArgumentFromInputOrElseThrow(
                        env, "input", UpsertPrimitiveDeviceListDeviceValueFilter.Input.class
                );

        // Only the presence of a user is checked, and the user itself is not passed on to the
        // service.
        Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();
        if (!optCurrentUser.isPresent()) {
            return DataFetcherResult.<UpsertPrimitiveDeviceListDeviceValueFilter.Output>newResult()
                    .error(new PermissionDeniedGraphQLError())
                    .build();
        }

        final UpsertPrimitiveDeviceListDeviceValueFilter.Output output
                = new UpsertPrimitiveDeviceListDeviceValueFilter.Output();

        // A present id selects the update path and an empty one the create path. For example, id
        // "f1" leads to getById("f1") and then update, while no id leads to create.
        if (input.id.isPresent()) {
            String id = input.id.get();

            IPersistedPrimitiveDeviceListDeviceValueFilter original = SERVICE.getById(id);

            // Starting from the stored record keeps every field not set here. Value, active flag
            // and column filter type are then replaced with the input's values.
            IPersistedPrimitiveDeviceListDeviceValueFilter newPrimitiveDeviceListDeviceValueFilter
                    = PersistedPrimitiveDeviceListDeviceValueFilter.builder()
                            .from(original)
                            .value(input.value)
                            .isActive(input.isActive)
                            .columnFilterType(input.columnFilterType)
                            .build();

            IPersistedPrimitiveDeviceListDeviceValueFilter updated =
                    SERVICE.update(newPrimitiveDeviceListDeviceValueFilter);

            // The record returned by update is converted, not the one built above, so the output
            // shows what the service returned.
            output.primitiveDeviceValueFilter = HELPER.buildFromPersisted(updated);
        } else {
            // No id is set on this builder, so only the record returned by create below carries
            // whatever id the service assigns.
            IPersistedPrimitiveDeviceListDeviceValueFilter newPrimitiveDeviceListDeviceValueFilter
                    = PersistedPrimitiveDeviceListDeviceValueFilter.builder()
                            .isActive(input.isActive)
                            .value(input.value)
                            .columnFilterType(input.columnFilterType)
                            .build();

            IPersistedPrimitiveDeviceListDeviceValueFilter created
                    = SERVICE.create(newPrimitiveDeviceListDeviceValueFilter);

            output.primitiveDeviceValueFilter = HELPER.buildFromPersisted(created);
        }

        return DataFetcherResult.<UpsertPrimitiveDeviceListDeviceValueFilter.Output>newResult()
                .data(output)
                .build();
    }
}
