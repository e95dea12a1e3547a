/*
 * Declares the GraphQL argument and result shapes for creating a hierarchy directory. The required
 * input gives a name, with optional visibility and an optional node position. The output returns
 * both the new directory and the hierarchy node made for it.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.create;

import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectory;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNode;
import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyNode.HierarchyNodePositionInput;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class CreateHierarchyDirectory {

    @GraphQLField
    @GraphQLNonNull
    public CreateHierarchyDirectory.Input input;

    @GraphQLType
    @GraphQLName("CreateHierarchyDirectoryInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String name;

        /**
         * Left empty when omitted. The resolver passes this Optional unchanged to the create
         * input, so visibility is then left to the directory service.
         */
        @GraphQLField
        public Optional<Boolean> isPublic = Optional.empty();

        /**
         * Handed unchanged to node creation, and empty when the client gives no position.
         */
        @GraphQLField
        public Optional<HierarchyNodePositionInput> hierarchyNodePosition = Optional.empty();
    }

    @GraphQLType
    @GraphQLName("CreateHierarchyDirectoryOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public HierarchyDirectory hierarchyDirectory;

        @GraphQLField
        @GraphQLNonNull
        @GraphQLDescription("The corresponding hierarchy node that has been created for the new object.")
        public HierarchyNode hierarchyNode;
    }
}
