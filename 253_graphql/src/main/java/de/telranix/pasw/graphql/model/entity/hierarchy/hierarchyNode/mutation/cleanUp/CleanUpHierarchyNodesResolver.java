/*
 * Clears hierarchy data: it deletes every hierarchy directory and then every hierarchy node, and
 * reports true.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.cleanUp;

import de.telranix.pasw.graphql.service.hierarchy.HierarchyService;
import de.telranix.pasw.graphql.service.hierarchyDirectory.HierarchyDirectoryService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

public class CleanUpHierarchyNodesResolver
        implements DataFetcher<DataFetcherResult<Boolean>> {

    private static final HierarchyService HIERARCHY_SERVICE = new HierarchyService();
    private static final HierarchyDirectoryService HIERARCHY_DIRECTORY_SERVICE =
            new HierarchyDirectoryService();

    @Override
    public DataFetcherResult<Boolean> get(
            final DataFetchingEnvironment env) throws Exception {
		// Directories are deleted first, then nodes. If either call throws, the exception leaves
		// get and true is never returned, and nothing here undoes the directories already deleted.
		HIERARCHY_DIRECTORY_SERVICE.deleteAll();
		HIERARCHY_SERVICE.deleteAllNodes();
        return DataFetcherResult.<Boolean>newResult().data(true)
                .build();
    }

}
