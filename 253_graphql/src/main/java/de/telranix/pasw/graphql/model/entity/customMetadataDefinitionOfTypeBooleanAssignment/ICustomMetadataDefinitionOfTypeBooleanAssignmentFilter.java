/*
 * Immutable GraphQL input describing which assignments a query should return. Every field is
 * optional, and an absent field adds no condition. The helper's getInputFilterPredicate ANDs the
 * present field conditions, combines the AND list with AND and the OR list with OR, and recurses
 * into nested filters.
 */
package de.telranix.pasw.graphql.model.entity.customMetadataDefinitionOfTypeBooleanAssignment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.metadata.api.EAssignObjectType;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;
import graphql.annotations.annotationTypes.directives.activation.Directive;
import graphql.annotations.annotationTypes.directives.activation.GraphQLDirectives;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = CustomMetadataDefinitionOfTypeBooleanAssignmentFilter.class)
@JsonDeserialize(as = CustomMetadataDefinitionOfTypeBooleanAssignmentFilter.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICustomMetadataDefinitionOfTypeBooleanAssignmentFilter {

	/**
	 * Nested filters whose combined result is ORed with everything else in this filter; an empty
	 * list matches nothing.
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull CustomMetadataDefinitionOfTypeBooleanAssignmentFilter>> OR();

	@GraphQLField
	public Optional<List<@GraphQLNonNull CustomMetadataDefinitionOfTypeBooleanAssignmentFilter>> AND();

	@GraphQLField
	public Optional<String> idIs();
	/**
	 * Matches when the id equals any list element; an empty list matches no entry.
	 */
	@GraphQLField
	@GraphQLDirectives({ @Directive(name = "nonNullableListElements") })
	public Optional<List<@GraphQLNonNull String>> idIsIn();

	@GraphQLField
	public Optional<EAssignObjectType> assignObjectTypeIs();
	/**
	 * The four assignObjectId operators use case-sensitive String equals, contains, startsWith and
	 * endsWith.
	 */
	@GraphQLField
	public Optional<String> assignObjectIdIs();
	@GraphQLField
	public Optional<String> assignObjectIdContains();
	@GraphQLField
	public Optional<String> assignObjectIdStartsWith();
	@GraphQLField
	public Optional<String> assignObjectIdEndsWith();

	@GraphQLField
	public Optional<Boolean> valueIs();

}
