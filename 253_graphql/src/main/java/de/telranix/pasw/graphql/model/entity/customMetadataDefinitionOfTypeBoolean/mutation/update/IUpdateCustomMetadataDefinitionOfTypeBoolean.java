/*
 * Declares the argument of the update mutation for a boolean custom metadata definition, which is
 * a single required input object. The immutable class UpdateCustomMetadataDefinitionOfTypeBoolean
 * implements it, and that class's builder will not build until input is set.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

/**
 * Represents GraphQL mutation.<br/>
 * {@snippet :
 * updateCustomMetadataDefinitionOfTypeBoolean(input: UpdateCustomMetadataDefinitionOfTypeBooleanInput!): UpdateCustomMetadataDefinitionOfTypeBooleanOutput!
 *}
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IUpdateCustomMetadataDefinitionOfTypeBoolean {

    /**
     * This field is required. Both Builder.input and withInput reject null through
     * Objects.requireNonNull.
     */
    @GraphQLField
    @GraphQLNonNull
    UpdateCustomMetadataDefinitionOfTypeBooleanInput input();

}
