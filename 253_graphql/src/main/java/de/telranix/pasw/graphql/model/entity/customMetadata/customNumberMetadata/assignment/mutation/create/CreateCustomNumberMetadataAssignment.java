/*
 * Describes the GraphQL argument and result shapes for creating a number metadata assignment. The
 * required input object carries the metadata id, the assignee type and id, and the number to
 * store. The output wraps the created assignment. The annotations let the GraphQL annotations
 * library derive schema types under the names given in GraphQLName.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.mutation.create;

import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.assignment.CustomNumberMetadataAssignment;
import de.telranix.pasw.metadata.api.entity.customMetadata.ECustomMetadataAssigneeType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

public class CreateCustomNumberMetadataAssignment
{

    @GraphQLField
    @GraphQLNonNull
    public Input input;


    @SuppressWarnings("WeakerAccess")
    @GraphQLType
    @GraphQLName ("CreateCustomNumberMetadataAssignmentInput")
    public static class Input
    {

        // The id of the number metadata definition; the resolver reports an entity-not-found error
        // when no definition has this id.
        @GraphQLField
        @GraphQLNonNull
        public String metadataId;

        @GraphQLField
        @GraphQLNonNull
        public ECustomMetadataAssigneeType assigneeType;

        @GraphQLField
        @GraphQLNonNull
        public String assigneeId;

        // A boxed Double marked non-null, so the schema rejects a request that omits the number.
        @GraphQLField
        @GraphQLNonNull
        public Double value;

    }


    @SuppressWarnings("WeakerAccess")
    @GraphQLType
    @GraphQLName ("CreateCustomNumberMetadataAssignmentOutput")
    public static class Output
    {

        @GraphQLField
        @GraphQLNonNull
        public CustomNumberMetadataAssignment customNumberMetadataAssignment;

    }

}
