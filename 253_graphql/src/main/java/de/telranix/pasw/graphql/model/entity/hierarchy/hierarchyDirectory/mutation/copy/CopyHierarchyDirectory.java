/*
 * Declares the GraphQL argument and result shapes for copying a hierarchy directory. A required
 * input names the source directory by id and may carry a delta of overrides. The output returns
 * the copied directory.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.copy;

import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectory;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class CopyHierarchyDirectory {

    @GraphQLField
    @GraphQLNonNull
    public CopyHierarchyDirectory.Input input;

    @GraphQLType
    @GraphQLName("CopyHierarchyDirectoryInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String id;

        /**
         * Stays empty when the client sends no delta. The resolver then applies none of the
         * overrides and builds the copy input from the source id alone.
         */
        @GraphQLField
        public Optional<Delta> delta = Optional.empty();

        @GraphQLType
        @GraphQLName("CopyHierarchyDirectoryInputDelta")
        public static class Delta {
            @GraphQLField
            public Optional<String> name = Optional.empty();

            @GraphQLField
            public Optional<Boolean> isPublic = Optional.empty();
        }
    }

    @GraphQLName("CopyHierarchyDirectoryOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public HierarchyDirectory hierarchyDirectory;

    }
}
