/*
 * GraphQL output type for the energy figure of one device and measurement value type over a time
 * period, carrying the value and the derived cost and emission figures as optionals. The id is not
 * stored; it is hashed from the identifying fields and the value. Separate data fetchers resolve
 * the device and value type fields.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.energyValue;

import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLID;
import graphql.annotations.annotationTypes.GraphQLNonNull;

import java.util.Optional;
import java.util.UUID;

public class EnergyValue {

    // used to build the generated ID
    public String deviceId;
    public String valueId;
    public String typeId;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The start of the time period in nanoseconds.")
    public Long timePeriodStart;
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The end of the time period in nanoseconds.")
    public Long timePeriodEnd;

    /**
     * Energy value
     */
    @GraphQLField
    @GraphQLDescription("The calculated energy value for the given time period."
            + " Can be null if the energy value couldn't be calculated due to lack of measurements"
            + " within the given time period.")
    public Optional<Double> value;
    /**
     * Consumption cost
     */
    @GraphQLField
    @GraphQLDescription("The calculated consumption cost for the given time period."
            + " Can be null if the consumption cost couldn't be calculated due to lack of energy values"
            + " within the given time period.")
    public Optional<Double> consumptionCost;

    /**
     * Co2 emission
     */
    @GraphQLField
    @GraphQLDescription("The calculated co2 emission for the given time period in gram."
            + " Can be null if the co2 emission couldn't be calculated due to lack of energy values"
            + " within the given time period.")
    public Optional<Double> carbonDioxideEmission;

    /**
     * Co2 emission cost
     */
    @GraphQLField
    @GraphQLDescription("Price of the co2 emission per tonne."
            + " Can be null if the co2 emission costs couldn't be calculated due to lack of energy values"
            + " within the given time period.")
    public Optional<Double> carbonDioxideEmissionCost;

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The unique id of the energy value, being auto-generated from necessary input values and response value.")
    public @GraphQLID String id() {
        // UUID.nameUUIDFromBytes gives a name-based UUID, so the same inputs always produce the
        // same id. %f formats the value to six decimals, and an empty value prints as NaN. For
        // example, 12.5 appears as 12.500000, so values that differ only past the sixth decimal
        // share an id. The bytes use the platform default charset. value has no default and must
        // be set before this runs.
        return UUID.nameUUIDFromBytes(String.format(
                "%s-%s-%s-%d-%d-%f",
                deviceId,
                valueId,
                typeId,
                timePeriodStart,
                timePeriodEnd,
                value.orElse(Double.NaN)
        ).getBytes()).toString();
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(DeviceResolver.Single.class)
    public Device device() {
        // Returns null because the device comes from DeviceResolver.Single via
        // @GraphQLDataFetcher; the method only declares the field.
        return null;
    }

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDataFetcher(MeasurementValueTypeResolver.Single.class)
    public MeasurementValueType measurementValueType() {
        // Likewise, the value type comes from MeasurementValueTypeResolver.Single.
        return null;
    }
}
