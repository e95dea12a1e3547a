/*
 * Holds the arguments and result shape of the mutation that creates a boolean metadata assignment.
 * Input names the metadata, the kind and id of the assignee and the boolean value, and Output
 * carries the created assignment back. CreateCustomBooleanMetadataAssignmentResolver reads Input
 * from the "input" argument and fills Output.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.mutation.create;

import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.assignment.CustomBooleanMetadataAssignment;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

public class CreateCustomBooleanMetadataAssignment {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("CreateCustomBooleanMetadataAssignmentInput")
    public static class Input {

        @GraphQLField
        @GraphQLNonNull
        public String metadataId;

        /**
         * The resolver creates entries for DEVICE; any other type makes it throw an
         * IllegalArgumentException.
         */
        @GraphQLField
        @GraphQLNonNull
        public ECustomMetadataAssigneeType assigneeType;

        @GraphQLField
        @GraphQLNonNull
        public String assigneeId;

        @GraphQLField
        @GraphQLNonNull
        public Boolean value;

    }

    @GraphQLType
    @GraphQLName("CreateCustomBooleanMetadataAssignmentOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public CustomBooleanMetadataAssignment customBooleanMetadataAssignment;

    }

}
