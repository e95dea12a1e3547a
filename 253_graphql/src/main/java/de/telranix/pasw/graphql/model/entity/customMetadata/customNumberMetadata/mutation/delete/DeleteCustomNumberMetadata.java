/*
 * Declares the GraphQL shapes for deleting a custom number metadata entry by id. The output stores
 * no data of its own. Its single field is a list of custom number metadata resolved by
 * CustomNumberMetadataResolver, so a client can read entries in the same response as the deletion.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.mutation.delete;

import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadataFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.CustomNumberMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customNumberMetadata.ECustomNumberMetadataOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeleteCustomNumberMetadata {

    @GraphQLField
    @GraphQLNonNull
    public Input input;

    @GraphQLType
    @GraphQLName("DeleteCustomNumberMetadataInput")
    public static class Input {
        /**
         * Id of the entry to delete; the resolver reports an error in the result when no entry has
         * it.
         */
        @GraphQLField
        @GraphQLNonNull
        public String id;
    }

    @GraphQLType
    @GraphQLName("DeleteCustomNumberMetadataOutput")
    public static class Output {
        /**
         * The body is never used for data, because the annotated data fetcher supplies the list
         * using the named limit, offset, orderBy and filter arguments. The list field itself may
         * be null, while its elements may not.
         */
        @GraphQLField
        @GraphQLDataFetcher(CustomNumberMetadataResolver.class)
        public List<@GraphQLNonNull CustomNumberMetadata> customNumberMetadatas(
                @GraphQLName("limit")
                        int limitArg,
                @GraphQLName("offset")
                        int offsetArg,
                @GraphQLName("orderBy")
                        List<@GraphQLNonNull ECustomNumberMetadataOrderBy> orderByArg,
                @GraphQLName("filter")
                        CustomNumberMetadataFilter filterArg
        ) {
            // resolved by the specified data fetcher
            return null;
        }
    }
}
