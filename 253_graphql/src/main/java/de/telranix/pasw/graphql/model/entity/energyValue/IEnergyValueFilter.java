/*
 * Immutable filter on energy values, read from GraphQL input or JSON. Every field is optional, and
 * an absent one adds no condition. The five value fields compare against the calculated value. OR
 * and AND hold nested filters that the helper turns into predicates recursively, ANDing the
 * comparisons first, then AND, then OR.
 */
package de.telranix.pasw.graphql.model.entity.energyValue;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = EnergyValueFilter.class)
@JsonDeserialize(as = EnergyValueFilter.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IEnergyValueFilter {
  @GraphQLField Optional<List<@GraphQLNonNull EnergyValueFilter>> OR();
  @GraphQLField Optional<List<@GraphQLNonNull EnergyValueFilter>> AND();

  @GraphQLField Optional<Double> valueIs();
  @GraphQLField Optional<Double> valueIsLowerThan();
  @GraphQLField Optional<Double> valueIsHigherThan();
  @GraphQLField Optional<Double> valueIsLowerOrEqualThan();
  @GraphQLField Optional<Double> valueIsHigherOrEqualThan();
}
