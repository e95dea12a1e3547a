/*
 * Pairs a string id with a patch object, and both are required. Jackson reads and writes the
 * generated UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput class. Its fromJson copies
 * only the non-null JSON fields into a builder, so a body without id or patch fails at build with
 * an IllegalStateException that names the missing attributes.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.class)
@JsonDeserialize(as = UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInput {

    @GraphQLField
    @GraphQLNonNull
    String id();

    @GraphQLField
    @GraphQLNonNull
    UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch patch();
}
