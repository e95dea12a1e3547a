/*
 * Immutable GraphQL input type that KeyPerformanceIndicatorHelper.getInputFilterPredicate turns
 * into a predicate over KPIs. Every present criterion narrows the match. AND and OR nest whole
 * filters recursively, and Jackson reads and writes the filter as the generated
 * KeyPerformanceIndicatorFilter.
 */
package de.telranix.pasw.graphql.model.entity.keyPerformanceIndicator;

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
@Value.Immutable
@TelranixGraphQLStyle
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = KeyPerformanceIndicatorFilter.class)
@JsonDeserialize(as = KeyPerformanceIndicatorFilter.class)
public interface IKeyPerformanceIndicatorFilter {
    /**
     * Each sub-filter is evaluated on its own, and the results are OR-ed; that result is OR-ed
     * with all other criteria of this filter, not AND-ed. An empty list alone matches nothing.
     */
    @GraphQLField
    Optional<List<@GraphQLNonNull KeyPerformanceIndicatorFilter>> OR();

    /**
     * Every sub-filter must match; an empty list matches everything.
     */
    @GraphQLField
    Optional<List<@GraphQLNonNull KeyPerformanceIndicatorFilter>> AND();

    @GraphQLField
    Optional<String> idIs();

    @GraphQLField
    @GraphQLDirectives({
        @Directive(name = "nonNullableListElements")})
    Optional<List<@GraphQLNonNull String>> idIsIn();

    @GraphQLField
    Optional<String> nameIs();

    /**
     * Plain case-sensitive substring test on the name; the start and end checks below are
     * case-sensitive too.
     */
    @GraphQLField
    Optional<String> nameContains();

    @GraphQLField
    Optional<String> nameStartsWith();

    @GraphQLField
    Optional<String> nameEndsWith();
}
