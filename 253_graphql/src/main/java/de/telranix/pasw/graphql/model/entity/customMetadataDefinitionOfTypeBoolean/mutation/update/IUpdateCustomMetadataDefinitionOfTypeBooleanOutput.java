/*
 * Describes the result of the update mutation, which carries the updated boolean custom metadata
 * definition.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.mutation.update;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.CustomMetadataDefinitionOfTypeBoolean;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import org.immutables.value.Value;

/**
 * Unknown JSON properties are skipped instead of making deserialization fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IUpdateCustomMetadataDefinitionOfTypeBooleanOutput {

    /**
     * This field is non-null in the GraphQL schema, so a result must always carry the definition.
     */
    @GraphQLField
    @GraphQLNonNull
    CustomMetadataDefinitionOfTypeBoolean customMetadataDefinitionOfTypeBoolean();

}
