/*
 * Wraps the delete mutation's single argument object; the immutable class
 * DeleteCustomMetadataDefinitionOfTypeBooleanAssignment implements this interface.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@Value.Immutable
@TelranixGraphQLStyle
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IDeleteCustomMetadataDefinitionOfTypeBooleanAssignment {

	/**
	 * Required: the concrete builder's build throws IllegalStateException when input was never
	 * set.
	 */
	@GraphQLField
	@GraphQLNonNull
	DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput input();

}
