/*
 * Immutable, JSON-bound GraphQL input that names one energy calculation: the device, value and
 * type ids that select a measured value, and a start and end time in nanoseconds. The resolver
 * uses it directly for root-query input. It also assembles one from the narrower per-device and
 * per-measurement-value-type criteria plus the parent's ids. All five fields are required.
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
@JsonSerialize(as = EnergyValueCriterion.class)
@JsonDeserialize(as = EnergyValueCriterion.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IEnergyValueCriterion {
  @GraphQLField
  @GraphQLNonNull
  String deviceId();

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
