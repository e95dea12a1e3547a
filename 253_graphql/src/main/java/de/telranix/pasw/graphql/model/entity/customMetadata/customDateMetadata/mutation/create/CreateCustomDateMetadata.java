/*
 * Describes the create mutation for custom date metadata as schema types: a required input object
 * that carries only a name, and an output that wraps the created entity. Both nested types get
 * explicit schema names through GraphQLName.
 */
package de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.mutation.create;

import de.telranix.pasw.graphql.model.entity.customMetadata.customDateMetadata.CustomDateMetadata;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

/**
 * Represents the {@code CreateCustomDateMetadata} mutation in the schema.
 */
public class CreateCustomDateMetadata {
  @GraphQLField
  @GraphQLNonNull
  public Input input;

  @GraphQLType
  @GraphQLName("CreateCustomDateMetadataInput")
  public static class Input {
    /**
     * The only value the caller supplies; no id is accepted here.
     */
    @GraphQLField
    @GraphQLNonNull
    public String name;
  }

  @GraphQLType
  @GraphQLName("CreateCustomDateMetadataOutput")
  public static class Output {

    @GraphQLField
    @GraphQLNonNull
    public CustomDateMetadata customDateMetadata;
  }
}
