/*
 * Builds a HistoricalMeasurementValueResult for one device, value and type from a query criterion.
 * buildFromCriterion first calls getResultForCriterion, which looks up the device and then turns
 * the criterion into a measurement value config. That config drives a contract-aware calculator.
 * The calculator's result is then copied onto the entity. Time intervals are converted from
 * nanosecond pairs to UTC ISO strings. Each calculated value is mapped into a Value, where NaN or
 * infinite numbers become empty optionals. The values are stored in valuesInternal, which the
 * value resolvers later filter per request.
 */
package de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.measurement.value.calc.api.input.IMeasurementValueConfig;
import de.telranix.pasw.db.core.measurement.value.calc.api.input.MeasurementValueConfig;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IHistoricalValue;
import de.telranix.pasw.db.core.measurement.value.calc.impl.datetime.DateTimeHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.helpers.LocaleZoneDateTimeHelper;
import de.telranix.pasw.graphql.model.entity.measurementValue.historicalMeasurementValueResult.input.HistoricalMeasurementValueResultCriterionCommon;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.measurementValueCalculation.ContractAwareMeasurementValueCalculator;
import de.telranix.pasw.graphql.service.measurementValueCalculation.IContractAwareMeasurementValueCalculationResult;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Pair;

public class HistoricalMeasurementValueResultBuilder {

  /**
   * Transforms the criterion to the internally used measurement value config.
   */
  private static IMeasurementValueConfig transformCriterionToMeasurementConfig(
          HistoricalMeasurementValueResultCriterionCommon criterion,
          String valueId,
          String typeId) {

    // When no fixed time config is given, start and end both fall back to the current local time.
    // isAggregated and isAbsolute default to false when absent. An unparseable locale string makes
    // the locale helper throw, which aborts the build.
    return MeasurementValueConfig.builder()
            .valueId(valueId)
            .typeId(typeId)
            .measuringType(criterion.measuringType)
            // time
            .timeIntervalStart(LocaleZoneDateTimeHelper
                    .getLocalDateTimeFromIsoString(criterion.timeConfig.fixedTimeConfig.map(it -> it.timeIntervalStart)
                    .orElse(LocalDateTime.now().toString())))
            .timeIntervalEnd(LocaleZoneDateTimeHelper
                    .getLocalDateTimeFromIsoString(criterion.timeConfig.fixedTimeConfig.map(it -> it.timeIntervalEnd)
                    .orElse(LocalDateTime.now().toString())))
            .relativeTimePeriod(criterion.timeConfig.relativeTimeConfig.map(it -> it.relativeTimePeriod))
            .currentDateTime(criterion.timeConfig.relativeTimeConfig
                    .flatMap(it -> it.currentDateTime
                    .map(LocaleZoneDateTimeHelper::getLocalDateTimeFromIsoString)))
            .locale(criterion.timeConfig.locale.map(LocaleZoneDateTimeHelper::getValidLocaleFromLocaleStringOrThrow))
            .zoneId(criterion.timeConfig.timeZone.map(LocaleZoneDateTimeHelper::getZoneIdFromZoneIdString))
            .timePeriodAsTariffId(criterion.timeConfig.timePeriodAsTariffId)
            // aggregation
            .isAggregated(criterion.aggregationConfig.map(it -> it.isAggregated).orElse(false))
            .aggregationTimePeriod(criterion.aggregationConfig.flatMap(it -> it.aggregationTimePeriod))
            .aggregationFunction(criterion.aggregationConfig.flatMap(it -> it.aggregationFunction))
            // further config
            .timeBase(criterion.timeBase)
            .isOnlineRecorded(criterion.isOnlineRecorded)
            .isAbsolute(criterion.isAbsolute.orElse(false))
            .build();
  }

