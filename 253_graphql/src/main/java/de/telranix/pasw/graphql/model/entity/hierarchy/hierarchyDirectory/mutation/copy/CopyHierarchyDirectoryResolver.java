/*
 * Resolves the copy mutation under the shared hierarchy lock. It reads the input, requires a
 * logged-in user, checks that the source directory exists and that the user may copy it, then asks
 * the directory service for a copy and wraps it in the output. Each refusal returns a result with
 * an error and no data rather than throwing. Any exception inside the work is logged and turned
 * into a custom error carrying its message, and the lock is released on every path.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.copy;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.HierarchyAccessSemaphore;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectoryHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.EntityNotFoundGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.HierarchyDirectoryService;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.input.CopyHierarchyDirectoryInput;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IPersistedHierarchyDirectory;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CopyHierarchyDirectoryResolver implements DataFetcher<DataFetcherResult<CopyHierarchyDirectory.Output>> {

    private static final Logger LOGGER = Logger.getLogger(CopyHierarchyDirectoryResolver.class.getName());
    private static final HierarchyDirectoryHelper HELPER = new HierarchyDirectoryHelper();
    private static final HierarchyDirectoryService SERVICE = new HierarchyDirectoryService();
    private static final HierarchyService HIERARCHY_SERVICE = new HierarchyService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<CopyHierarchyDirectory.Output> get(DataFetchingEnvironment env) throws Exception {
        // Acquired before the try, so if acquiring fails the finally block does not release a
        // permit this call never held.
        HierarchyAccessSemaphore.acquire(this.getClass().getName());
        try {
            final CopyHierarchyDirectory.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CopyHierarchyDirectory.Input.class);
            final Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();
            if (optCurrentUser.isEmpty()) {
                return DataFetcherResult.<CopyHierarchyDirectory.Output>newResult()
                        .error(new PermissionDeniedGraphQLError())
                        .build();
            }
            final Optional<IPersistedHierarchyDirectory> entity = SERVICE.read(input.id);

            if (entity.isEmpty()) {
                LOGGER.log(Level.INFO, () -> "Hierarchy directory with id %s does not exist.".formatted(input.id));
                return DataFetcherResult.<CopyHierarchyDirectory.Output>newResult()
                        .error(new EntityNotFoundGraphQLError(input.id))
                        .build();
            }

            // The hierarchy service decides permission from the source id and the current user's
            // id. A false answer yields a permission-denied error with no data, and the copy is
            // never attempted.
            if (!HIERARCHY_SERVICE.isExistingAndByUserIdOrPublic(input.id, optCurrentUser.get().id())) {
                LOGGER.log(Level.WARNING, () -> "User with id %s is not allowed to copy the hierarchy directory with id %s".formatted(optCurrentUser.get().id(), input.id));
                return DataFetcherResult.<CopyHierarchyDirectory.Output>newResult()
                        .error(new PermissionDeniedGraphQLError())
                        .build();
            }

            final CopyHierarchyDirectoryInput copyInput = new CopyHierarchyDirectoryInput(input.id);

            // Each of these three steps runs only when a delta was sent. Without one, the copy
            // input carries just the source id, with no new name, no creator id and no visibility
            // flag. Inside a delta, name and isPublic are passed on as they are, whether empty or
            // not.
            input.delta.ifPresent(delta -> copyInput.setName(delta.name));
            input.delta.ifPresent(delta -> copyInput.setCreatedByUserId(Optional.of(optCurrentUser.get().id())));
            input.delta.ifPresent(delta -> copyInput.setIsPublic(delta.isPublic));
            final IPersistedHierarchyDirectory copy = SERVICE.copy(copyInput);

            final CopyHierarchyDirectory.Output output = new CopyHierarchyDirectory.Output();
            output.hierarchyDirectory = HELPER.buildFromPersisted(copy);

            return DataFetcherResult.<CopyHierarchyDirectory.Output>newResult()
                    .data(output)
                    .build();
        } catch (Exception ex) {
            // Catches everything from the try, including a failure of the argument helper, so the
            // client receives the exception message as an error instead of the call throwing.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return DataFetcherResult.<CopyHierarchyDirectory.Output>newResult()
                    .error(new CustomGraphQLError(ex.getMessage()))
                    .build();
        } finally {
            HierarchyAccessSemaphore.release(this.getClass().getName());
        }
    }
}
