/*
 * Holds the single non-null input value. Immutables generates the
 * UpdateCustomMetadataDefinitionOfTypeBooleanAssignment class from this interface; its builder
 * rejects a null input, and build throws IllegalStateException while input is still unset.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IUpdateCustomMetadataDefinitionOfTypeBooleanAssignment {

    @GraphQLField
    @GraphQLNonNull
    UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput input();
}
