package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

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
public interface IDeleteCustomMetadataDefinitionOfTypeBoolean {

	/**
	 * Wrapper for the mutation argument. The input is required, and build() throws
	 * IllegalStateException if it was never set.
	 */
	@GraphQLField
	@GraphQLNonNull
	DeleteCustomMetadataDefinitionOfTypeBooleanInput	input();
}
