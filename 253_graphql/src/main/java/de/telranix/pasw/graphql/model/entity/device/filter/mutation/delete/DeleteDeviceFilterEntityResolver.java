/*
 * Resolves the delete mutation: it reads the input argument, refuses callers without a current
 * user, deletes each listed id through DeviceFilterEntityService, and returns an empty Output.
 */
package de.telranix.pasw.graphql.model.entity.device.filter.mutation.delete;

import de.telranix.pasw.graphql.model.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceFilterEntity.DeviceFilterEntityService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class DeleteDeviceFilterEntityResolver implements DataFetcher<DataFetcherResult<DeleteDeviceFilterEntity.Output>> {

    DeviceFilterEntityService SERVICE = new DeviceFilterEntityService();
    UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<DeleteDeviceFilterEntity.Output> get(DataFetchingEnvironment env) throws Exception {

        // Input is parsed before the user check, so a missing or malformed argument throws even
        // for callers who would be refused.
        DeleteDeviceFilterEntity.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteDeviceFilterEntity.Input.class);
        if (USER_RETRIEVER.getCurrent().isEmpty()) {
            return DataFetcherResult.<DeleteDeviceFilterEntity.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
        }
        // Ids are deleted one at a time in list order; if one call throws, the ids before it have
        // already been passed to the service. An empty payload list deletes nothing and still
        // succeeds.
        input.payload.forEach(payload -> SERVICE.deleteById(payload.id));

        DeleteDeviceFilterEntity.Output output = new DeleteDeviceFilterEntity.Output();
        
        return DataFetcherResult.<DeleteDeviceFilterEntity.Output>newResult().data(output).build();
    }
}
