/*
 * Declares the filter input for MeasurementValueType queries as an immutable, Jackson-bound type
 * in which every criterion is optional. OR and AND hold nested filters of the same type, so
 * criteria can be grouped to any depth. The remaining fields test the id, valueId, typeId, unit or
 * consumption flag.
 */
package de.telranix.pasw.graphql.model.entity.measurementValueType;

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
@JsonSerialize(as = MeasurementValueTypeFilter.class)
@JsonDeserialize(as = MeasurementValueTypeFilter.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IMeasurementValueTypeFilter {

    @GraphQLField
    Optional<List<@GraphQLNonNull MeasurementValueTypeFilter>> OR();

    @GraphQLField
    Optional<List<@GraphQLNonNull MeasurementValueTypeFilter>> AND();

    @GraphQLField
    Optional<String> idIs();

    @GraphQLField
    @GraphQLDirectives(@Directive(name = "nonNullableListElements"))
    Optional<List<@GraphQLNonNull String>> idIsIn();

    @GraphQLField
    Optional<String> valueIdIs();

    @GraphQLField
    Optional<String> valueIdContains();

    @GraphQLField
    Optional<String> valueIdStartsWith();

    @GraphQLField
    Optional<String> valueIdEndsWith();

    @GraphQLField
    Optional<String> typeIdIs();

    @GraphQLField
    Optional<String> typeIdContains();

    @GraphQLField
    Optional<String> typeIdStartsWith();

    @GraphQLField
    Optional<String> typeIdEndsWith();

    @GraphQLField
    Optional<String> unitIs();

    @GraphQLField
    Optional<Boolean> isConsumptionValueIs();
}
