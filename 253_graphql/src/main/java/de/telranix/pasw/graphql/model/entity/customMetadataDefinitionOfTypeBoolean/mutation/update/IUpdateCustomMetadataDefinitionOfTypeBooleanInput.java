/*
 * Pairs the id of the definition to change with a patch that describes the change, and both fields
 * are required. The class UpdateCustomMetadataDefinitionOfTypeBooleanInput implements it. Jackson
 * reads JSON into its Json holder, and fromJson passes only the non-null fields to the builder. So
 * if id or patch is missing, build throws IllegalStateException naming the absent fields.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

/**
 * Represents an input type in a GraphQL schema.<br/>
 * {@snippet :
 * input UpdateCustomMetadataDefinitionOfTypeBooleanInput {
 *     id: ID!
 *     patch: UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch!
 * }
 *}
 */
@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = UpdateCustomMetadataDefinitionOfTypeBooleanInput.class)
@JsonDeserialize(as = UpdateCustomMetadataDefinitionOfTypeBooleanInput.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IUpdateCustomMetadataDefinitionOfTypeBooleanInput {

    /**
     * withId compares the new value with equals, so passing an equal string returns the same
     * instance.
     */
    @GraphQLField
    @GraphQLNonNull
    String id();

    /**
     * withPatch compares by reference only, so an equal but distinct patch still produces a new
     * copy.
     */
    @GraphQLField
    @GraphQLNonNull
    UpdateCustomMetadataDefinitionOfTypeBooleanInputPatch patch();

}
