/*
 * Declares the GraphQL shapes for updating a custom number metadata entry. The input names the
 * target id and a required patch. The output returns the entry as it stands after the update.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.update;

import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadata;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public class UpdateCustomNumberMetadata {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpdateCustomNumberMetadataInput")
    public static class Input{
        @GraphQLField
        @GraphQLNonNull
        public String id;
        @GraphQLField
        @GraphQLNonNull
        public Patch patch;

        @GraphQLType
        @GraphQLName("UpdateCustomNumberMetadataInputPatch")
        public static class Patch{
            /**
             * Empty means the name is left unchanged; the resolver then keeps the stored name.
             */
            @GraphQLField
            public Optional<String> name = Optional.empty();
        }
    }

    @GraphQLType
    @GraphQLName("UpdateCustomNumberMetadataOutput")
    public static class Output {
        @GraphQLField
        @GraphQLNonNull
        public CustomNumberMetadata customNumberMetadata;
    }
}