  /**
   * The device lookup runs before the config is built, so an unknown device fails with
   * IllegalArgumentException before the criterion is parsed. StorageException from the calculation
   * is passed on to the caller.
   */
  private static IContractAwareMeasurementValueCalculationResult getResultForCriterion(
          HistoricalMeasurementValueResultCriterionCommon criterion,
          String deviceId,
          String valueId,
          String typeId
  ) throws StorageException {
    final DeviceInformation di = DeviceService.getById(deviceId)
            .orElseThrow(() -> new IllegalArgumentException("The device '" + deviceId + "' does not exist."));
    final IMeasurementValueConfig config = transformCriterionToMeasurementConfig(criterion, valueId, typeId);

    // A new calculator is created for each call and bound to this one config, then evaluated
    // against the looked-up device.
    return new ContractAwareMeasurementValueCalculator(config)
            .getHistoricalValues(di);
  }

  /**
   * The pair holds UTC nanosecond timestamps, start first and end second. Both are rendered in
   * UTC, so the strings carry a UTC offset whatever zone the criterion used.
   */
  private static HistoricalMeasurementValueResult.TimeInterval buildTimeIntervalFromIntervalPair(Pair<Long, Long> pair) {
    HistoricalMeasurementValueResult.TimeInterval interval = new HistoricalMeasurementValueResult.TimeInterval();
    interval.start = DateTimeHelper.utcNanoToZonedDateTime(pair.first(), ZoneOffset.UTC).toString();
    interval.end = DateTimeHelper.utcNanoToZonedDateTime(pair.second(), ZoneOffset.UTC).toString();
    return interval;
  }

  private static HistoricalMeasurementValueResult.Value buildValueFromIHistoricalValue(IHistoricalValue value) {
    HistoricalMeasurementValueResult.Value ret = new HistoricalMeasurementValueResult.Value();
    // An absent weight is mapped to 0.0 only for these checks, so it counts as finite. It then
    // passes through unchanged as an empty optional. A present NaN or infinite weight becomes
    // empty.
    final boolean isWeightNan = Double.isNaN(value.weight().orElse(0.0));
    final boolean isWeightInfinite = Double.isInfinite(value.weight().orElse(0.0));
    ret.weight = !isWeightNan && !isWeightInfinite
            ? value.weight() : Optional.empty();
    ret.interval = buildTimeIntervalFromIntervalPair(value.interval());
    ret.occurrenceInterval = value.occurrenceInterval()
            .map(HistoricalMeasurementValueResultBuilder::buildTimeIntervalFromIntervalPair);
    // The value itself is a plain double. For example, NaN or positive infinity is exposed as an
    // empty optional, while 3.5 becomes Optional.of(3.5).
    ret.value = !Double.isNaN(value.value()) && !Double.isInfinite(value.value())
            ? Optional.of(value.value()) : Optional.empty();
    return ret;
  }

  /**
   * StorageException from the calculation propagates. IllegalArgumentException is raised for an
   * unknown device.
   */
  public HistoricalMeasurementValueResult buildFromCriterion(
          HistoricalMeasurementValueResultCriterionCommon criterion,
          String deviceId,
          String valueId,
          String typeId) throws StorageException {

    IContractAwareMeasurementValueCalculationResult result = getResultForCriterion(criterion, deviceId, valueId, typeId);
    HistoricalMeasurementValueResult entity = new HistoricalMeasurementValueResult();

    entity.deviceId = deviceId;
    entity.valueId = valueId;
    entity.typeId = typeId;
    entity.interval = buildTimeIntervalFromIntervalPair(result.interval());
    // only set the aggregation when at least one of them is present
    if (result.aggregationFunction().isPresent() || result.aggregationTimePeriod().isPresent()) {
      HistoricalMeasurementValueResult.Aggregation aggregation = new HistoricalMeasurementValueResult.Aggregation();
      aggregation.timePeriod = result.aggregationTimePeriod();
      aggregation.function = result.aggregationFunction();
      entity.aggregation = Optional.of(aggregation);
    }
    entity.timeBase = result.timeBase();
    entity.isOnlineRecorded = result.isOnlineRecorded();
    entity.valueUnit = result.valueUnit();
    entity.energyContractDeviceAssignmentId = result.energyContractDeviceAssignmentId();
    // The values keep the calculator's order, one Value per historical value. valuesInternal holds
    // the full unfiltered list, and the value filters are applied later by the resolvers.
    entity.valuesInternal = result.values().stream()
            .map(HistoricalMeasurementValueResultBuilder::buildValueFromIHistoricalValue)
            .collect(Collectors.toList());

    return entity;
  }
}
