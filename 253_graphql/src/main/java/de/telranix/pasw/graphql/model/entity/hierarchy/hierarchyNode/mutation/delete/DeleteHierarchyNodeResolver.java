/*
 * Deletes one hierarchy node together with its descendants. It reads the id from the input
 * argument, requires a logged-in user, checks that the node exists and that the user may delete
 * it, and then calls the service's recursive delete. The whole body runs inside
 * HierarchyAccessSemaphore, the same guard the other hierarchy mutation resolvers use.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.HierarchyAccessSemaphore;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.nio.file.AccessDeniedException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Resolver to delete a hierarchy node.
 */
public class DeleteHierarchyNodeResolver implements DataFetcher<DataFetcherResult<DeleteHierarchyNode.Output>> {
    private static final Logger LOGGER = Logger.getLogger(DeleteHierarchyNodeResolver.class.getName());
    /**
     * The service and the user retriever are created once when the class loads, and every call of
     * get shares them.
     */
    private static final HierarchyService SERVICE = new HierarchyService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<DeleteHierarchyNode.Output> get(final DataFetchingEnvironment env) throws Exception {
        // This is acquired before the try, so the finally block releases only after a successful
        // acquire. Every later return or exception passes through that release.
        HierarchyAccessSemaphore.acquire(this.getClass().getName());

        try {
            final DeleteHierarchyNode.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteHierarchyNode.Input.class);
            // If no user is logged in, the AccessDeniedException leaves get uncaught instead of
            // becoming a GraphQL error here.
            final String executingUserId = USER_RETRIEVER.getCurrentUserId().orElseThrow(() -> new AccessDeniedException("No user is logged in."));

            final Optional<IPersistedHierarchyNode> hierarchyNode = SERVICE.getById(input.id);

            if (hierarchyNode.isEmpty()) {
                LOGGER.log(Level.INFO, () -> "Hierarchy node with id " + input.id + " does not exist.");
                // A missing id ends the call with an error and no data, and no delete is
                // attempted.
                return DataFetcherResult.<DeleteHierarchyNode.Output>newResult().error(new EntityNotFoundGraphQLError(input.id)).build();
            }

            //if the hierarchyNode does not belong to the user and is not public the delete is not allowed
            if (!SERVICE.isByUserIdOrPublic(hierarchyNode.get(), executingUserId)) {
                LOGGER.log(Level.WARNING, () -> "User with id " + executingUserId + " is not allowed to delete the hierarchy node with id " + input.id);
                return DataFetcherResult.<DeleteHierarchyNode.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
            }

            final DataFetcherResult.Builder<DeleteHierarchyNode.Output> builder = DataFetcherResult.newResult();
            final DeleteHierarchyNode.Output data = new DeleteHierarchyNode.Output();

            // A failed delete is logged and recorded as an error, but the output is still attached
            // below, so the response carries both data and the error.
            try {
                SERVICE.deleteNodeByIdRecursively(input.id);
            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                builder.error(new CustomGraphQLError(ex.getMessage()));
            }

            // Output has no state of its own. Its hierarchyNodes field is fetched separately by
            // HierarchyNodeResolver, so the client can query nodes in the same response.
            builder.data(data);

            return builder.build();
        } finally {
            HierarchyAccessSemaphore.release(this.getClass().getName());
        }
    }
}
