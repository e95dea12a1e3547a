/*
 * Data fetchers for hierarchy nodes. The main get returns node lists for the root query, for
 * several node mutation outputs, for a node's children or for a user's nodes. Each list branch
 * first narrows the nodes by the current user through HierarchyService, using getAllPermitted or
 * isByUserIdOrPublic, and then applies the default arguments. OptionalSingle resolves a node's
 * parent, and Single finds the one node that wraps a given directory or device list. All of them
 * throw UnsupportedSourceException for any other source.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.DaoHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.entity.deviceList.DeviceList;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectory;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.copy.CopyHierarchyNodes;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.delete.DeleteHierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.delete.DeleteHierarchyNodes;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.move.MoveHierarchyNodes;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IHierarchyNodeDao;
import de.telranix.pasw.metadata.api.exception.MissingPersistedReferenceException;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class HierarchyNodeResolver implements DataFetcher<DataFetcherResult<List<HierarchyNode>>> {

    /**
     * Shared by all fetcher instances and the nested classes; the helper supplies both entity
     * building and default-argument reduction.
     */
    private static final HierarchyNodeHelper HELPER = new HierarchyNodeHelper();
    private static final HierarchyService HIERARCHY_SERVICE = new HierarchyService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    public static class OptionalSingle implements DataFetcher<Optional<HierarchyNode>> {
        @Override
        public Optional<HierarchyNode> get(DataFetchingEnvironment env) throws Exception {
            final var source = env.getSource();
            final var dao = DaoHelper.getDao(IHierarchyNodeDao.class);
            // A root node has no parentId and gets an empty result without any DAO read.
            if (source instanceof HierarchyNode) {
                final var id = ((HierarchyNode) source).id;
                final var optParentId = ((HierarchyNode) source).parentId;
                if (optParentId.isEmpty()) {
                    return Optional.empty();
                }
                // A parentId that points at no stored entry throws
                // MissingPersistedReferenceException with the parent id and this node's id.
                return dao.readEntry(optParentId.get()).map(entity -> Optional.of(HELPER.buildFromPersisted(entity))).orElseThrow(() -> new MissingPersistedReferenceException(optParentId.get(), id));
            } else {
                throw new UnsupportedSourceException(env);
            }
        }
    }

    /**
     * Resolves the node that wraps a HierarchyDirectory or a DeviceList; both branches run the
     * same lookup and differ only in the object type they keep.
     */
    public static class Single implements DataFetcher<HierarchyNode> {
        @Override
        public HierarchyNode get(DataFetchingEnvironment env) throws Exception {
            final var source = env.getSource();
            final var dao = DaoHelper.getDao(IHierarchyNodeDao.class);
            if (source instanceof HierarchyDirectory) {
                final var id = ((HierarchyDirectory) source).id;
                // Nodes are looked up by objectId and then narrowed to directory-type nodes, so a
                // node of another type with the same objectId is not counted.
                final var list = dao.readEntriesWhereColumnIs("objectId", id).stream()
                        .filter(it -> it.objectType() == EHierarchyNodeObjectType.HIERARCHY_DIRECTORY)
                        .collect(Collectors.toList());
                // Exactly one match is required: none, two or more all throw
                // IllegalStateException.
                if (list.size() != 1) {
                    throw new IllegalStateException("Unable to determine unique hierachy node for object '" + id + "' ");
                }
                return HELPER.buildFromPersisted(list.iterator().next());
            } else if(source instanceof DeviceList) {
                final var id = ((DeviceList) source).id;
                final var list = dao.readEntriesWhereColumnIs("objectId", id).stream()
                        .filter(it -> it.objectType() == EHierarchyNodeObjectType.DEVICE_LIST)
                        .collect(Collectors.toList());
                if (list.size() != 1) {
                    throw new IllegalStateException("Unable to determine unique hierachy node for object '" + id + "' ");
                }
                return HELPER.buildFromPersisted(list.iterator().next());
            } else {
                throw new UnsupportedSourceException(env);
            }
        }
    }

    @Override
    public DataFetcherResult<List<HierarchyNode>> get(DataFetchingEnvironment env) throws Exception {
        final var defaultArgs = ArgumentHelper.<EHierarchyNodeOrderBy, HierarchyNodeFilter>getDefaultQueryArguments(env, HierarchyNodeFilter.class);
        final var source = env.getSource();

        final var builder = DataFetcherResult.<List<HierarchyNode>>newResult();
        // Without a logged-in user the result carries a PermissionDeniedGraphQLError and no data
        // rather than an exception.
        var executingUserId = USER_RETRIEVER.getCurrentUserId();
        if (executingUserId.isEmpty()) {
            return builder.error(new PermissionDeniedGraphQLError()).build();
        }
        // For the root query and for the delete, copy and move mutation outputs, the list is every
        // node that HierarchyService.getAllPermitted returns for the current user, not only the
        // nodes the mutation touched.
        if (EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof DeleteHierarchyNode.Output || source instanceof DeleteHierarchyNodes.Output || source instanceof CopyHierarchyNodes.Output || source instanceof MoveHierarchyNodes.Output) {
            return builder.data(HELPER.reduceListByDefaultArgs(
                    HIERARCHY_SERVICE.getAllPermitted(executingUserId.get()).stream()
                            .map(entity -> HELPER.buildFromPersisted(entity)).collect(Collectors.toList()),
                    defaultArgs)).build();
        } else if (source instanceof HierarchyNode) {
            final var id = ((HierarchyNode) source).id;
            // Children come from readAllNodesByParentId and are filtered by isByUserIdOrPublic
            // before reduction, so limit and offset apply only to the nodes that pass, not to all
            // children.
            return builder.data(HELPER.reduceListByDefaultArgs(
                    HIERARCHY_SERVICE.readAllNodesByParentId(id)
                            .stream().filter(it -> HIERARCHY_SERVICE.isByUserIdOrPublic(it, executingUserId.get()))
                            .map(entity -> HELPER.buildFromPersisted(entity)).collect(Collectors.toList()),
                    defaultArgs))
                    .build();
        } else if (source instanceof User) {
            final var userId = ((User) source).id();
            // The visibility check uses the executing user's id, not the source user's, so someone
            // viewing another user's nodes sees only those that isByUserIdOrPublic accepts for the
            // viewer.
            return builder.data(HELPER.reduceListByDefaultArgs(
                    HIERARCHY_SERVICE.readAllNodesByCreatedByUserId(userId)
                            .stream().filter(it -> HIERARCHY_SERVICE.isByUserIdOrPublic(it, executingUserId.get()))
                            .map(entity -> HELPER.buildFromPersisted(entity)).collect(Collectors.toList()),
                    defaultArgs))
                    .build();
        } else {
            throw new UnsupportedSourceException(env);
        }
    }
}
