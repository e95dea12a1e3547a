/*
 * Declares the GraphQL shapes for deleting a custom string metadata entry. The input holds the id
 * to remove. The output does not return the deleted entry; it offers a list field of metadata
 * entries with limit, offset, orderBy and filter arguments. DeleteCustomStringMetadataResolver
 * returns an empty Output, and the list is filled by its own data fetcher.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.mutation.delete;

import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadataFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.CustomStringMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customStringMetadata.ECustomStringMetadataOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

public class DeleteCustomStringMetadata {

    @GraphQLField
    @GraphQLNonNull
    public Input input;


    @GraphQLType
    @GraphQLName("DeleteCustomStringMetadataInput")
    public static class Input {

        /**
         * Required. An id with no stored entry, or one that an assignment still references, leads
         * to an error and no deletion.
         */
        @GraphQLField
        @GraphQLNonNull
        public String id;
    }

    @GraphQLType
    @GraphQLName("DeleteCustomStringMetadataOutput")
    public static class Output {

        /**
         * The annotation makes CustomStringMetadataResolver resolve this field, so the null
         * returned here is not the field's value; the parameters only declare its arguments.
         */
        @GraphQLField
        @GraphQLDataFetcher(CustomStringMetadataResolver.class)
        public List<@GraphQLNonNull CustomStringMetadata> customStringMetadatas(@GraphQLName("limit") int limit,
                                                                                @GraphQLName("offset") int offset,
                                                                                @GraphQLName("orderBy") List<@GraphQLNonNull
                                                                                    ECustomStringMetadataOrderBy> orderBy,
                                                                                @GraphQLName("filter") CustomStringMetadataFilter filter) {
            return null;
        }
    }
}
