/*
 * Resolves the update-hierarchy-directory mutation under the hierarchy access semaphore. It reads
 * the input, identifies the logged-in user, loads the directory and checks permission. It then
 * passes the patch to HierarchyDirectoryService.update and returns the rebuilt directory. Failures
 * inside the try become GraphQL errors in the result instead of thrown exceptions, and the finally
 * block releases the semaphore once it has been acquired.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.update;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.HierarchyAccessSemaphore;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectoryHelper;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.HierarchyDirectoryService;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.input.UpdateHierarchyDirectoryInput;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.nio.file.AccessDeniedException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdateHierarchyDirectoryResolver implements DataFetcher<DataFetcherResult<UpdateHierarchyDirectory.Output>> {

    private static final Logger LOGGER = Logger.getLogger(UpdateHierarchyDirectoryResolver.class.getName());

    private static final HierarchyDirectoryHelper HELPER = new HierarchyDirectoryHelper();
    private static final HierarchyDirectoryService SERVICE = new HierarchyDirectoryService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();
    private static final HierarchyService HIERARCHY_SERVICE = new HierarchyService();

    @Override
    public DataFetcherResult<UpdateHierarchyDirectory.Output> get(
            final DataFetchingEnvironment env) throws Exception {
        // Acquired before the try so the finally block only releases a semaphore that was actually
        // obtained; if acquire throws, release is not called.
        HierarchyAccessSemaphore.acquire(this.getClass().getName());
        try {
            final var input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", UpdateHierarchyDirectory.Input.class);
            // A missing user throws AccessDeniedException inside the try, so the catch turns it
            // into a CustomGraphQLError with the message "No user is logged in.".
            final var executingUserId = USER_RETRIEVER.getCurrentUserId().orElseThrow(() -> new AccessDeniedException("No user is logged in."));

            final var entity = SERVICE.read(input.id);
            // An unknown id yields an EntityNotFoundGraphQLError with no data; the finally block
            // still releases the semaphore.
            if(entity.isEmpty()) {
                return DataFetcherResult.<UpdateHierarchyDirectory.Output>newResult().error(new EntityNotFoundGraphQLError(input.id)).build();
            }
            if(!SERVICE.isPermitted(entity.get(), executingUserId)) {
                LOGGER.log(Level.WARNING, () -> "User with id " + executingUserId + " is not allowed to update the hierarchy directory with id " + input.id);
                return DataFetcherResult.<UpdateHierarchyDirectory.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
            }

            // The update input is keyed by the id of the loaded entity, and all three patch fields
            // are copied as given, including empty ones.
            final var updateInput = new UpdateHierarchyDirectoryInput(entity.get().id());
            updateInput.setName(input.patch.name);
            updateInput.setIsPublic(input.patch.isPublic);
            updateInput.setIsDeleted(input.patch.isDeleted);

            final var updated = SERVICE.update(updateInput);
            final var output = new UpdateHierarchyDirectory.Output();
            output.hierarchyDirectory = HELPER.buildFromPersisted(updated);

            return DataFetcherResult.<UpdateHierarchyDirectory.Output>newResult().data(output).build();

        } catch (Exception ex) {
            // Any exception in the try, such as a missing input argument or a failing service
            // call, is logged at SEVERE and returned as an error whose message is the exception
            // message.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return DataFetcherResult.<UpdateHierarchyDirectory.Output>newResult().error(new CustomGraphQLError(ex.getMessage())).build();
        } finally {
            HierarchyAccessSemaphore.release(this.getClass().getName());
        }

    }
}
