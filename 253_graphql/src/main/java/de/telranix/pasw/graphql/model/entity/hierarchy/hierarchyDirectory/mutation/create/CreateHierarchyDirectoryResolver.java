/*
 * Resolves the create mutation in two persistence steps under the shared hierarchy lock. It first
 * stores a new directory for the current user, then creates a hierarchy node of directory type
 * that refers to that directory's id. Both results are converted to GraphQL types and returned
 * together. Without a logged-in user it returns a permission-denied error. Any exception is logged
 * and returned as a custom error with its message, and the lock is released on every path.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.HierarchyAccessSemaphore;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectoryHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.HierarchyDirectoryService;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.input.CreateHierarchyDirectoryInput;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IPersistedHierarchyDirectory;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateHierarchyDirectoryResolver implements DataFetcher<DataFetcherResult<CreateHierarchyDirectory.Output>> {

    private static final Logger LOGGER = Logger.getLogger(CreateHierarchyDirectoryResolver.class.getName());
    private static final HierarchyDirectoryHelper HELPER = new HierarchyDirectoryHelper();
    private static final HierarchyDirectoryService SERVICE = new HierarchyDirectoryService();
    private static final HierarchyNodeHelper HIERARCHY_HELPER = new HierarchyNodeHelper();
    private static final HierarchyService HIERARCHY_SERVICE = new HierarchyService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

    @Override
    public DataFetcherResult<CreateHierarchyDirectory.Output> get(DataFetchingEnvironment env) throws Exception {
        // Taken outside the try, so a failed acquire skips the finally and releases no permit that
        // was not held. Every path after this point ends in the release.
        HierarchyAccessSemaphore.acquire(this.getClass().getName());
        try {
            final CreateHierarchyDirectory.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateHierarchyDirectory.Input.class);
            final Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();
            if (optCurrentUser.isEmpty()) {
                return DataFetcherResult.<CreateHierarchyDirectory.Output>newResult()
                        .error(new PermissionDeniedGraphQLError())
                        .build();
            }
            // The current user's id is passed both to this create input and to node creation
            // below. The name comes straight from the required input field.
            final CreateHierarchyDirectoryInput createInput = new CreateHierarchyDirectoryInput(input.name, optCurrentUser.get().id());
            createInput.setIsPublic(input.isPublic);
            final IPersistedHierarchyDirectory created = SERVICE.create(createInput);

            // Must follow the create call, because the node refers to the directory by the id the
            // service assigned to it. The optional position from the input is handed on as given.
            final IPersistedHierarchyNode node = HIERARCHY_SERVICE.createNode(
                    EHierarchyNodeObjectType.HIERARCHY_DIRECTORY,
                    created.id(),
                    optCurrentUser.get().id(),
                    input.hierarchyNodePosition
            );

            final CreateHierarchyDirectory.Output output = new CreateHierarchyDirectory.Output();
            output.hierarchyDirectory = HELPER.buildFromPersisted(created);
            output.hierarchyNode = HIERARCHY_HELPER.buildFromPersisted(node);
            return DataFetcherResult.<CreateHierarchyDirectory.Output>newResult()
                    .data(output)
                    .build();
        } catch (Exception ex) {
            // Also covers failures of the argument helper and of either service call, since all of
            // them run inside the try.
            LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
            return DataFetcherResult.<CreateHierarchyDirectory.Output>newResult()
                    .error(new CustomGraphQLError(ex.getMessage()))
                    .build();
        } finally {
            HierarchyAccessSemaphore.release(this.getClass().getName());
        }
    }
}
