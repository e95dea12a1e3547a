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
public class DeleteHierarchyNodes {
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
    @GraphQLName("DeleteHierarchyNodesInput")
    public static class Input {
        /**
         * The ids of the hierarchy nodes to delete
         */
        @GraphQLField
        @GraphQLNonNull
        public List<String> ids;
    }

    /**
     * Output type
     */
    @GraphQLType
    @GraphQLName("DeleteHierarchyNodesOutput")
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
            // The body is never run, because HierarchyNodeResolver supplies this field via
            // @GraphQLDataFetcher. The parameters only declare the field's limit, offset, orderBy
            // and filter arguments. After a batch delete, the client reads the remaining nodes
            // with the same paging and filtering as a normal query.
            return null; //see hierarchyNodes resolver
        }
    }
}
