/*
 * Declares the GraphQL shapes of the delete mutation for custom boolean metadata. The required
 * input holds the id to delete. The output's only field lists the remaining entries. The output
 * holds no data of its own; CustomBooleanMetadataResolver fills its list field, so a client can
 * query the collection again in the same response after the deletion.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.mutation.delete;

import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadataFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.CustomBooleanMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customBooleanMetadata.ECustomBooleanMetadataOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeleteCustomBooleanMetadata
{
    @GraphQLType
    @GraphQLName("DeleteCustomBooleanMetadataInput")
    public static class Input
    {
        @GraphQLField
        @GraphQLNonNull
        public String id;
    }

    @GraphQLType
    @GraphQLName("DeleteCustomBooleanMetadataOutput")
    public static class Output
    {
        /**
         * The body returns null because the data fetcher named in the annotation supplies the
         * value. The parameters only declare the field's paging, ordering and filter arguments.
         */
        @GraphQLField
        @GraphQLDataFetcher(CustomBooleanMetadataResolver.class)
        public List<
            @GraphQLNonNull
            CustomBooleanMetadata
        > customBooleanMetadatas(
            @GraphQLName("limit") final int limit,
            @GraphQLName("offset") final int offset,
            @GraphQLName("orderBy") final List<
                @GraphQLNonNull
                ECustomBooleanMetadataOrderBy
            > orderBy,
            @GraphQLName("filter") final CustomBooleanMetadataFilter filter
        )
        {
            return null;
        }
    }

    @GraphQLField
    @GraphQLNonNull
    public Input input;
}
