/*
 * Resolves the list of hierarchy directories for a GraphQL query. get reads the default query
 * arguments and requires a current user id. When the parent is the root query or a
 * DeleteHierarchyDirectory.Output, it loads every directory the service permits for that user,
 * converts each one with the helper and reduces the list by those arguments. The nested Single
 * fetcher rejects every source.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.delete.DeleteHierarchyDirectory;
import de.telranix.pasw.graphql.model.entity.user.UserRetriever;
import de.telranix.pasw.graphql.model.error.PermissionDeniedGraphQLError;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.graphql.service.hierarchy.hierarchyDirectory.HierarchyDirectoryService;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class HierarchyDirectoryResolver implements DataFetcher<DataFetcherResult<List<HierarchyDirectory>>> {

    /**
     * Created once with the class and shared by every call of get.
     */
    private static final HierarchyDirectoryHelper HELPER = new HierarchyDirectoryHelper();
    private static final HierarchyDirectoryService SERVICE = new HierarchyDirectoryService();
    private static final UserRetriever USER_RETRIEVER = new UserRetriever();
    
    public static class Single implements DataFetcher<HierarchyDirectory> {

        /**
         * This should never be called; every source is unsupported.
         * @throws Exception 
         */
        @Override
        public HierarchyDirectory get(DataFetchingEnvironment env) throws Exception {
            env.getSource();
            throw new UnsupportedSourceException(env);
        }
    }
    
    @Override
    public DataFetcherResult<List<HierarchyDirectory>> get(DataFetchingEnvironment env) throws Exception {

        IDefaultQueryArgs<EHierarchyDirectoryOrderBy, HierarchyDirectoryFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, HierarchyDirectoryFilter.class);

        Object source = env.getSource();

        DataFetcherResult.Builder<List<HierarchyDirectory>> builder = DataFetcherResult.newResult();
        
        Optional<String> executingUserId = USER_RETRIEVER.getCurrentUserId();
        
        // Without a current user the result carries only a PermissionDeniedGraphQLError and no
        // data, and nothing is loaded.
        if (executingUserId.isEmpty()) {
            return builder.error(new PermissionDeniedGraphQLError()).build();
        }
        
        if (EnvironmentHelper.isParentTypeRootQuery(env) || source instanceof DeleteHierarchyDirectory.Output) {

            return builder.data(HELPER.reduceListByDefaultArgs(SERVICE.getAllPermitted(executingUserId.get()).stream().map(HELPER::buildFromPersisted).collect(Collectors.toList()), defaultArgs)).build();
        }

        // Any other parent is rejected with an exception rather than with an error in the result.
        throw new UnsupportedSourceException(env);
    }
    
}
