/*
 * Moves one or more hierarchy nodes to a new position and can overwrite properties on them. Under
 * the HierarchyAccessSemaphore guard, it looks up each requested id and rejects the request if any
 * id is missing or any existing node fails the service's user-or-public check. It then maps the
 * optional input deltas onto service-layer inputs and calls moveNodes once for all ids. The moved
 * nodes are converted to GraphQL nodes in the output, and HierarchyNodeResolver fetches the
 * output's hierarchyNodes field separately.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.move;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.HierarchyAccessSemaphore;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeHelper;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.graphql.service.hierarchy.input.CopyOrMoveObjectDeltaInput;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.nio.file.AccessDeniedException;
import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Resolver to move one or multiple hierarchy nodes. The provided nodes must exist.
 */
public class MoveHierarchyNodesResolver implements DataFetcher<DataFetcherResult<MoveHierarchyNodes.Output>> {
    private static final Logger LOGGER = Logger.getLogger(MoveHierarchyNodesResolver.class.getName());
    private static final HierarchyNodeHelper HELPER = new HierarchyNodeHelper();
    /**
     * The helper, service and user retriever are single static instances shared by every call of
     * get.
     */
    private static final HierarchyService HIERARCHY_SERVICE = new HierarchyService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<MoveHierarchyNodes.Output> get(final DataFetchingEnvironment env) throws Exception {
        // This is acquired outside the try, so an exception from acquire skips both the catch and
        // the release.
        HierarchyAccessSemaphore.acquire(this.getClass().getName());

        try {
            final MoveHierarchyNodes.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", MoveHierarchyNodes.Input.class);
            final String executingUserId = USER_RETRIEVER.getCurrentUserId().orElseThrow(() -> new AccessDeniedException("No user is logged in."));

            //verify that the hierarchy nodes exist
            final Collection<Optional<IPersistedHierarchyNode>> optionalHierarchyNodes = input.nodeIds.stream().map(HIERARCHY_SERVICE::getById).collect(Collectors.toList());
            // Existence is checked before permissions. A request that names an unknown id
            // therefore gets a not-found error even when other ids would also be denied.
            final Collection<String> notExistingHierarchyNodeIds = HIERARCHY_SERVICE.findNotExistingHierarchyNodeIds(optionalHierarchyNodes, input.nodeIds);

            if (!notExistingHierarchyNodeIds.isEmpty()) {
                final String notExistingIdsString = String.join(",", notExistingHierarchyNodeIds);
                LOGGER.log(Level.INFO, () -> "Hierarchy nodes with ids [" + notExistingIdsString + "] does not exist.");
                // The error carries all missing ids joined by commas, so missing ids x and y give
                // "x,y". Nothing is moved.
                return DataFetcherResult.<MoveHierarchyNodes.Output>newResult().error(new EntityNotFoundGraphQLError(notExistingIdsString)).build();
            }

            //check for forbidden access
            final Collection<String> hierarchyNodesNotByUserOrPublic = HIERARCHY_SERVICE.findExistingHierarchyNodeIdsNotByUserIdOrPublic(optionalHierarchyNodes, executingUserId);

            if (!hierarchyNodesNotByUserOrPublic.isEmpty()) {
                final String permissionDeniedHierarchyNodeIdsString = String.join(",", hierarchyNodesNotByUserOrPublic);
                LOGGER.log(Level.WARNING, () -> "User with id " + executingUserId + " is not allowed to move the hierarchy nodes with ids [" + permissionDeniedHierarchyNodeIdsString + "].");
                // Any denied node rejects the whole move before the service is called. Only the
                // log lists the denied ids; the client error names none.
                return DataFetcherResult.<MoveHierarchyNodes.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
            }

            //map deltas to service layer
            final CopyOrMoveObjectDeltaInput recursiveObjectDelta = new CopyOrMoveObjectDeltaInput();
            // flatMap turns both an absent delta object and an absent field into Optional.empty.
            // For example, with recursiveObjectDelta holding isPublic=true and no isDeleted,
            // isPublic becomes Optional.of(true) and isDeleted stays empty.
            recursiveObjectDelta.setIsPublic(input.recursiveObjectDelta.flatMap(d -> d.isPublic));
            recursiveObjectDelta.setIsDeleted(input.recursiveObjectDelta.flatMap(d -> d.isDeleted));

            final CopyOrMoveObjectDeltaInput rootObjectDelta = new CopyOrMoveObjectDeltaInput();
            // Only the name goes into the root delta. The public and deleted flags stay in the
            // separate recursive delta above.
            rootObjectDelta.setName(input.rootObjectDelta.flatMap(d -> d.name));

            // Both deltas are always wrapped in Optional.of, even when every field inside is
            // empty, so the service always receives delta objects rather than absent ones.
            final List<IPersistedHierarchyNode> movedNodes = HIERARCHY_SERVICE.moveNodes(
                    input.nodeIds,
                    input.hierarchyNodePosition,
                    Optional.of(recursiveObjectDelta),
                    Optional.of(rootObjectDelta));

            final MoveHierarchyNodes.Output output = new MoveHierarchyNodes.Output();
            // Each persisted node is converted with buildFromPersisted, in the same order as the
            // list that moveNodes returns.
            output.movedHierarchyNodes = movedNodes.stream().map(HELPER::buildFromPersisted).collect(Collectors.toList());

            return DataFetcherResult.<MoveHierarchyNodes.Output>newResult().data(output).build();
        } catch (final Exception ex) {
            // Unlike in the delete resolvers, every exception thrown inside the try becomes a
            // single CustomGraphQLError with the exception message and no data. This includes the
            // AccessDeniedException for a missing user and any failure from moveNodes.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return DataFetcherResult.<MoveHierarchyNodes.Output>newResult().error(new CustomGraphQLError(ex.getMessage())).build();
        } finally {
            // This runs after the catch as well, so the guard is released on every path once it
            // has been acquired.
            HierarchyAccessSemaphore.release(this.getClass().getName());
        }
    }
}
