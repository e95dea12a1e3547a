/*
 * Describes the GraphQL shapes for renaming a custom string metadata entry: a required input that
 * holds the entry id and a patch, and an output that carries the updated entry. The resolver reads
 * Input, applies Patch over the stored entry and returns Output.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.update;

import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadata;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public class UpdateCustomStringMetadata
{
    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("UpdateCustomStringMetadataInput")
    public static class Input
    {
        @GraphQLField
        @GraphQLNonNull
        public String id;

        @GraphQLField
        @GraphQLNonNull
        public Patch patch;

        @GraphQLType
        @GraphQLName("UpdateCustomStringMetadataInputPatch")
        public static class Patch
        {
            /**
             * Stays empty when the client gives no name, and the resolver then keeps the stored
             * name.
             */
            @GraphQLField
            public Optional<String> name = Optional.empty();
        }
    }

    @GraphQLType
    @GraphQLName("UpdateCustomStringMetadataOutput")
    public static class Output
    {
        @GraphQLField
        @GraphQLNonNull
        public CustomStringMetadata customStringMetadata;
    }
}
