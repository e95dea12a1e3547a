/*
 * Describes the delete mutation for custom date metadata. The input requires the id of the entry
 * to remove. The output has no entity field of its own, only a list field.
 * DeleteCustomDateMetadataResolver returns an empty Output after deleting, or an error when the id
 * is unknown or an assignment still refers to the entry.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.delete;

import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadata;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadataFilter;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadataResolver;
import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.ECustomDateMetadataOrderBy;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;

/**
 * Represents the {@code DeleteCustomDateMetadata} mutation in the schema.
 */
public class DeleteCustomDateMetadata {
  @GraphQLField
  @GraphQLNonNull
  public Input input;

  @GraphQLType
  @GraphQLName("DeleteCustomDateMetadataInput")
  public static class Input {
    @GraphQLField
    @GraphQLNonNull
    public String id;
  }

  @GraphQLType
  @GraphQLName("DeleteCustomDateMetadataOutput")
  public static class Output {

    /**
     * The list comes from CustomDateMetadataResolver, which receives limit, offset, orderBy and
     * filter, so the mutation result can be queried like the root list; the method body's return
     * value is not what the query sees.
     */
    @GraphQLField
    @GraphQLDataFetcher(CustomDateMetadataResolver.class)
    public List<@GraphQLNonNull CustomDateMetadata> customDateMetadatas(
        @GraphQLName("limit") int limit, @GraphQLName("offset") int offset,
        @GraphQLName("orderBy") List<@GraphQLNonNull ECustomDateMetadataOrderBy> orderBy,
        @GraphQLName("filter") CustomDateMetadataFilter filter
    ) {
      return null;
    }
  }
}
