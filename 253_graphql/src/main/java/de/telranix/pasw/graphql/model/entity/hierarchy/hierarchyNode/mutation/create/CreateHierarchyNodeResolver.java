/*
 * Resolves the create-hierarchy-node mutation while holding the shared hierarchy lock. It reads
 * the input, requires a current user, asks HierarchyService to create the node for that user, and
 * converts the persisted result for the response. Every failure is returned as a GraphQL error
 * rather than thrown, and the lock is released on all paths.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.create;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.HierarchyAccessSemaphore;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.IPersistedHierarchyNode;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class CreateHierarchyNodeResolver implements DataFetcher<DataFetcherResult<CreateHierarchyNode.Output>> {
	private static final Logger LOGGER = Logger.getLogger(CreateHierarchyNodeResolver.class.getName());
	private static final HierarchyNodeHelper HELPER = new HierarchyNodeHelper();
	private static final HierarchyService SERVICE = new HierarchyService();
	private static final UserRetriever USER_RETRIEVER = new UserRetriever();

	@Override
	public DataFetcherResult<CreateHierarchyNode.Output> get(DataFetchingEnvironment env) throws Exception {
		// Taken before the try so the finally never releases a lock that was not acquired.
		HierarchyAccessSemaphore.acquire(this.getClass().getName());
		
		try {
			final CreateHierarchyNode.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CreateHierarchyNode.Input.class);

			// Without a current user, the mutation returns a permission error and never calls the
			// service.
			final Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();
			if (!optCurrentUser.isPresent()) {
				return DataFetcherResult.<CreateHierarchyNode.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
			}

			// Unlike the copy resolver, nothing here checks that the object exists or who owns it;
			// any such check is left to the service.
			final IPersistedHierarchyNode created = SERVICE.createNode(input.objectType, input.objectId, optCurrentUser.get().id(), input.hierarchyNodePosition);
			
			final CreateHierarchyNode.Output output = new CreateHierarchyNode.Output();
			output.hierarchyNode = HELPER.buildFromPersisted(created);

			return DataFetcherResult.<CreateHierarchyNode.Output>newResult().data(output).build();
		} catch (Exception ex) {
			// Logs the exception and turns its message into the client-facing error, including
			// when the input argument is missing.
			LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
			return DataFetcherResult.<CreateHierarchyNode.Output>newResult().error(new CustomGraphQLError(ex.getMessage())).build();
		} finally {
			// Runs after the early return and the error path too, so the lock is never left held.
			HierarchyAccessSemaphore.release(this.getClass().getName());
		}
	}
}
