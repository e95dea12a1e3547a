/*
 * Immutable, JSON-bound GraphQL input for an energy calculation requested beneath a Device. It
 * names the value and type ids and the time period in nanoseconds, and all four are required. It
 * carries no deviceId; the resolver takes that from the parent Device and merges both into a full
 * EnergyValueCriterion before computing.
 */
package de.telranix.pasw.graphql.model.entity.energyValue;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import org.immutables.value.Value;

@GraphQLType
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(as = EnergyValueCriterionForDevice.class)
@JsonDeserialize(as = EnergyValueCriterionForDevice.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IEnergyValueCriterionForDevice {
  @GraphQLField
  @GraphQLNonNull
  String valueId();

  @GraphQLField
  @GraphQLNonNull
  String typeId();

  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("The start of the time period in nanoseconds.")
  Long timePeriodStart();

  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("The end of the time period in nanoseconds.")
  Long timePeriodEnd();
}
