/*
 * An immutable GraphQL input filter for cost centers, which Jackson reads and writes as the
 * generated CostCenterFilter. OR and AND hold lists of further filters, so criteria can nest into
 * a tree. The remaining fields are leaf criteria on id, label and color. Every field is Optional,
 * so a client sets only the criteria it needs.
 */
package de.telranix.pasw.graphql.model.entity.costCenter;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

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
@JsonSerialize(as = CostCenterFilter.class)
@JsonDeserialize(as = CostCenterFilter.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface ICostCenterFilter {

	/**
	 * Each element is a full filter, which allows recursion, for example OR: [{labelIs: "A"},
	 * {labelStartsWith: "B"}].
	 */
	@GraphQLField
	Optional<List<@GraphQLNonNull CostCenterFilter>> OR();

	@GraphQLField
	Optional<List<@GraphQLNonNull CostCenterFilter>> AND();

	@GraphQLField
	Optional<String> idIs();

	/**
	 * The list carries the nonNullableListElements directive as well as the non-null element
	 * annotation.
	 */
	@GraphQLField()
	@GraphQLDirectives({ @Directive(name = "nonNullableListElements") })
	Optional<List<@GraphQLNonNull String>> idIsIn();

	@GraphQLField
	Optional<String> labelIs();

	@GraphQLField
	Optional<String> labelContains();

	@GraphQLField
	Optional<String> labelStartsWith();

	@GraphQLField
	Optional<String> labelEndsWith();

	@GraphQLField
	Optional<String> colorIs();

}
