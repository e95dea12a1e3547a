/*
 * Resolves the copy-hierarchy-nodes mutation under a shared hierarchy lock. It reads the input,
 * requires a current user, loads every requested node and then checks in order that all exist and
 * that each is owned by the user or public. Only then does it build the two deltas and ask
 * HierarchyService to copy recursively. Failures become GraphQL errors in the result instead of
 * exceptions, and the lock is released on every path.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.copy;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.hierarchy.HierarchyAccessSemaphore;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeHelper;
import de.telranix.pasw.graphql.model.entity.user.User;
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

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

@SuppressWarnings("unchecked")
public class CopyHierarchyNodesResolver implements DataFetcher<DataFetcherResult<CopyHierarchyNodes.Output>> {
	private static final Logger LOGGER = Logger.getLogger(CopyHierarchyNodesResolver.class.getName());
	private static final HierarchyNodeHelper HELPER = new HierarchyNodeHelper();
	private static final HierarchyService HIERARCHY_SERVICE = new HierarchyService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();

	@Override
	public DataFetcherResult<CopyHierarchyNodes.Output> get(DataFetchingEnvironment env) throws Exception {
		// Acquired outside the try, so the finally only releases a lock that was actually taken;
		// early returns below still pass through the finally.
		HierarchyAccessSemaphore.acquire(this.getClass().getName());

		try {
			// Throws when the argument is missing, which the catch below turns into a
			// CustomGraphQLError.
			final CopyHierarchyNodes.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", CopyHierarchyNodes.Input.class);

			final Optional<User> optCurrentUser = USER_RETRIEVER.getCurrent();
			if (!optCurrentUser.isPresent()) {
				return DataFetcherResult.<CopyHierarchyNodes.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
			}

			// Loaded once and reused by both checks below, so each id is looked up only once.
			final Collection<Optional<IPersistedHierarchyNode>> optionalHierarchyNodes = input.nodeIds.stream().map(HIERARCHY_SERVICE::getById).collect(Collectors.toList());

			// Checking existence before permission means a request mixing a missing id with a
			// foreign one reports not-found first.
			final Collection<String> notExistingHierarchyNodeIds = HIERARCHY_SERVICE.findNotExistingHierarchyNodeIds(optionalHierarchyNodes, input.nodeIds);
			if (!notExistingHierarchyNodeIds.isEmpty()) {
				// For example, missing ids b and c become the single string "b,c" in both the log
				// line and the error.
				final String notExistingIdsString = String.join(",", notExistingHierarchyNodeIds);
				LOGGER.log(Level.INFO, () -> "Hierarchy nodes with ids [" + notExistingIdsString + "] does not exist.");
				return DataFetcherResult.<CopyHierarchyNodes.Output>newResult().error(new EntityNotFoundGraphQLError(notExistingIdsString)).build();
			}

			// Runs only after every id exists, so a permission failure never hides a missing node.
			final Collection<String> hierarchyNodesNotByUserOrPublic = HIERARCHY_SERVICE.findExistingHierarchyNodeIdsNotByUserIdOrPublic(optionalHierarchyNodes, optCurrentUser.get().id());
			if (!hierarchyNodesNotByUserOrPublic.isEmpty()) {
				final String permissionDeniedHierarchyNodeIdsString = String.join(",", hierarchyNodesNotByUserOrPublic);
				LOGGER.log(Level.WARNING, () -> "User with id " + optCurrentUser.get().id() + " is not allowed to copy the hierarchy nodes with ids ["+ permissionDeniedHierarchyNodeIdsString + "].");
				return DataFetcherResult.<CopyHierarchyNodes.Output>newResult().error(new PermissionDeniedGraphQLError()).build();
			}

			final CopyOrMoveObjectDeltaInput recursiveObjectDelta = new CopyOrMoveObjectDeltaInput();
			// flatMap yields empty when either the delta or its flag is absent, so an input
			// without recursiveObjectDelta leaves both flags empty.
			recursiveObjectDelta.setIsPublic(input.recursiveObjectDelta.flatMap(d -> d.isPublic));
			recursiveObjectDelta.setIsDeleted(input.recursiveObjectDelta.flatMap(d -> d.isDeleted));
			final CopyOrMoveObjectDeltaInput rootObjectDelta = new CopyOrMoveObjectDeltaInput();
			rootObjectDelta.setName(input.rootObjectDelta.flatMap(d -> d.name));
			// Both deltas are always wrapped as present, even when every property inside them is
			// empty.
			List<IPersistedHierarchyNode> copies = HIERARCHY_SERVICE.copyNodesRecursively(input.nodeIds, optCurrentUser.get().id(), input.hierarchyNodePosition, Optional.of(recursiveObjectDelta), Optional.of(rootObjectDelta));

			final CopyHierarchyNodes.Output output = new CopyHierarchyNodes.Output();
			// Converts each persisted copy into the GraphQL node type for the response.
			output.newHierarchyNodes = copies.stream().map(entity -> HELPER.buildFromPersisted(entity)).collect(Collectors.toList());

			return DataFetcherResult.<CopyHierarchyNodes.Output>newResult().data(output).build();
		} catch (Exception ex) {
			LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
			return DataFetcherResult.<CopyHierarchyNodes.Output>newResult().error(new CustomGraphQLError(ex.getMessage())).build();
		} finally {
			// Releases under the same key used to acquire, the class name.
			HierarchyAccessSemaphore.release(this.getClass().getName());
		}		
	}
}
