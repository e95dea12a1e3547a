/*
 * Describes the GraphQL mutation arguments and result for updating a hierarchy directory. The
 * Input names the directory by id and carries a Patch of optional changes, and the Output carries
 * the directory as built from the service's update result. UpdateHierarchyDirectoryResolver copies
 * each Patch field into the service update input.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.mutation.update;

import de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory.HierarchyDirectory;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

@GraphQLType
public class UpdateHierarchyDirectory {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpdateHierarchyDirectoryInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String id;

        @GraphQLField
        @GraphQLNonNull
        public Patch patch;

        @GraphQLType
        @GraphQLName("UpdateHierarchyDirectoryInputPatch")
        public static class Patch {
            /**
             * Each Patch field starts as Optional.empty(), and the resolver forwards it to the
             * service input as it is, empty or not.
             */
            @GraphQLField
            public Optional<String> name = Optional.empty();

            @GraphQLField
            public Optional<Boolean> isPublic = Optional.empty();

            @GraphQLField
            public Optional<Boolean> isDeleted = Optional.empty();
        }
    }

    @GraphQLType
    @GraphQLName("UpdateHierarchyDirectoryOutput")
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        public HierarchyDirectory hierarchyDirectory;
    }
}
