/*
 * Resolves the create mutation while holding HierarchyAccessSemaphore. It reads the input,
 * requires a current user, and creates the device list through DeviceListService. It then creates
 * a DEVICE_LIST hierarchy node pointing at the new list's id and converts both persisted objects
 * into GraphQL types. A missing user yields a permission error, and exceptions from creation or
 * conversion are logged and returned as a CustomGraphQLError.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceListHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.HierarchyAccessSemaphore;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.deviceList.CreateDeviceListInput;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.graphql.service.deviceList.ICreateDeviceListInput;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.metadata.api.entity.deviceList.IPersistedDeviceList;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateDeviceListResolver implements DataFetcher<DataFetcherResult<CreateDeviceList.Output>> {

    private static final Logger LOGGER = Logger.getLogger(CreateDeviceListResolver.class.getName());

    /**
     * The helpers and services are built once per class and shared by all calls of get.
     */
    private static final DeviceListHelper HELPER = new DeviceListHelper();
    private static final DeviceListService SERVICE = new DeviceListService();
    private static final HierarchyNodeHelper HIERARCHY_HELPER = new HierarchyNodeHelper();
    private static final HierarchyService HIERARCHY_SERVICE = new HierarchyService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<CreateDeviceList.Output> get(final DataFetchingEnvironment env) throws Exception {
        // The semaphore is acquired before the try, so the finally block releases it only after a
        // successful acquire, on every return path including the error returns.
        HierarchyAccessSemaphore.acquire(this.getClass().getName());
        try {
            // This read is outside the inner catch, so an unreadable argument is thrown from get
            // after the semaphore is released, rather than returned as a GraphQL error.
            final CreateDeviceList.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateDeviceList.Input.class);
            final Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();
            // Without a current user, nothing is created and only a permission error is returned.
            if (!optCurrentUser.isPresent()) {

                return DataFetcherResult.<CreateDeviceList.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
            }

            try {

                // The current user's id becomes the creator, and the optional fields pass through
                // as Optionals. hierarchyNodePosition is not included here because it is used only
                // for the node.
                final ICreateDeviceListInput createInput = CreateDeviceListInput.builder()
                        .name(input.name)
                        .createdByUserId(optCurrentUser.get().id())
                        .isPublic(input.isPublic)
                        .timeIntervalStart(input.timeIntervalStart)
                        .timeIntervalEnd(input.timeIntervalEnd)
                        .relativeTimePeriod(input.relativeTimePeriod)
                        .shouldContainAllDevices(input.shouldContainAllDevices)
                        .isEnrichedWithDefaultColumns(input.isEnrichedWithDefaultColumns)
                        .build();
                final IPersistedDeviceList created = SERVICE.create(createInput);

                // This call must follow SERVICE.create because the node references created.id().
                // The same user id is passed as for the list, together with the optional position.
                final IPersistedHierarchyNode node = HIERARCHY_SERVICE.createNode(EHierarchyNodeObjectType.DEVICE_LIST, created.id(), optCurrentUser.get().id(), input.hierarchyNodePosition);

                final CreateDeviceList.Output output = new CreateDeviceList.Output();
                output.deviceList = HELPER.buildFromPersisted(created);
                output.hierarchyNode = HIERARCHY_HELPER.buildFromPersisted(node);

                return DataFetcherResult.<CreateDeviceList.Output>newResult().data(output).build();

            } catch (final Exception ex) {

                // Both creation steps share this catch, so the client receives only the exception
                // message, whichever step failed.
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);

                return DataFetcherResult.<CreateDeviceList.Output>newResult()
                        .error(new CustomGraphQLError(ex.getMessage()))
                        .build();
            }
        } finally {
            HierarchyAccessSemaphore.release(this.getClass().getName());
        }

    }
}
