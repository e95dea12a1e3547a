/*
 * Describes the GraphQL input for deleting a boolean custom metadata definition, which identifies
 * the target by id only. Jackson maps it to the generated
 * DeleteCustomMetadataDefinitionOfTypeBooleanInput class and ignores unknown properties.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

/**
 * Registers the interface as a GraphQL type, so the mutation can accept it as its input argument.
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(
		as = DeleteCustomMetadataDefinitionOfTypeBooleanInput.class)
@JsonDeserialize(
		as = DeleteCustomMetadataDefinitionOfTypeBooleanInput.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IDeleteCustomMetadataDefinitionOfTypeBooleanInput {

	/**
	 * The id is required, and the delete resolver uses it both for lookup and for deletion.
	 */
	@GraphQLField
	@GraphQLNonNull
	String id();
}
