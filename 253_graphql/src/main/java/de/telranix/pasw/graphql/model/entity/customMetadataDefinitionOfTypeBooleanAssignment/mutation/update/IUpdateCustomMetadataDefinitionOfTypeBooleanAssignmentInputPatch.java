/*
 * Lists the fields an update may change. Each is wrapped in Optional and declared without
 * GraphQLNonNull, so a patch can carry any subset of them, including none at all.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch.class)
@JsonDeserialize(as = UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatch {

    @GraphQLField
    Optional<String> customMetadataDefinitionOfTypeBooleanId();

    /**
     * Typed as the interface rather than its generated class; that interface's own JsonDeserialize
     * annotation points Jackson at the generated implementation.
     */
    @GraphQLField
    Optional<IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatchAssignObject> assignObject();

    /**
     * An Optional Boolean has three states here: absent, true or false.
     */
    @GraphQLField
    Optional<Boolean> value();
}
