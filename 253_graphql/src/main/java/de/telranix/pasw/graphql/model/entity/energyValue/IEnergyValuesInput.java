/*
 * Immutable, JSON-bound wrapper for the input argument of the root energy-value query. Its single
 * criteria list is required, its elements are non-null, and it carries the nonNullableListElements
 * directive. Each element yields at most one energy value, because a criterion whose calculation
 * fails is dropped.
 */
package de.telranix.pasw.graphql.model.entity.energyValue;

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

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = EnergyValuesInput.class)
@JsonDeserialize(as = EnergyValuesInput.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IEnergyValuesInput {
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDirectives(@Directive(name = "nonNullableListElements"))
  List<@GraphQLNonNull EnergyValueCriterion> criteria();
}
