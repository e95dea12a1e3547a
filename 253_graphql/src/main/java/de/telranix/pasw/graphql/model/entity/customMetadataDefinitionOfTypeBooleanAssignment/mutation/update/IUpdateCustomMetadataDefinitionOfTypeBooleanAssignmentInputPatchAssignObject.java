/*
 * Names one object by its kind, taken from EAssignObjectType, and by its string id. The patch
 * holds this as a single optional value, so either the whole pair is left out or both parts must
 * be given.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatchAssignObject.class)
@JsonDeserialize(as = UpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatchAssignObject.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IUpdateCustomMetadataDefinitionOfTypeBooleanAssignmentInputPatchAssignObject {

    /**
     * Both members carry GraphQLNonNull, so the schema rejects an assignObject that sets only one
     * of them.
     */
    @GraphQLField
    @GraphQLNonNull
    EAssignObjectType assignObjectType();

    @GraphQLField
    @GraphQLNonNull
    String assignObjectId();
}
