/*
 * Resolves the copy mutation while holding HierarchyAccessSemaphore. It reads the input, requires
 * a current user, loads the source list and checks that the user is permitted to use it. It then
 * asks DeviceListService for a copy with the optional overrides and converts the copy through
 * DeviceListHelper. Each rejection returns a GraphQL error instead of data, and exceptions from
 * the service steps are logged and returned as a CustomGraphQLError.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.mutation.copy;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.HierarchyAccessSemaphore;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.CopyDeviceListInput;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CopyDeviceListResolver implements DataFetcher<DataFetcherResult<CopyDeviceList.Output>> {

    private static final Logger LOGGER = Logger.getLogger(CopyDeviceListResolver.class.getName());

    private static final DeviceListHelper HELPER = new DeviceListHelper();
    private static final DeviceListService SERVICE = new DeviceListService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<CopyDeviceList.Output> get(final DataFetchingEnvironment env) throws Exception {
        // The semaphore is acquired before the try, so the finally block releases it only after a
        // successful acquire. Every return path below, including the error returns, goes through
        // that release.
        HierarchyAccessSemaphore.acquire(this.getClass().getName());
        try {

            // This read is inside the outer try but outside the inner catch. An unreadable
            // argument is therefore thrown from get after the semaphore has been released.
            final CopyDeviceList.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CopyDeviceList.Input.class);
            final Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();
            // Without a current user, the request is refused with a permission error before any
            // lookup takes place.
            if (optCurrentUser.isEmpty()) {

                return DataFetcherResult.<CopyDeviceList.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
            }

            try {

                final String executingUserId = optCurrentUser.get().id();

                // The source list is looked up first, so an unknown id yields an
                // EntityNotFoundGraphQLError carrying that id instead of a failure from the copy
                // itself.
                final Optional<IPersistedDeviceList> deviceList = SERVICE.getById(input.id);
                if (deviceList.isEmpty()) {

                    LOGGER.log(Level.INFO, () -> "Device list with id " + input.id + " does not exist.");
                    return DataFetcherResult.<CopyDeviceList.Output>newResult().error(new EntityNotFoundGraphQLError(input.id)).build();
                }

                // The check runs against the stored source list and the caller's id. A denied user
                // gets the same error as a missing user.
                if (!DeviceListService.isPermitted(deviceList.get(), executingUserId)) {

                    LOGGER.log(Level.WARNING, () -> "User with id " + executingUserId + " is not allowed to copy the device list with id " + input.id);
                    return DataFetcherResult.<CopyDeviceList.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
                }

                // flatMap yields empty when either the delta or its field is absent. For example,
                // delta {name: "Copy"} gives name Optional.of("Copy") and an empty isPublic.
                // createdByUserId is always present here, because the empty-user case returned
                // above.
                final CopyDeviceListInput copyInput = CopyDeviceListInput.builder()
                        .id(input.id)
                        .name(input.delta.flatMap(delta -> delta.name))
                        .isPublic(input.delta.flatMap(delta -> delta.isPublic))
                        .createdByUserId(optCurrentUser.map(User::id))
                        .build();

                final IPersistedDeviceList copy = SERVICE.copy(copyInput);

                final CopyDeviceList.Output output = new CopyDeviceList.Output();
                output.deviceList = HELPER.buildFromPersisted(copy);

                return DataFetcherResult.<CopyDeviceList.Output>newResult().data(output).build();

            } catch (final Exception ex) {

                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);

                return DataFetcherResult.<CopyDeviceList.Output>newResult()
                        .error(new CustomGraphQLError(ex.getMessage()))
                        .build();
            }
        } finally {
            HierarchyAccessSemaphore.release(this.getClass().getName());
        }
    }
}
