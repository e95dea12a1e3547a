/*
 * Describes the GraphQL shapes for creating custom boolean metadata. The mutation takes a required
 * input that carries only a name and returns an output wrapping the created entity.
 * CreateCustomBooleanMetadataResolver reads the input and fills the output.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.create;

import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadata;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

public class CreateCustomBooleanMetadata
{
    @GraphQLType
    @GraphQLName("CreateCustomBooleanMetadataInput")
    public static class Input
    {
        /**
         * Required, but the create resolver checks neither uniqueness nor emptiness.
         */
        @GraphQLField
        @GraphQLNonNull
        public String name;
    }

    @GraphQLType
    @GraphQLName("CreateCustomBooleanMetadataOutput")
    public static class Output
    {
        @GraphQLField
        @GraphQLNonNull
        public CustomBooleanMetadata customBooleanMetadata;
    }

    @GraphQLField
    @GraphQLNonNull
    public Input input;
}
