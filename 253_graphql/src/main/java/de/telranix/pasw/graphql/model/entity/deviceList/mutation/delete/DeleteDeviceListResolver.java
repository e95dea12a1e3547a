/*
 * Resolves the device list delete mutation while holding HierarchyAccessSemaphore, which the
 * finally block releases on every path. It reads the input, gets the logged-in user, loads the
 * list by id, checks permission with DeviceListService.isPermitted and only then deletes by id. A
 * missing list or a denied permission returns a result with an error and no data. Any exception
 * raised in those steps is logged and added as an error, but the empty Output is still returned as
 * data.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.HierarchyAccessSemaphore;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.nio.file.AccessDeniedException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteDeviceListResolver implements DataFetcher<DataFetcherResult<DeleteDeviceList.Output>> {


    private static final Logger LOGGER = Logger.getLogger(DeleteDeviceListResolver.class.getName());


    private static final DeviceListService SERVICE = new DeviceListService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();


    @Override
    public DataFetcherResult<DeleteDeviceList.Output> get(DataFetchingEnvironment env) throws Exception {
        // The semaphore is acquired before the try, so release runs only after a successful
        // acquire. The same class name is given to both calls.
        HierarchyAccessSemaphore.acquire(getClass().getName());
        try {

            // This is read outside the inner try, so a missing or malformed input propagates to
            // graphql-java instead of becoming a CustomGraphQLError. The finally block still
            // releases the semaphore.
            DeleteDeviceList.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteDeviceList.Input.class);
            DataFetcherResult.Builder<DeleteDeviceList.Output> builder = DataFetcherResult.newResult();
            DeleteDeviceList.Output data = new DeleteDeviceList.Output();

            try {
                // With no logged-in user, the AccessDeniedException is caught below and reported
                // through its message.
                String executingUserId = USER_RETRIEVER.getCurrentUserId().orElseThrow(() -> new AccessDeniedException("No user is logged in."));
                Optional<IPersistedDeviceList> deviceList = SERVICE.getById(input.id);
                if (deviceList.isEmpty()) {
                    LOGGER.log(Level.INFO, () -> "Device list with id " + input.id + " does not exist.");
                    return DataFetcherResult.<DeleteDeviceList.Output>newResult().error(new EntityNotFoundGraphQLError(input.id)).build();
                }
                // Permission is checked against the stored list before anything is deleted.
                if (!DeviceListService.isPermitted(deviceList.get(), executingUserId)) {
                    LOGGER.log(Level.WARNING, () -> "User with id " + executingUserId + " is not allowed to delete the device list with id " + input.id);
                    return DataFetcherResult.<DeleteDeviceList.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
                }
                // Deletion runs only after both the existence check and the permission check have
                // passed.
                SERVICE.deleteById(input.id);
            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                // The error is added to the shared builder, so the response still carries the
                // empty data object next to the error.
                builder.error(new CustomGraphQLError(ex.getMessage()));
            }

            // Output has no stored fields. Its deviceLists field is fetched by DeviceListResolver
            // only if the client selects it.
            builder.data(data);
            return builder.build();

        } finally {
            HierarchyAccessSemaphore.release(getClass().getName());
        }
    }


}
