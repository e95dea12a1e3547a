/*
 * Declares the GraphQL shapes of the update mutation for custom boolean metadata. The input names
 * the target by id and carries a patch; the output returns the entity after the update.
 * UpdateCustomBooleanMetadataResolver merges the patch into the stored entry.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.update;

import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadata;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public class UpdateCustomBooleanMetadata
{
    @GraphQLType
    @GraphQLName("UpdateCustomBooleanMetadataInput")
    public static class Input
    {
        @GraphQLType
        @GraphQLName("UpdateCustomBooleanMetadataInputPatch")
        public static class Patch
        {
            /**
             * Starts empty, so an omitted name keeps the stored value; only a present value
             * replaces it.
             */
            @GraphQLField
            public Optional<String> name = Optional.empty();
        }

        @GraphQLField
        @GraphQLNonNull
        public String id;

        @GraphQLField
        @GraphQLNonNull
        public Patch patch;
    }

    @GraphQLType
    @GraphQLName("UpdateCustomBooleanMetadataOutput")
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
