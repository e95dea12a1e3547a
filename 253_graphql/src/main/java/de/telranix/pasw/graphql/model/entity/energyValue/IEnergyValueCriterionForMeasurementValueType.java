/*
 * Immutable, JSON-bound GraphQL input for an energy calculation requested beneath a
 * MeasurementValueType. It names only the device id and the time period in nanoseconds, all
 * required. The value and type ids come from the parent object, and the resolver joins them with
 * these fields into a full EnergyValueCriterion.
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
@JsonSerialize(as = EnergyValueCriterionForMeasurementValueType.class)
@JsonDeserialize(as = EnergyValueCriterionForMeasurementValueType.class)
@Value.Immutable
@TelranixGraphQLStyle
public interface IEnergyValueCriterionForMeasurementValueType {
  @GraphQLField
  @GraphQLNonNull
  String deviceId();

  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("The start of the time period in nanoseconds.")
  Long timePeriodStart();

  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("The end of the time period in nanoseconds.")
  Long timePeriodEnd();
}
