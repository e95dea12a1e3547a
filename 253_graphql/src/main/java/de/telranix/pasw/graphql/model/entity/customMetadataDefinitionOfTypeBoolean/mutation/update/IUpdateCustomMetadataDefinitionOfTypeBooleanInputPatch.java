/*
 * Holds the fields an update may change. Here that is only label, which is optional, so an empty
 * patch is valid and build never fails. UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch
 * stores the label as a nullable String and wraps it in Optional when it is read.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Represents an input type in a GraphQL schema.<br/>
 * {@snippet :
 * input UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch {
 *     label: String
 * }
 *}
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch.class)
@JsonDeserialize(as = UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IUpdateCustomMetadataDefinitionOfTypeBooleanInputPatch {

    /**
     * An absent value means no label was supplied. Builder.from copies the label only when it is
     * present, so an absent label never clears one already set on the builder.
     */
    @GraphQLField
    Optional<String> label();

}
