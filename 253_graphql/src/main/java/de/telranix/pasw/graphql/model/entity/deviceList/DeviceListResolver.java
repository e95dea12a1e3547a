/*
 * Fetches DeviceList objects for the schema through one shared service, helper and current-user
 * lookup. The outer class returns a list for root queries, delete mutation outputs and User
 * parents, and reports a permission error when nobody is logged in. OptionalSingle loads one list
 * by its id argument at the root, and Single follows a deviceListId from an assignment or device
 * filter parent. Every path turns persisted records into DeviceList objects via
 * DeviceListHelper.buildFromPersisted.
 */
package de.telranix.pasw.graphql.model.entity.deviceList;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.device.filter.DeviceListDeviceFilter;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumnAssignment.DeviceListColumnAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.deviceListDeviceAssignment.DeviceListDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.deviceList.mutation.delete.DeleteDeviceList;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.deviceList.DeviceListService;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.nio.file.AccessDeniedException;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class DeviceListResolver implements DataFetcher<DataFetcherResult<List<DeviceList>>> {
    /**
     * Created once when the class loads and shared by the outer fetcher and both nested fetchers.
     */
    private static final DeviceListHelper HELPER = new DeviceListHelper();
    private static final DeviceListService SERVICE = new DeviceListService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    public static class OptionalSingle implements DataFetcher<Optional<DeviceList>> {
        @Override
        public Optional<DeviceList> get(final DataFetchingEnvironment env) throws Exception {
            // Unlike the list fetcher, a missing user here throws instead of returning a GraphQL
            // error in the result.
            final String executingUserId = USER_RETRIEVER.getCurrentUserId().
                orElseThrow(() -> new AccessDeniedException("No user is logged in."));
            if (EnvironmentHelper.isParentTypeRootQuery(env)) {
                // A missing id raises AssertionError rather than a user-facing error.
                final String id = ArgumentHelper.getArgumentFromInput(env, "id", String.class)
                    .orElseThrow(() -> new AssertionError("id must be present."));
                // An empty result from getByIdIfPermitted stays an empty Optional, which GraphQL
                // shows as null.
                return SERVICE.getByIdIfPermitted(id, executingUserId).map(HELPER::buildFromPersisted);
            }
            throw new UnsupportedSourceException(env);
        }
    }

    public static class Single implements DataFetcher<DeviceList> {
        @Override
        public DeviceList get(final DataFetchingEnvironment env) throws Exception {
            // The parent object decides how the list is found: each supported parent type carries
            // a deviceListId field pointing at its list.
            final Object source = env.getSource();
            if (source instanceof DeviceListDeviceAssignment) {
                final String id = ((DeviceListDeviceAssignment) source).id;
                final String deviceListId = ((DeviceListDeviceAssignment) source).deviceListId;
                // A deviceListId with no stored list raises MissingPersistedReferenceException,
                // naming both the referencing object's id and the list id.
                return SERVICE.getById(deviceListId).map(HELPER::buildFromPersisted)
                    .orElseThrow(() -> new MissingPersistedReferenceException(id, deviceListId));

            }
            if (source instanceof DeviceListColumnAssignment) {
                final String id = ((DeviceListColumnAssignment) source).id;
                final String deviceListId = ((DeviceListColumnAssignment) source).deviceListId;
                return SERVICE.getById(deviceListId).map(HELPER::buildFromPersisted)
                    .orElseThrow(() -> new MissingPersistedReferenceException(id, deviceListId));
            }
            if (source instanceof DeviceListDeviceFilter) {
                final String id = ((DeviceListDeviceFilter) source).id;
                final String deviceListId = ((DeviceListDeviceFilter) source).deviceListId;
                return SERVICE.getById(deviceListId).map(HELPER::buildFromPersisted)
                    .orElseThrow(() -> new MissingPersistedReferenceException(id, deviceListId));
            }

            throw new UnsupportedSourceException(env);
        }
    }

    @Override
    public DataFetcherResult<List<DeviceList>> get(final DataFetchingEnvironment env) throws Exception {
        final IDefaultQueryArgs<EDeviceListOrderBy, DeviceListGraphQLFilter> defaultArgs =
            ArgumentHelper.getDefaultQueryArguments(env, DeviceListGraphQLFilter.class);
        final Object source = env.getSource();
        final DataFetcherResult.Builder<List<DeviceList>> builder = DataFetcherResult.newResult();
        final Optional<String> executingUserId = USER_RETRIEVER.getCurrentUserId();

        if (executingUserId.isEmpty()) {
            // With no logged-in user, the result carries PermissionDeniedGraphQLError and no data,
            // rather than throwing.
            return builder.error(new PermissionDeniedGraphQLError()).build();
        }

        // Root queries and the delete mutation output both take the lists that
        // getAllByUserIdOrPublic returns for the executing user, then apply the default arguments.
        if (EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof DeleteDeviceList.Output) {
            return builder.data(HELPER.reduceListByDefaultArgs(
                SERVICE.getAllByUserIdOrPublic(executingUserId.get()).stream().
                    map(HELPER::buildFromPersisted).collect(Collectors.toList()),
                defaultArgs
            )).build();
        }

        if (source instanceof User) {
            final String userId = ((User) source).id();
            final String currentUserId = executingUserId.get();
            // Lists created by the parent user are filtered again so that other users' private
            // lists stay hidden. User A viewing user B sees only B's public lists, while B viewing
            // B sees all of them.
            return builder.data(HELPER.reduceListByDefaultArgs(SERVICE.getAllByCreatedByUserId(userId).stream()
                .map(HELPER::buildFromPersisted)
                .filter(e -> Boolean.TRUE.equals(e.isPublic) || currentUserId.equals(e.createdByUserId))
                .collect(Collectors.toList()), defaultArgs)).build();
        }

        // Any other parent type is rejected, so using this fetcher under a new parent type needs a
        // new branch here.
        throw new UnsupportedSourceException(env);
    }
}
