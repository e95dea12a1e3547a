/*
 * Holds the query settings shared by both criterion kinds: measuring type, time window,
 * aggregation, time base and flags. The root and device variants add the ids on top. The time
 * configuration must set exactly one of its fixed and relative windows. The resolver checks this
 * before building, because the type itself does not enforce it. Each optional field starts as
 * Optional.empty(), so code reading it checks isPresent rather than null.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input;

import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.time.core.api.relativeTimePeriod.ERelativeTimePeriod;

import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.Optional;

public abstract class HistoricalMeasurementValueResultCriterionCommon {

    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("ENERGY_COST - Returns the calculated consumption costs for the given config.\n"
                            + "CARBON_DIOXIDE_EMISSION - The calculated carbon dioxide emission for the given config "
                            + "in gram based on energy contracts assigned to the device.\n"
                            + "CARBON_DIOXIDE_EMISSION_COST - Returns the price of the carbon dioxide emission per ton "
                            + "based on energy contracts assigned to the device.\n")
    public EMeasurementValueMeasuringType measuringType;

    /**
     * Non-null, but it still holds two optional windows. validateUnionTimeConfigCriterion rejects
     * a criterion that sets none of them or both.
     */
    @GraphQLField
    @GraphQLNonNull
    public TimeConfig timeConfig;

    /**
     * Starts as empty. An empty value means no aggregation settings were supplied.
     */
    @GraphQLField
    public Optional<AggregationConfig> aggregationConfig = Optional.empty();

    @GraphQLField
    @GraphQLDescription(
            "Timebase in seconds. Also known as recordingDensity. If empty, the values will be aggregated using 'AUTOMATIC'.")
    public Optional<Integer> timeBase = Optional.empty();

    @GraphQLField
    @GraphQLDescription(
            "isOnlineRecorded: timeBases can be recorded in gridVis (=online) or offline in the device the property\n"
                    +
                    " isOnlineRecorded is important to fetch the correct measurement data there can be the same timeBase twice but\n"
                    +
                    " one of them might be onlineRecorded and the other one not If the user selects an online value, then that will\n"
                    +
                    " be stored in this property (default = false)")
    public Optional<Boolean> isOnlineRecorded = Optional.empty();

    /**
     * Starts as empty. Unlike the subscription criterion's isAbsoluteValue, this flag is a
     * Boolean.
     */
    @GraphQLField
    public Optional<Boolean> isAbsolute = Optional.empty();

    @GraphQLType
    @GraphQLName("HistoricalMeasurementValueResultCriterionTimeConfig")
    public static class TimeConfig {
        /**
         * Mutually exclusive with relativeTimeConfig, as enforced in the resolver.
         */
        @GraphQLField
        public Optional<FixedTimeConfig> fixedTimeConfig = Optional.empty();

        @GraphQLField
        @GraphQLDescription("Can be set to overwrite the fixed time interval "
                + "and get the value(s) based on a relative time period.")
        public Optional<RelativeTimeConfig> relativeTimeConfig = Optional.empty();

        @GraphQLField
        @GraphQLDescription("A possible timeZone which should be used for calculation. E.g.: 'Europe/Berlin'.")
        public Optional<String> timeZone = Optional.empty();

        @GraphQLField
        @GraphQLDescription("A possible locale which should be used for calculation. E.g.: 'en-US'")
        public Optional<String> locale = Optional.empty();

        @GraphQLField
        @GraphQLDescription("Can be used to further narrow down the time period of the values based on a user-defined tariff.")
        public Optional<String> timePeriodAsTariffId = Optional.empty();

        @GraphQLType
        @GraphQLName("HistoricalMeasurementValueResultCriterionTimeConfigFixedTimeConfig")
        public static class FixedTimeConfig {
            @GraphQLField
            @GraphQLNonNull
            @GraphQLDescription("Start date (UTC timestamp) of the time interval to which the values refer.")
            public String timeIntervalStart;

            @GraphQLField
            @GraphQLNonNull
            @GraphQLDescription("End date (UTC timestamp) of the time interval to which the values refer.")
            public String timeIntervalEnd;

        }

        @GraphQLType
        @GraphQLName("HistoricalMeasurementValueResultCriterionTimeConfigRelativeTimeConfig")
        public static class RelativeTimeConfig {
            @GraphQLField
            @GraphQLNonNull
            public ERelativeTimePeriod relativeTimePeriod;

            @GraphQLField
            public Optional<String> currentDateTime = Optional.empty();

        }
    }

    @GraphQLType
    @GraphQLName("HistoricalMeasurementValueResultCriterionAggregationConfig")
    public static class AggregationConfig {
        @GraphQLField
        @GraphQLNonNull
        public Boolean isAggregated;

        @GraphQLField
        @GraphQLDescription(
                "If set to TOTAL the list of returned values has the length 1.")
        public Optional<EMeasurementValueAggregationTimePeriod> aggregationTimePeriod = Optional.empty();

        @GraphQLField
        @GraphQLDescription(
                "Aggregation function to be used for a possible aggregation of the value(s). For ENERGY_CONSUMPTION this value will be ignored. For ENERGY_COUNTER_READING, using LAST is recommended.")
        public Optional<EMeasurementValueAggregationFunction> aggregationFunction = Optional.empty();
    }

}
