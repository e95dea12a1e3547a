/*
 * Immutable GraphQL input type holding optional criteria for filtering measurement value
 * descriptions, read and written by Jackson as the generated MeasurementValueDescriptionFilter.
 * MeasurementValueDescriptionHelper.getInputFilterPredicate ANDs each present criterion and builds
 * nested AND and OR lists recursively into sub-predicates.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueDescription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.deprecated.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;
import graphql.annotations.annotationTypes.directives.activation.Directive;
import graphql.annotations.annotationTypes.directives.activation.GraphQLDirectives;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@GraphQLType
@JsonSerialize(as = MeasurementValueDescriptionFilter.class)
@JsonDeserialize(as = MeasurementValueDescriptionFilter.class)
@Value.Immutable
@TelranixGraphQLStyle
@JsonIgnoreProperties(ignoreUnknown = true)
public interface IMeasurementValueDescriptionFilter {
	/**
	 * Sub-filters OR-combined with each other; when other criteria are present, an entity passes
	 * if it matches those criteria or any sub-filter.
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull MeasurementValueDescriptionFilter>> OR();

	/**
	 * Sub-filters that must all match; an empty list matches everything.
	 */
	@GraphQLField
	public Optional<List<@GraphQLNonNull MeasurementValueDescriptionFilter>> AND();

	/**
	 * Exact match on the composed "valueId/typeId" id.
	 */
	@GraphQLField
	public Optional<String> idIs();

	/**
	 * The directive marks list elements as non-nullable.
	 */
	@GraphQLField
	@GraphQLDirectives({
		@Directive(name = "nonNullableListElements")
	})
	public Optional<List<@GraphQLNonNull String>> idIsIn();

	@GraphQLField
	public Optional<String> valueIdIs();

	/**
	 * Case-sensitive substring match, as are the other Contains, StartsWith and EndsWith criteria.
	 */
	@GraphQLField
	public Optional<String> valueIdContains();

	@GraphQLField
	public Optional<String> valueIdStartsWith();

	@GraphQLField
	public Optional<String> valueIdEndsWith();

	@GraphQLField
	public Optional<String> typeIdIs();

	@GraphQLField
	public Optional<String> typeIdContains();

	@GraphQLField
	public Optional<String> typeIdStartsWith();

	@GraphQLField
	public Optional<String> typeIdEndsWith();
}
