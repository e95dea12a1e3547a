/*
 * An immutable energy-value result, exposed as a GraphQL type and read from JSON with unknown keys
 * ignored. It holds the criterion it was computed from plus the optional calculated value, and
 * derives a repeatable id from all of them. The linked device and measurement value type are
 * filled in by their own data fetchers.
 */
package de.telranix.pasw.graphql.model.entity.energyValue;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.telranix.pasw.graphql.model.TelranixGraphQLStyle;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.measurementValueType.MeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValueType.MeasurementValueTypeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;
import java.util.UUID;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonIgnoreProperties(ignoreUnknown = true)
@Value.Immutable
@TelranixGraphQLStyle
public interface IEnergyValue {
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("The unique id of the energy value, being auto-generated from necessary input values and response value.")
  @Value.Derived
  default @GraphQLID String id() {
    // Builds a name-based UUID from the formatted fields, so equal inputs and result always give
    // the same id. An absent value is formatted as NaN; for example, device d1, value v, type t,
    // period 0 to 10 and no value give the string d1-v-t-0-10-NaN.
    return UUID.nameUUIDFromBytes(String.format(
        "%s-%s-%s-%d-%d-%f",
        deviceId(), valueId(), typeId(), timePeriodStart(), timePeriodEnd(), value().orElse(Double.NaN)
        ).getBytes()).toString();
  }

  String deviceId();
  String valueId();
  String typeId();

  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("The start of the time period in nanoseconds.")
  Long timePeriodStart();

  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("The end of the time period in nanoseconds.")
  Long timePeriodEnd();

  @GraphQLField
  @GraphQLDescription(
      "The calculated energy value for the given time period."
      +"Can be null if the energy value couldn't be calculated due to lack of measurements within the given time period.")
  Optional<Double> value();

  @Nullable
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(DeviceResolver.Single.class)
  default Device device() {return null;}

  @Nullable
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(MeasurementValueTypeResolver.Single.class)
  default MeasurementValueType measurementValueType() {return null;}
}
