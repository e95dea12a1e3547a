/*
 * Declares the GraphQL input and output shapes for creating a custom string metadata entry. The
 * input takes only a required name, and the output returns the created entry as the GraphQL
 * CustomStringMetadata type.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.create;

import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadata;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

public class CreateCustomStringMetadata {

    @GraphQLField
    @GraphQLNonNull
    public Input input;


    @GraphQLType
    @GraphQLName("CreateCustomStringMetadataInput")
    public static class Input {

        /**
         * The only value the resolver copies into the new entry.
         */
        @GraphQLField
        @GraphQLNonNull
        public String name;
    }

    @GraphQLType
    @GraphQLName("CreateCustomStringMetadataOutput")
    public static class Output {

        @GraphQLField
        @GraphQLNonNull
        public CustomStringMetadata customStringMetadata;
    }
}
