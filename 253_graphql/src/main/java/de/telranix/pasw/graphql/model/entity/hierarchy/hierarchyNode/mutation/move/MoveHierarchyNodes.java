package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.mutation.move;

import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.EHierarchyNodeOrderBy;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeFilter;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodePositionInput;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * Input type
 */
@GraphQLType
public class MoveHierarchyNodes {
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
    @GraphQLName("MoveHierarchyNodesInput")
    public static class Input {
        /**
         * The ids of the affected (moved) root objects.
         */
        @GraphQLField
        @GraphQLNonNull
        public List<String> nodeIds;

        /**
         * The position in the hierarchy.
         */
        @GraphQLField
        @GraphQLNonNull
        public HierarchyNodePositionInput hierarchyNodePosition;

        /**
         * Properties to overwrite on the selected (moved) objects.
         */
        @GraphQLField
        @GraphQLDescription("Properties to be overwritten on the affected (moved) root object.")
        public Optional<RootObjectDelta> rootObjectDelta = Optional.empty();

        /**
         * Properties to overwrite on recursively moved objects, e.g. selected objects
         * and all children recursively.
         */
        @GraphQLField
        @GraphQLDescription("Properties to be overwritten on all recursively affected (moved) objects.")
        public Optional<RecursiveObjectDelta> recursiveObjectDelta = Optional.empty();

        /**
         * Overrides applied only to the nodes listed in nodeIds, not to their descendants. The
         * resolver passes this to the service as the root delta. An absent name reaches the
         * service as an empty Optional.
         */
        @GraphQLType
        @GraphQLName("MoveHierarchyNodesInputRootObjectDelta")
        public static class RootObjectDelta {
            /**
             * An optional name for the moved root object.
             */
            @GraphQLField
            public Optional<String> name = Optional.empty();
        }

        /**
         * Overrides applied to the moved nodes and all their descendants. Each flag has three
         * states: empty leaves it unspecified, and true or false sets it. For example, isPublic
         * empty with isDeleted false passes only the deleted flag as a value.
         */
        @GraphQLType
        @GraphQLName("MoveHierarchyNodesInputRecursiveObjectDelta")
        public static class RecursiveObjectDelta {
            /**
             * Marks affected (moved) root objects and all children recursively as public or not.
             */
            @GraphQLField
            public Optional<Boolean> isPublic = Optional.empty();

            /**
             * Marks all affected (moved) objects and all children recursively as deleted or not.
             */
            @GraphQLField
            public Optional<Boolean> isDeleted = Optional.empty();
        }
    }

    /**
     * Output type
     */
    @GraphQLType
    @GraphQLName("MoveHierarchyNodesOutput")
    public static class Output {
        /**
         * This contains all moved objects.
         */
        @GraphQLField
        @GraphQLNonNull
        public List<@GraphQLNonNull HierarchyNode> movedHierarchyNodes;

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
        @GraphQLNonNull
        @GraphQLDataFetcher(HierarchyNodeResolver.class)
        public List<@GraphQLNonNull HierarchyNode> hierarchyNodes(
                @GraphQLName("limit") int limit,
                @GraphQLName("offset") int offset,
                @GraphQLName("orderBy") List<@GraphQLNonNull EHierarchyNodeOrderBy> orderBy,
                @GraphQLName("filter") HierarchyNodeFilter filter) {
            // Never called, because HierarchyNodeResolver fetches this field through
            // @GraphQLDataFetcher. The move resolver fills movedHierarchyNodes with the moved
            // nodes. This field instead lists nodes through the usual limit, offset, orderBy and
            // filter arguments.
            return null; //see hierarchyNodes resolver
        }
    }
}
