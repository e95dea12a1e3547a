/*
 * Describes the update mutation for custom date metadata. The input names the entry by its
 * required id and carries a required patch, and the output wraps the entry as it stands after the
 * update.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.update;

import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadata;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

/**
 * Represents the {@code UpdateCustomDateMetadata} mutation in the schema.
 */
public class UpdateCustomDateMetadata {
  @GraphQLField
  @GraphQLNonNull
  public Input input;

  @GraphQLType
  @GraphQLName("UpdateCustomDateMetadataInput")
  public static class Input {
    @GraphQLField
    @GraphQLNonNull
    public String id;

    @GraphQLField
    @GraphQLNonNull
    public Patch patch;

    @GraphQLType
    @GraphQLName("UpdateCustomDateMetadataInputPatch")
    public static class Patch {
      /**
       * Defaults to empty, so an omitted name keeps the stored one: the update resolver falls back
       * to original.name() through orElse.
       */
      @GraphQLField
      public Optional<String> name = Optional.empty();
    }
  }

  @GraphQLType
  @GraphQLName("UpdateCustomDateMetadataOutput")
  public static class Output {

    @GraphQLField
    @GraphQLNonNull
    public CustomDateMetadata customDateMetadata;
  }
}
