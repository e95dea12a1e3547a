/*
 * Resolves the upsert mutation for a boolean primitive device-list device filter. It first reads
 * the input and checks for a logged-in user. It then either loads the existing filter and saves a
 * copy with the new isActive and columnFilterType, or builds and creates a new filter. In both
 * cases the helper converts the persisted result, only its id is put into the Output, and the
 * Single data fetcher later resolves the full filter from that field.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.mutation.upsert;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.device.filter.primitive.bool.PrimitiveDeviceListDeviceFilterHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceListDeviceFilter.PrimitiveDeviceListDeviceFilterService;
import de.telranix.pasw.metadata.api.entity.device.filter.IPersistedPrimitiveDeviceListDeviceFilter;
import de.telranix.pasw.metadata.impl.entity.device.filter.PersistedPrimitiveDeviceListDeviceFilter;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;

public class UpsertPrimitiveDeviceListDeviceFilterResolver implements DataFetcher<DataFetcherResult<UpsertPrimitiveDeviceListDeviceFilter.Output>> {
    
    /**
     * These are static, so one helper, one service and one user retriever are shared by every
     * instance of this resolver.
     */
    private static final PrimitiveDeviceListDeviceFilterHelper HELPER = new PrimitiveDeviceListDeviceFilterHelper();
    private static final PrimitiveDeviceListDeviceFilterService SERVICE = new PrimitiveDeviceListDeviceFilterService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<UpsertPrimitiveDeviceListDeviceFilter.Output> get(DataFetchingEnvironment env) throws Exception {
        // This is parsed before the user check, so a missing input throws even for a caller
        // without a user.
        UpsertPrimitiveDeviceListDeviceFilter.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpsertPrimitiveDeviceListDeviceFilter.Input.class);
        Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();
        if(!optCurrentUser.isPresent()) {
            return DataFetcherResult.<UpsertPrimitiveDeviceListDeviceFilter.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
        }
        UpsertPrimitiveDeviceListDeviceFilter.Output output = new UpsertPrimitiveDeviceListDeviceFilter.Output();
        
        // A present id means update and an absent id means create. For example, an input with id
        // "f1" updates filter f1, while one without an id creates a new filter.
        if (input.id.isPresent()){
            String id = input.id.get();
            IPersistedPrimitiveDeviceListDeviceFilter originalFilter = SERVICE.getById(id);

            // This copies the stored filter through from() and then overwrites only isActive and
            // columnFilterType with the input values.
            IPersistedPrimitiveDeviceListDeviceFilter updatedPrimitiveDeviceListDeviceFilter = PersistedPrimitiveDeviceListDeviceFilter
                                                                                                .builder()
                                                                                                .from(originalFilter)
                                                                                                .isActive(input.isActive)
                                                                                                .columnFilterType(input.columnFilterType)
                                                                                                .build();
            IPersistedPrimitiveDeviceListDeviceFilter updated = SERVICE.update(updatedPrimitiveDeviceListDeviceFilter);
            // The id is read from the entity converted from the service's return value, so it
            // reflects what was stored rather than the id in the input.
            output.primitiveDeviceFilterId = HELPER.buildFromPersisted(updated).id();
        } else {
            // No id is set on this builder; the new record's id is taken from what create returns.
            IPersistedPrimitiveDeviceListDeviceFilter newPrimitiveDeviceListDeviceFilter = PersistedPrimitiveDeviceListDeviceFilter
                .builder()
                .isActive(input.isActive)
                .columnFilterType(input.columnFilterType)
                .build();
                
                IPersistedPrimitiveDeviceListDeviceFilter created = SERVICE.create(newPrimitiveDeviceListDeviceFilter);
                output.primitiveDeviceFilterId = HELPER.buildFromPersisted(created).id();
        }
        return DataFetcherResult
            .<UpsertPrimitiveDeviceListDeviceFilter.Output>newResult()
            .data(output)
            .build();
    }
}
