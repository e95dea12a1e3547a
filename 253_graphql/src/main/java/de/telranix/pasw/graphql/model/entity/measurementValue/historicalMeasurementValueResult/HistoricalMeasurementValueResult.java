package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult;

import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.graphql.model.entity.device.Device;
import de.telranix.pasw.graphql.model.entity.device.DeviceResolver;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignment;
import de.telranix.pasw.graphql.model.entity.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentResolver;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueType;
import de.telranix.pasw.graphql.model.entity.measurementValue.measurementValueType.MeasurementValueTypeResolver;

import graphql.annotations.annotationTypes.GraphQLDataFetcher;
import graphql.annotations.annotationTypes.GraphQLDescription;
import graphql.annotations.annotationTypes.GraphQLField;
import graphql.annotations.annotationTypes.GraphQLName;
import graphql.annotations.annotationTypes.GraphQLNonNull;
import graphql.annotations.annotationTypes.GraphQLType;

import java.util.List;
import java.util.Optional;

/**
 * A historical measurement value result. It contains measurement values as well as some meta data.
 */
public class HistoricalMeasurementValueResult {
  /**
   * The unique identifier of the device.
   */
  public String deviceId;
  /**
   * The energy contract device assignment that has been used for the values, if the calculation is based on an
   * energy contract. Otherwise, empty optional.
   */
  public Optional<String> energyContractDeviceAssignmentId;
  /**
   * The unique identifier of the measurement value.
   */
  public String valueId;
  /**
   * The unique identifier of the measurement value type.
   */
  public String typeId;


  /**
   * The time interval that contains all measurement values.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("Interval which has been used for the calculation.")
  public TimeInterval interval;

  /**
   * The aggregation.
   */
  @GraphQLField
  public Optional<Aggregation> aggregation;

  /**
   * Whether the input values are online values.
   */
  @GraphQLField
  @GraphQLDescription("Whether the values that were used were recorded online.")
  public Optional<Boolean> isOnlineRecorded;

  /**
   * The used time base in seconds.
   */
  @GraphQLField
  @GraphQLDescription("Time base in seconds which has been used for the calculation.")
  public Optional<Integer> timeBase;

  /**
   * The values as list. The values can be filtered. This list is only used internally.
   */
  public List<@GraphQLNonNull Value> valuesInternal;

  /**
   * The value unit.
   */
  @GraphQLField
  public String valueUnit;

  /**
   * Start and end are ISO8601 strings. As built by HistoricalMeasurementValueResultBuilder, they
   * come from UTC nanosecond timestamps and carry the UTC offset.
   */
  @GraphQLType
  @GraphQLName("HistoricalMeasurementValueResultTimeInterval")
  public static class TimeInterval {

    /**
     * The start of the time period as ISO8601 string.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The start of the time period as ISO8601 string.")
    public String start;

    /**
     * The end of the time period as ISO8601 string.
     */
    @GraphQLField
    @GraphQLNonNull
    @GraphQLDescription("The end of the time period as ISO8601 string.")
    public String end;
  }


  /**
   * The builder only creates this when a time period or a function is present. Either field inside
   * may still be empty.
   */
  @GraphQLType
  @GraphQLName("HistoricalMeasurementValueResultAggregation")
  public static class Aggregation {

    /**
     * The aggregation time period.
     */
    @GraphQLField
    @GraphQLDescription("Aggregation time period which has been used for the calculation.")
    public Optional<EMeasurementValueAggregationTimePeriod> timePeriod;

    /**
     * The aggregation function.
     */
    @GraphQLField
    @GraphQLDescription("Aggregation function which has been used for the calculation.")
    public Optional<EMeasurementValueAggregationFunction> function;
  }


  /**
   * One calculated value. A NaN or infinite value or weight is exposed as empty, because GraphQL
   * Float has no representation for non-finite numbers.
   */
  @GraphQLType
  @GraphQLName("HistoricalMeasurementValueResultValue")
  public static class Value {

    /**
     * The value. Empty if the calculated value is NaN or infinite.
     */
    @GraphQLField
    public Optional<Double> value;

    /**
     * The input time interval the value belongs to.
     */
    @GraphQLField
    @GraphQLNonNull
    public TimeInterval interval;

    /**
     * The weight of the value, represents a factor by which the value is weighted.
     */
    @GraphQLField
    public Optional<Double> weight;

    /**
     * Interval describing the actual time interval for which the given value is representative for.
     */
    @GraphQLField
    public Optional<TimeInterval> occurrenceInterval;
  }

  /**
   * The resulting device.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(DeviceResolver.Single.class)
  public Device device() {
    // The data fetcher named above supplies the field value. This body only declares the field and
    // its type.
    return null;
  }

  /**
   * The resulting energy contract device assignment.
   */
  @GraphQLField
  @GraphQLDataFetcher(EnergyContractDeviceAssignmentResolver.OptionalSingle.class)
  @GraphQLDescription("The resulting energy contract assignment for the given device, if the calculation is based on an energy contract.")
  public Optional<EnergyContractDeviceAssignment> energyContractDeviceAssignment() {
    // The value comes from the data fetcher named above, not from this body.
    return null;
  }

  /**
   * The resulting measurement value type.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDataFetcher(MeasurementValueTypeResolver.Single.class)
  public MeasurementValueType valueType() {
    // The value comes from the data fetcher named above, not from this body.
    return null;
  }

  /**
   * Every bound that is set must hold, and an unset bound does not filter. Once any bound is set,
   * values that are empty because they were NaN or infinite are dropped.
   */
  @GraphQLType
  @GraphQLName("HistoricalMeasurementValueResultValueFilter")
  public static class ValuesFilter {
    @GraphQLField
    public Optional<Double> valueIsLowerThan = Optional.empty();
    @GraphQLField
    public Optional<Double> valueIsHigherThan = Optional.empty();
    @GraphQLField
    public Optional<Double> valueIsLowerOrEqualThan = Optional.empty();
    @GraphQLField
    public Optional<Double> valueIsHigherOrEqualThan = Optional.empty();
  }

  /**
   * Gets the values, optionally filtered. The list may be empty.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("The calculated measurement values for the given config of the given device.")
  @GraphQLDataFetcher(HistoricalMeasurementValueResultValueResolver.class)
  public List<@GraphQLNonNull Value> values(@GraphQLName("filter") ValuesFilter filter) {
    // Resolves to valuesInternal, reduced by HistoricalMeasurementValueResultValueReducer when a
    // filter argument is given.
    return null;
  }

  /**
   * Gets the count of the values, optionally filtered. The count may be zero.
   */
  @GraphQLField
  @GraphQLNonNull
  @GraphQLDescription("The amount of resulting measurement values.")
  @GraphQLDataFetcher(HistoricalMeasurementValueResultValueCountResolver.class)
  public Integer valuesCount(@GraphQLName("filter") ValuesFilter filter) {
    // Counts the same list that values() returns for the same filter, so the two always agree.
    return null;
  }
}
