/*
 * Holds the arguments and result shape of the mutation that changes the value of an existing
 * boolean metadata assignment. Input pairs the assignment id with a Patch of optional fields, and
 * Output returns the assignment as stored after the update.
 * UpdateCustomBooleanMetadataAssignmentResolver applies the patch.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.update;

import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public class UpdateCustomBooleanMetadataAssignment {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpdateCustomBooleanMetadataAssignmentInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String id;

        @GraphQLField
        @GraphQLNonNull
        public Patch patch;

        @GraphQLType
        @GraphQLName("UpdateCustomBooleanMetadataAssignmentInputPatch")
        public static class Patch {

            /**
             * Defaults to empty, so leaving value out keeps the stored value instead of clearing
             * it.
             */
            @GraphQLField
            public Optional<Boolean> value = Optional.empty();

        }

    }

    @GraphQLType
    @GraphQLName("UpdateCustomBooleanMetadataAssignmentOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public CustomBooleanMetadataAssignment customBooleanMetadataAssignment;

    }

}
