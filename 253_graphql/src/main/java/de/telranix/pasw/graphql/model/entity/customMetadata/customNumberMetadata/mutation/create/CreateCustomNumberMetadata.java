/*
 * Declares the GraphQL argument and result shapes for creating a custom number metadata entry. The
 * input carries only a required name, and the output wraps the created entity. The outer class
 * holds the non-null input argument that the matching resolver reads as an Input instance.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.create;

import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadata;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

public class CreateCustomNumberMetadata {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("CreateCustomNumberMetadataInput")
    public static class Input {
        @GraphQLField
        @GraphQLNonNull
        public String name;
    }

    @GraphQLType
    @GraphQLName("CreateCustomNumberMetadataOutput")
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        public CustomNumberMetadata customNumberMetadata;
    }
}
