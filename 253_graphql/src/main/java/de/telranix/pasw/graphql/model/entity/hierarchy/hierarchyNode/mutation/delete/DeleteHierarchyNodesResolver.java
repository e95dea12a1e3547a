/*
 * Deletes several hierarchy nodes, each with its descendants, under the same
 * HierarchyAccessSemaphore guard as the single-node resolver. It loads all requested nodes and
 * rejects the whole request if the service reports any of them as neither the user's nor public.
 * Otherwise it deletes the ids one by one and collects each failure as an error alongside an
 * output object.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.HierarchyAccessSemaphore;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.nio.file.AccessDeniedException;
import java.util.Collection;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Resolver to delete hierarchy nodes.
 */
public class DeleteHierarchyNodesResolver implements DataFetcher<DataFetcherResult<DeleteHierarchyNodes.Output>> {
    private static final Logger LOGGER = Logger.getLogger(DeleteHierarchyNodesResolver.class.getName());
    /**
     * These instances are created once when the class loads and are shared by all calls.
     */
    private static final HierarchyService SERVICE = new HierarchyService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<DeleteHierarchyNodes.Output> get(final DataFetchingEnvironment env) throws Exception {
        // This is acquired before the try, so the finally block at the end releases only a guard
        // that was actually taken.
        HierarchyAccessSemaphore.acquire(this.getClass().getName());

        try {
            final DeleteHierarchyNodes.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteHierarchyNodes.Input.class);
            // If no user is logged in, the exception propagates out of get uncaught.
            final String executingUserId = USER_RETRIEVER.getCurrentUserId().orElseThrow(() -> new AccessDeniedException("No user is logged in."));

            final DataFetcherResult.Builder<DeleteHierarchyNodes.Output> builder = DataFetcherResult.newResult();
            final DeleteHierarchyNodes.Output data = new DeleteHierarchyNodes.Output();

            final Collection<Optional<IPersistedHierarchyNode>> optionalHierarchyNodes = SERVICE.getByIds(input.ids);
            final Collection<String> existingNodeIdsNotByUserOrPublic = SERVICE.findExistingHierarchyNodeIdsNotByUserIdOrPublic(optionalHierarchyNodes, executingUserId);

            // One denied id is enough to reject the request before any delete runs, so nothing is
            // partly deleted for permission reasons. For example, denied ids a and b are logged as
            // [a,b], while the client error names no ids.
            if (!existingNodeIdsNotByUserOrPublic.isEmpty()) {
                final String permissionDeniedHierarchyNodeIdsString = String.join(",", existingNodeIdsNotByUserOrPublic);
                LOGGER.log(Level.WARNING, () -> "User with id " + executingUserId + " is not allowed to delete the hierarchy nodes with ids [" + permissionDeniedHierarchyNodeIdsString + "].");
                return DataFetcherResult.<DeleteHierarchyNodes.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
            }

            //delete each node recursively, collecting errors
            input.ids.forEach(id -> {
                // Failures are caught per id so the loop keeps going. For ids [a, b, c] where
                // deleting b throws, c is still attempted, and the result holds one error plus the
                // output data.
                try {
                    SERVICE.deleteNodeByIdRecursively(id);
                } catch (Exception ex) {
                    LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                    builder.error(new CustomGraphQLError(ex.getMessage()));
                }
            });

            //use the hierarchy nodes resolver to resolve the hierarchy node fields of
            //the DeleteHierarchyNodes.Output object
            builder.data(data);

            // Data is set even when some deletes failed, so the client can still query
            // hierarchyNodes through HierarchyNodeResolver.
            return builder.build();
        } finally {
            // This runs on every return and exception after the acquire.
            HierarchyAccessSemaphore.release(this.getClass().getName());
        }
    }
}
