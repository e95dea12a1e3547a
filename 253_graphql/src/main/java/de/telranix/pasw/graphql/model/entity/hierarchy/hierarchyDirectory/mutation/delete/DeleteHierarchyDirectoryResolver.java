/*
 * Resolves the delete mutation under the shared hierarchy lock. It reads the directory by id,
 * requires a logged-in user, checks that the directory exists and that the directory service's
 * permission rule allows deletion, then deletes by id. On success it returns an empty output whose
 * directory list is filled by its own field fetcher. Refusals come back as errors without data.
 * Any exception is logged and returned as a custom error with its message.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.delete;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.HierarchyAccessSemaphore;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.HierarchyDirectoryService;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IPersistedHierarchyDirectory;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.nio.file.AccessDeniedException;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteHierarchyDirectoryResolver implements DataFetcher<DataFetcherResult<DeleteHierarchyDirectory.Output>> {

    private static final Logger LOGGER = Logger.getLogger(DeleteHierarchyDirectoryResolver.class.getName());
    private static final HierarchyDirectoryService SERVICE = new HierarchyDirectoryService();
    private static final HierarchyService HIERARCHY_SERVICE = new HierarchyService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<DeleteHierarchyDirectory.Output> get(DataFetchingEnvironment env) throws Exception {
        HierarchyAccessSemaphore.acquire(this.getClass().getName());
        try {
            final DeleteHierarchyDirectory.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeleteHierarchyDirectory.Input.class);
            // Read before the user check, so a missing user is detected only after this lookup has
            // run.
            final Optional<IPersistedHierarchyDirectory> entity = SERVICE.read(input.id);

            // With no user, the AccessDeniedException thrown here is caught below and returned as
            // a custom error with the message "No user is logged in.". It is not the
            // permission-denied error used for the other refusal.
            final String executingUserId = USER_RETRIEVER.getCurrentUserId().orElseThrow(() -> new AccessDeniedException("No user is logged in."));
            if (entity.isEmpty()) {
                LOGGER.log(Level.INFO, () -> "Hierarchy directory with id %s does not exist.".formatted(input.id));
                return DataFetcherResult.<DeleteHierarchyDirectory.Output>newResult()
                        .error(new EntityNotFoundGraphQLError(input.id))
                        .build();
            }

            // Here the directory service decides permission from the loaded entity and the
            // executing user's id, unlike the copy mutation, which asks the hierarchy service.
            if (!SERVICE.isPermitted(entity.get(), executingUserId)) {
                LOGGER.log(Level.WARNING, () -> "User with id %s is not allowed to delete the hierarchy directory with id %s".formatted(executingUserId, input.id));
                return DataFetcherResult.<DeleteHierarchyDirectory.Output>newResult()
                        .error(new PermissionDeniedGraphQLError())
                        .build();
            }

            SERVICE.deleteById(input.id);

            // No fields are set. The hierarchyDirectories field is resolved afterwards through its
            // annotated fetcher.
            final DeleteHierarchyDirectory.Output output = new DeleteHierarchyDirectory.Output();

            return DataFetcherResult.<DeleteHierarchyDirectory.Output>newResult()
                    .data(output)
                    .build();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return DataFetcherResult.<DeleteHierarchyDirectory.Output>newResult()
                    .error(new CustomGraphQLError(ex.getMessage()))
                    .build();
        } finally {
            HierarchyAccessSemaphore.release(this.getClass().getName());
        }
    }
}
