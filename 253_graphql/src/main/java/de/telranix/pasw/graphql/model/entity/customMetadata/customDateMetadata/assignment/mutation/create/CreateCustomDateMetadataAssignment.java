/*
 * Declares the GraphQL argument and result shapes for creating a date-valued custom metadata
 * assignment. The resolver reads Input from the "input" argument and returns Output, which wraps
 * the assignment it just stored.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.mutation.create;

import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.assignment.CustomDateMetadataAssignment;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

public class CreateCustomDateMetadataAssignment {
    @GraphQLField @GraphQLNonNull public Input input;

    @GraphQLType
    @GraphQLName("CreateCustomDateMetadataAssignmentInput")
    public static class Input {
        @GraphQLField @GraphQLNonNull public String metadataId;
        @GraphQLField @GraphQLNonNull public ECustomMetadataAssigneeType assigneeType;
        @GraphQLField @GraphQLNonNull public String assigneeId;
        /**
         * Expected as a 'yyyy-MM-dd' date string; the resolver rejects other formats but stores
         * this text unchanged.
         */
        @GraphQLField @GraphQLNonNull public String value;
    }

    @GraphQLType
    @GraphQLName("CreateCustomDateMetadataAssignmentOutput")
    public static class Output {
        /**
         * Filled by the resolver from the entry it just persisted, so it carries the same
         * metadataId, assignee and value as the input.
         */
        @GraphQLField @GraphQLNonNull public CustomDateMetadataAssignment customDateMetadataAssignment;
    }
}
