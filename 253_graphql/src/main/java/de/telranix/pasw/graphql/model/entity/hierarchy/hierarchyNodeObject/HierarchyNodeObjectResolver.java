/*
 * Resolves the object that a hierarchy node points to for GraphQL. The nested Single fetcher reads
 * objectType and objectId from a HierarchyNode source and asks the shared retriever for the
 * persisted object. When no object is stored, it falls back to a placeholder object. The
 * list-valued fetcher accepts no source and always throws UnsupportedSourceException.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNodeObject;

import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNode;
import de.telranix.pasw.graphql.model.error.UnsupportedSourceException;
import de.telranix.pasw.metadata.api.entity.hierarchyNode.EHierarchyNodeObjectType;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.List;

public class HierarchyNodeObjectResolver implements DataFetcher<List<IHierarchyNodeObject>> {

    private static final HierarchyNodeObjectRetriever RETRIEVER = new HierarchyNodeObjectRetriever();

    public static class Single implements DataFetcher<IHierarchyNodeObject> {

        @Override
        public IHierarchyNodeObject get(DataFetchingEnvironment env) throws Exception {
            final Object source = env.getSource();
            if (source instanceof HierarchyNode) {
                final String id = ((HierarchyNode)source).id;
                final String objectId = ((HierarchyNode)source).objectId;
                final EHierarchyNodeObjectType objectType = ((HierarchyNode)source).objectType;
                // The dummy is built on every call, even when the lookup succeeds, because orElse
                // takes an already computed value. For DASHBOARD or REPORT the lookup throws
                // first, so the fallback is never reached.
                return RETRIEVER.getObjectByTypeAndId(objectType, objectId)
                                .orElse(RETRIEVER.getDummyObject(objectType, objectId));
            }
            else
            {
                throw new UnsupportedSourceException(env);
            }
        }
        
    }

    @Override
    public List<IHierarchyNodeObject> get(DataFetchingEnvironment env) throws Exception {
        throw new UnsupportedSourceException(env);
    }

    
}
