package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.delete;

import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.EHierarchyNodeOrderBy;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeFilter;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

/**
 * Input type
 */
@GraphQLType
public class DeleteHierarchyNode {
    /**
     * Input
     */
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    /**
     * Custom Input
     */
    @GraphQLType
    @GraphQLName("DeleteHierarchyNodeInput")
    public static class Input {
        /**
         * The id of the hierarchy node to delete
         */
        @GraphQLField
        @GraphQLNonNull
        public String id;
    }

    /**
     * Output type
     */
    @GraphQLType
    @GraphQLName("DeleteHierarchyNodeOutput")
    public static class Output {
        /**
         * Resolve the hierarchy nodes field via the resolver
         *
         * @param limit limit of hierarchy nodes
         * @param offset offset of hierarchy nodes
         * @param orderBy ordering of hierarchy nodes
         * @param filter filter to apply on hierarchy nodes
         * @return The hierarchy nodes
         */
        @GraphQLField
        @GraphQLDataFetcher(HierarchyNodeResolver.class)
        public List<@GraphQLNonNull HierarchyNode> hierarchyNodes(
                @GraphQLName("limit") int limit,
                @GraphQLName("offset") int offset,
                @GraphQLName("orderBy") List<@GraphQLNonNull EHierarchyNodeOrderBy> orderBy,
                @GraphQLName("filter") HierarchyNodeFilter filter) {
            // Never called: HierarchyNodeResolver resolves the hierarchyNodes field through
            // @GraphQLDataFetcher. This signature only declares the field's limit, offset, orderBy
            // and filter arguments. Output therefore holds no state of its own, so the mutation
            // returns an empty object, and the node list is fetched by the resolver once the
            // delete has run.
            return null; //see hierarchyNodes resolver
        }
    }
}
