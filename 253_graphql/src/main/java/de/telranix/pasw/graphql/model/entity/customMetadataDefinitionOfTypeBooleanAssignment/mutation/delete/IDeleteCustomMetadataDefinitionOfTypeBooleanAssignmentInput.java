/*
 * Declares the one field, the id, that names the assignment to delete.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.delete;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

/**
 * Jackson reads JSON into DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput. Its fromJson
 * skips a null or absent id, so build then throws IllegalStateException.
 */
@GraphQLType
@Value.Immutable
@TelranixGraphQLStyle
@JsonDeserialize(as = DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput.class)
@JsonSerialize(as = DeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput.class)
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IDeleteCustomMetadataDefinitionOfTypeBooleanAssignmentInput {

	/**
	 * The resolver passes this id unchanged to both readEntry and deleteEntry.
	 */
	@GraphQLField
	@GraphQLNonNull
	String id();

}
