/*
 * Wraps one CustomMetadataDefinitionOfTypeBooleanAssignment entity as the mutation result. The
 * field is marked non-null, so the result is never empty. Unknown JSON properties are skipped when
 * this type is read.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.CustomMetadataDefinitionOfTypeBooleanAssignment;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentOutput {

    @GraphQLField
    @GraphQLNonNull
    CustomMetadataDefinitionOfTypeBooleanAssignment customMetadataDefinitionOfTypeBooleanAssignment();
}
