/*
 * Resolves security realms for GraphQL. The nested Single fetcher resolves the realm of a User
 * source by its securityRealmId. The list fetcher works only at the root query, where it loads
 * every realm and reduces the list using the default query arguments. Every other parent type gets
 * an UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.securityRealm;

import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.helpers.EnvironmentHelper;
import de.telranix.pasw.graphql.model.IDefaultQueryArgs;
import de.telranix.pasw.graphql.model.entity.user.User;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;

public class SecurityRealmResolver implements DataFetcher<List<SecurityRealm>> {
    
    private static final SecurityRealmHelper HELPER = new SecurityRealmHelper();
    private static final SecurityRealmRetriever RETRIEVER = new SecurityRealmRetriever();
    
    public static class Single implements DataFetcher<SecurityRealm> {

        @Override
        public SecurityRealm get(DataFetchingEnvironment env) throws Exception {
            
            Object source = env.getSource();

            if(source instanceof User) {
                
                String securityRealmId = ((User)source).securityRealmId;
                
                // A User whose realm id matches no known realm causes an IllegalStateException
                // instead of a null field.
                return RETRIEVER.getById(securityRealmId).orElseThrow(() -> new IllegalStateException("Unable to find SecurityRealm for User."));
            }
            
            throw new UnsupportedSourceException(env);
        }
        
    }
    
    @Override
    public List<SecurityRealm> get(DataFetchingEnvironment env) throws Exception {
        
        // The default arguments are parsed before the parent check, so invalid arguments fail even
        // for an unsupported source.
        IDefaultQueryArgs<ESecurityRealmOrderBy,SecurityRealmFilter> defaultArgs = ArgumentHelper.getDefaultQueryArguments(env, SecurityRealmFilter.class);

        env.getSource();

        if(EnvironmentHelper.isParentTypeRootQuery(env)) {
            
            List<SecurityRealm> all = RETRIEVER.getAll();
            // Filtering, ordering and paging are applied to the whole realm list in memory.
            return HELPER.reduceListByDefaultArgs(all, defaultArgs);
        }
        
        throw new UnsupportedSourceException(env);
    }
    
}
