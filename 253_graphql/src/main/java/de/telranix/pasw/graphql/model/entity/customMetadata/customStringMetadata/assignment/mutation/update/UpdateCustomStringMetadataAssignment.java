/*
 * Declares the GraphQL input and output shapes for updating one custom string metadata assignment.
 * The input names the assignment by id and carries a patch, and the output returns the assignment
 * as stored after the update.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.mutation.update;

import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.assignment.CustomStringMetadataAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public class UpdateCustomStringMetadataAssignment {

    @GraphQLField
    @GraphQLNonNull
    public Input input;


    @GraphQLType
    @GraphQLName("UpdateCustomStringMetadataAssignmentInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String id;

        @GraphQLField
        @GraphQLNonNull
        public Patch patch;


        @GraphQLType
        @GraphQLName("UpdateCustomStringMetadataAssignmentInputPatch")
        public static class Patch {

            /**
             * Defaults to Optional.empty(), so an omitted value leaves the stored value unchanged;
             * the resolver falls back to the original through orElse.
             */
            @GraphQLField
            public Optional<String> value = Optional.empty();

        }
    }

    @GraphQLType
    @GraphQLName("UpdateCustomStringMetadataAssignmentOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public CustomStringMetadataAssignment customStringMetadataAssignment;
    }
}
