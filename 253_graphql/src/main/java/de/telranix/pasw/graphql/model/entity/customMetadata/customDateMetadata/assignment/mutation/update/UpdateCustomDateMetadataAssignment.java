/*
 * Declares the GraphQL shapes for updating a date metadata assignment: the id to change, a patch
 * of optional new field values, and the updated assignment as output.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.update;

import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.CustomDateMetadataAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public class UpdateCustomDateMetadataAssignment {
    @GraphQLField @GraphQLNonNull public Input input;

    @GraphQLType
    @GraphQLName("UpdateCustomDateMetadataAssignmentInput")
    public static class Input {
        @GraphQLField @GraphQLNonNull public String id;

        @GraphQLField @GraphQLNonNull public Patch patch;

        @GraphQLType
        @GraphQLName("UpdateCustomDateMetadataAssignmentInputPatch")
        public static class Patch {
            /**
             * Defaults to empty, so an omitted value leaves the stored one unchanged; only the
             * value can be patched, while metadata and assignee stay fixed.
             */
            @GraphQLField public Optional<String> value = Optional.empty();
        }
    }

    @GraphQLType
    @GraphQLName("UpdateCustomDateMetadataAssignmentOutput")
    public static class Output {
        @GraphQLField @GraphQLNonNull public CustomDateMetadataAssignment customDateMetadataAssignment;
    }
}
