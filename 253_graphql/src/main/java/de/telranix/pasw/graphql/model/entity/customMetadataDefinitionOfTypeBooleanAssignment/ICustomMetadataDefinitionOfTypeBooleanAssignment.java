/*
 * Immutable GraphQL model of one boolean value assigned to an object, linking a boolean definition
 * to an object identified by its type and id.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.CustomMetadataDefinitionOfTypeBoolean;
import de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBoolean.CustomMetadataDefinitionOfTypeBooleanResolver;
import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICustomMetadataDefinitionOfTypeBooleanAssignment {

	@GraphQLField
	@GraphQLNonNull
	@GraphQLID
	public String id();

	public String customMetadataDefinitionOfTypeBooleanId();

	@Nullable
	@GraphQLNonNull
	@GraphQLField
	@GraphQLDataFetcher(CustomMetadataDefinitionOfTypeBooleanResolver.Single.class)
	default CustomMetadataDefinitionOfTypeBoolean customMetadataDefinitionOfTypeBoolean() {return null;}


	@GraphQLField
	@GraphQLNonNull
	public EAssignObjectType assignObjectType();


	@GraphQLField
	@GraphQLNonNull
	public String assignObjectId();

	@GraphQLField
	@GraphQLNonNull
	public Boolean value();

}
