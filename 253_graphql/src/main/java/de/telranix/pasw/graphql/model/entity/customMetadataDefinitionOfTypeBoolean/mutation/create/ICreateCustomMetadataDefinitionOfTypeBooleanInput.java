/*
 * Describes the GraphQL input for creating a boolean custom metadata definition. Immutables
 * generates the implementation, and Jackson reads and writes JSON through the generated
 * CreateCustomMetadataDefinitionOfTypeBooleanInput class. Unknown JSON properties are skipped
 * rather than rejected, and the input holds scalar fields only, with no nested objects.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.create;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

/**
 * A complex input type should only include scalarfields (Ids, strings, numbers
 * & enums), not relations (nested objects)
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(
		as = CreateCustomMetadataDefinitionOfTypeBooleanInput.class)
@JsonDeserialize(
		as = CreateCustomMetadataDefinitionOfTypeBooleanInput.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICreateCustomMetadataDefinitionOfTypeBooleanInput {

  /**
   * The label is the only field declared for creation, and the GraphQL schema marks it as
   * non-null.
   */
  @GraphQLField
  @GraphQLNonNull
  String label();

}
