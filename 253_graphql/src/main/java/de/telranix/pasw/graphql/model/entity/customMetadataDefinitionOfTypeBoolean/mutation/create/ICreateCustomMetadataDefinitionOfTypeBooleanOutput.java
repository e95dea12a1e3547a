/*
 * Describes the result of the create mutation, which returns the new definition as one required
 * field. Immutables generates the value class, and unknown JSON properties are ignored.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.CustomMetadataDefinitionOfTypeBoolean;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

/**
 * No need to satisfy the Relay spec completely, for now.
 * Deviation: no "clientMutationId: ID!".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICreateCustomMetadataDefinitionOfTypeBooleanOutput {

  /**
   * Holds the definition produced by the create mutation, marked non-null in the GraphQL schema.
   */
  @GraphQLField
  @GraphQLNonNull
  CustomMetadataDefinitionOfTypeBoolean customMetadataDefinitionOfTypeBoolean();

}
