/*
 * Computes historical measurement results for one device from a fixed configuration, with the
 * absolute start and end time worked out once in the constructor and shared by every calculation.
 * getHistoricalValues picks a path by measuring type and aggregation flag. Plain values read raw
 * database rows from the first ranked time base that has data. Aggregated values build intervals
 * and aggregate per interval for each ranked time base until one yields weight. Energy consumption
 * runs the energy builder over aggregation intervals or over the intervals of the stored counter
 * readings. The result can then have every value made absolute.
 */
package de.telranix.pasw.db.core.measurement.value.calc.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.IMeasurementValueCalculationResult;
import de.telranix.pasw.db.core.measurement.value.calc.api.IMeasurementValueCalculator;
import de.telranix.pasw.db.core.measurement.value.calc.api.MeasurementValueCalculationResult;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.api.input.IMeasurementValueConfig;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.DatabaseIntervalsWithTimeBase;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.HistoricalValue;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IDatabaseIntervalsWithTimeBase;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IHistoricalValue;
import de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation.AggregateValueFetcher;
import de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation.AggregationHelper;
import de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation.EnergyAggregateValueFetcher;
import de.telranix.pasw.db.core.measurement.value.calc.impl.datetime.DateTimeHelper;
import de.telranix.pasw.db.core.measurement.value.calc.impl.dto.ResponseValue;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.NotImplementedException;
import org.openide.util.Pair;

public class MeasurementValueCalculator extends MeasurementValueCalculatorHelper implements IMeasurementValueCalculator {

    private static final Logger LOGGER = Logger.getLogger(MeasurementValueCalculator.class.getName());

    private static final String PASW_FEATURE_ENERGY_AGGREGATION_CACHE_NAME = "pasw-feature-energy-aggregation-cache";
    /**
     * Read once when the class loads. The default is "true"; any value other than "true", ignoring
     * case, turns the cached energy fetcher off for the life of the process.
     */
    private static final boolean IS_FEATURE_ENERGY_AGGREGATION_CACHE_ENABLED = Boolean.parseBoolean(System.getProperty(PASW_FEATURE_ENERGY_AGGREGATION_CACHE_NAME, "true"));

    private final IMeasurementValueConfig m_config;
    private final LocalDateTime m_currentDateTime;
    private final Locale m_locale;
    private final ZoneId m_zoneId;
    /**
     * Absolute start and end of the requested range, fixed at construction. Every fetch, interval
     * split and result in this class uses this same pair.
     */
    private final Pair<Long, Long> m_startEndTime;

    /**
     * Missing locale and zone fall back to system defaults. The zone is resolved before the
     * current time because "now" is taken in that zone.
     */
    public MeasurementValueCalculator(IMeasurementValueConfig config) {
        m_config = config;
        m_locale = config.getLocale().orElse(Locale.getDefault());
        m_zoneId = config.getZoneId().orElse(ZoneId.systemDefault());
        m_currentDateTime = config.getCurrentDateTime().orElse(LocalDateTime.now(m_zoneId));

        // Turns the configured absolute bounds and/or relative period into one concrete start/end
        // pair relative to the resolved current time.
        m_startEndTime = DateTimeHelper.calcStartEndTime(
            m_locale,
            m_zoneId,
            m_currentDateTime,
            m_config.getTimeIntervalStart(),
            m_config.getTimeIntervalEnd(),
            m_config.getRelativeTimePeriod()
        );
    }

    /**
     * Uses the unit lookup inherited from the helper with this configuration's measuring type,
     * value, type and tariff ID.
     */
    protected String getValueUnit(final DeviceInformation di) {
        return getValueUnit(
            di,
            m_config.getMeasuringType(),
            m_config.getValueId(),
            m_config.getTypeId(),
            m_config.getTimePeriodAsTariffId()
        );
    }

    /**
     * Reads stored values for the interval at the time base and online flag of one candidate
     * description.
     */
    private IValueList getValueList(
        final DeviceInformation di,
        final Pair<Long, Long> interval,
        final ValueDescription valueDescription
    ) throws StorageException {
        return di.getValueFetcher().getValues(
            getValueType(
                m_config.getValueId(),
                m_config.getTypeId(),
                di
            ),
            valueDescription.getTimeBase(),
            valueDescription.isOnline(),
            interval.first(),
            interval.second()
        );
    }

    /**
     * Tries the candidate time bases in ranked order and returns the first non-empty list together
     * with its values converted for the measuring type. Later candidates are not queried once one
     * has data. The result is empty when none has data, including when there are no candidates.
     */
    private Optional<Pair<IValueList, List<IHistoricalValue>>> fetchDatabaseValueList(
        final DeviceInformation di,
        final EMeasurementValueMeasuringType measuringType
    ) throws StorageException {
        final var valueDescriptions = MeasurementValueCalculatorHelper.getRankedPossibleTimeBases(
            di,
            m_config.getValueId(),
            m_config.getTypeId(),
            m_config.getTimeBase(),
            m_config.getIsOnlineRecorded(),
            m_startEndTime
        );

        for (final var valueDescription : valueDescriptions) {
            final var valueList = getValueList(di, m_startEndTime, valueDescription);
            if (!valueList.isEmpty()) {
                // Each row becomes a ResponseValue holding the value chosen for the measuring type
                // and its own start and end dates as the interval.
                final List<IHistoricalValue> values = valueList
                    .stream()
                    .map(it -> (IHistoricalValue) new ResponseValue(
                            MeasurementValueCalculatorHelper.getMeasuringValueByMeasuringType(it, measuringType),
                            Pair.of(
                                Long.valueOf(it.getStartDate()),
                                Long.valueOf(it.getEndDate())
                            )
                        )
                    )
                    .collect(Collectors.toList());
                return Optional.of(Pair.of(valueList, values));
            }
        }
        return Optional.empty();
    }

    /**
     * With no data the result keeps the unit and range but sets no time base or online flag,
     * because no description was used.
     */
    private IMeasurementValueCalculationResult measurementValueWithoutAggregation(
        final DeviceInformation di,
        final EMeasurementValueMeasuringType measuringType
    ) throws StorageException {
        return (IMeasurementValueCalculationResult) fetchDatabaseValueList(di, measuringType)
            .map(it -> MeasurementValueCalculationResult.builder()
                .valueUnit(getValueUnit(di))
                .values(it.second())
                .interval(m_startEndTime)
                .timeBase(it.first().getTimebase())
                .isOnlineRecorded(it.first().isOnline())
                .build()
            )
            .orElse(
                MeasurementValueCalculationResult.builder()
                    .valueUnit(getValueUnit(di))
                    .values(Collections.emptyList() /* = no database values found */)
                    .interval(m_startEndTime)
                    .build()
            );
    }

    /**
     * When an integer period is configured, the enum period is passed through as is, possibly
     * empty. Otherwise the configured enum is used, or one chosen automatically from the range
     * length, so the result is always present in that case.
     */
    private Optional<EMeasurementValueAggregationTimePeriod> getSanitizedEnumAggregationTimePeriod() {
        return m_config.getAggregationTimePeriodInt().isPresent() ?
            m_config.getAggregationTimePeriod() :
            Optional.of(
                m_config.getAggregationTimePeriod().orElse(
                    AggregationHelper.evaluateAutomaticTimePeriod(m_startEndTime)
                )
            );
    }

    /**
     * Chooses the interval split. With no integer period it splits by the enum, which the caller
     * must have made present. With an integer period it splits by that number, and configuring
     * both is rejected with IllegalArgumentException.
     */
    private List<Pair<Long, Long>> getAggregationIntervals(
        final Optional<EMeasurementValueAggregationTimePeriod> sanitizedEnumAggregationTimePeriod
    ) {
        if (m_config.getAggregationTimePeriodInt().isEmpty()) {
            return AggregationHelper.createAggregationIntervals(
                m_startEndTime,
                sanitizedEnumAggregationTimePeriod.orElseThrow(() -> new IllegalStateException("aggregationTimePeriod must be set by evaluateAutomaticTimePeriod() if aggregationTimePeriodInt is empty.")),
                m_zoneId,
                m_locale
            );
        }
        if (m_config.getAggregationTimePeriod().isPresent()) {
            throw new IllegalArgumentException("Both aggregationTimePeriod and aggregationTimePeriodInt are set, but only one is allowed: " + m_config);
        }
        return AggregationHelper.createAggregationIntervals(
            m_startEndTime,
            m_config.getAggregationTimePeriodInt().get().intValue()
        );
    }

    /**
     * Runs only when aggregation is enabled in the configuration and otherwise throws. Returns the
     * aggregated series from the first ranked time base for which at least one interval has
     * positive weight.
     */
    private IMeasurementValueCalculationResult measurementValueWithAggregation(final DeviceInformation di){
        if (!m_config.getIsAggregated()) {
            throw new IllegalArgumentException("isAggregated must be TRUE here.");
        }

        final var valueDescriptions = getRankedPossibleTimeBases(
            di,
            m_config.getValueId(),
            m_config.getTypeId(),
            m_config.getTimeBase(),
            m_config.getIsOnlineRecorded(),
            m_startEndTime
        );
        final var aggregationTimePeriod = getSanitizedEnumAggregationTimePeriod();
        // Without a configured function, one is chosen from the measuring type, so the result
        // always names a function.
        final var aggregationFunction = m_config.getAggregationFunction().orElse(
            AggregationHelper.getAutomaticAggregationFunction(m_config.getMeasuringType())
        );

        // Logs a warning and returns an empty but fully described result before any interval is
        // built, so a configuration with both periods set is not rejected on this path.
        if (valueDescriptions.isEmpty()) {
            LOGGER.log(Level.WARNING, "No timeBases found for " + m_config);
            return MeasurementValueCalculationResult.builder()
                .valueUnit(getValueUnit(di))
                .values(Collections.emptyList() /* = no database values found */)
                .aggregationFunction(aggregationFunction)
                .aggregationTimePeriod(aggregationTimePeriod)
                .interval(m_startEndTime)
                .build();
        }

        final List<Pair<Long, Long>> aggregationIntervals = getAggregationIntervals(aggregationTimePeriod);

        // Becomes false as soon as any interval in the current description has positive weight.
        // Since that description's result is then returned, the flag never carries over to a later
        // description.
        var noData = true;

        for(final var valueDescription : valueDescriptions) {
            // Each candidate time base gets its own fetcher, bound to that time base, its online
            // flag, the tariff ID and the end of the range.
            final var valueFetcher = new AggregateValueFetcher(
                di,
                computeIValue(
                    di,
                    m_config.getValueId(),
                    m_config.getTypeId(),
                    m_config.getTimePeriodAsTariffId()
                ),
                valueDescription.getTimeBase(),
                valueDescription.isOnline(),
                m_config.getTimePeriodAsTariffId(),
                m_startEndTime.second()
            );

            List<IHistoricalValue> returnValues = new ArrayList<>(Collections.emptyList());

            for (final var aggregationInterval : aggregationIntervals) {
                final var aggregatedValue = AggregationHelper.getAggregatedValue(
                    valueFetcher,
                    m_zoneId,
                    m_locale,
                    m_config.getMeasuringType(),
                    aggregationInterval,
                    aggregationTimePeriod,
                    aggregationFunction
                );
                // Weight tells whether the interval was backed by stored data. A zero weight still
                // adds an entry, so the list keeps one value per interval.
                if (aggregatedValue.weight() > 0.0d){
                    noData = false;
                }
                returnValues.add((IHistoricalValue) new ResponseValue(
                    aggregatedValue.value(),
                    aggregationInterval,
                    Optional.of(aggregatedValue.weight()),
                    aggregatedValue.occurrenceInterval()
                ));
            }

            // Example: with ranked bases [A, B], if every interval from A has weight 0, A's list
            // is dropped and B is tried. If B has one interval with weight 0.3, B's full list is
            // returned with B's time base.
            if(!noData){
                return MeasurementValueCalculationResult.builder()
                    .valueUnit(getValueUnit(di))
                    .values(returnValues)
                    .interval(m_startEndTime)
                    .timeBase(valueDescription.getTimeBase())
                    .isOnlineRecorded(valueDescription.isOnline())
                    .aggregationTimePeriod(aggregationTimePeriod)
                    .aggregationFunction(aggregationFunction)
                    .build();
            }
        }

        // All candidates yielded only zero weights, so no values are returned, but the period and
        // function used are still reported.
        return MeasurementValueCalculationResult.builder()
            .valueUnit(getValueUnit(di))
            .values(Collections.emptyList() /* = no database values found */)
            .interval(m_startEndTime)
            .aggregationTimePeriod(aggregationTimePeriod)
            .aggregationFunction(aggregationFunction)
            .build();

    }

    /**
     * Produces one energy value per given interval, in input order, using a single builder whose
     * start, end and value are reset on each pass. The time fraction of each calculation becomes
     * the value's weight.
     */
    private List<IHistoricalValue> getEnergyValuesForIntervals(
        final DeviceInformation di,
        final List<Pair<Long, Long>> intervals
    ) throws StorageException {
        final var createEnergyCalcBuilder = di.getValueFetcher().createEnergyCalcBuilder();
        final var iValue = computeIValue(
            di,
            m_config.getValueId(),
            m_config.getTypeId(),
            m_config.getTimePeriodAsTariffId()
        );

        final List<IHistoricalValue> ret = new ArrayList<>();

        // Created once and shared by every interval of this call. It is used only when the cache
        // property is on.
        IValueFetcher energyAggregateValueFetcher = new EnergyAggregateValueFetcher(di, m_startEndTime.second());

        for(int i = 0; i < intervals.size(); i++) {
            var interval = intervals.get(i);

            createEnergyCalcBuilder.setStartTime(interval.first());
            createEnergyCalcBuilder.setEndTime(interval.second());
            createEnergyCalcBuilder.setValue(iValue);

            // Both branches compute the same kind of result and differ only in whether the shared
            // fetcher is handed to the builder.
            var calc = IS_FEATURE_ENERGY_AGGREGATION_CACHE_ENABLED
                ? createEnergyCalcBuilder.createWithTime(energyAggregateValueFetcher).calcWithTime()
                : createEnergyCalcBuilder.createWithTime().calcWithTime();

            // The weight is always present here, which the all-zero check in
            // energyConsumptionValueWithAggregation relies on.
            ret.add(
                new ResponseValue(
                    Double.valueOf(calc.value()),
                    interval,
                    Optional.of((double) calc.timeFraction()),
                    Optional.empty()
                )
            );
        }
        return ret;
    }

    /**
     * Splits the range into aggregation intervals and computes energy for each. No aggregation
     * function is set in this result.
     */
    private IMeasurementValueCalculationResult energyConsumptionValueWithAggregation(final DeviceInformation di) throws StorageException {
        final Optional<EMeasurementValueAggregationTimePeriod> aggregationTimePeriod = getSanitizedEnumAggregationTimePeriod();
        final var ret = MeasurementValueCalculationResult.builder()
            .valueUnit(getValueUnit(di))
            .values(getEnergyValuesForIntervals(
                di,
                getAggregationIntervals(aggregationTimePeriod)
            ))
            .interval(m_startEndTime)
            .aggregationTimePeriod(aggregationTimePeriod)
            .build();

        // If every weight is zero, meaning no interval had data, an empty list is returned in its
        // place. Example: weights [0, 0] give an empty result, while [0, 0.5] keeps both entries.
        // An empty interval list also matches and gives the empty result.
        if (ret.values().stream().allMatch(it -> it.weight().orElseThrow(() -> new IllegalStateException("Energy value does not have a weight.")) == 0)) {
            return MeasurementValueCalculationResult.builder()
                .valueUnit(getValueUnit(di))
                .values(Collections.emptyList() /* = no database values found */)
                .interval(m_startEndTime)
                .aggregationTimePeriod(aggregationTimePeriod)
                .build();
        }
        return ret;
    }

    /**
     * Fetches stored values as counter readings only to learn their start and end intervals and
     * the time base that held them. Time base and online flag stay empty when no data was found.
     */
    protected IDatabaseIntervalsWithTimeBase fetchDatabaseIntervals(final DeviceInformation di) throws StorageException {
        final var dbValueList = fetchDatabaseValueList(di, EMeasurementValueMeasuringType.ENERGY_COUNTER_READING);
        final var timeBase = dbValueList.map(it -> it.first().getTimebase());
        final var isOnlineRecorded = dbValueList.map(it -> it.first().isOnline());
        return DatabaseIntervalsWithTimeBase.builder()
            .intervals(
                dbValueList.map(it -> it.second().stream()
                    .map(IHistoricalValue::interval)
                    .collect(Collectors.toList())
                ).orElse(
                    // No database values found.
                    Collections.emptyList()
                )
            )
            .timeBase(timeBase)
            .isOnlineRecorded(isOnlineRecorded)
            .build();
    }

    /**
     * Computes energy over exactly the intervals of the stored counter readings, so the output
     * lines up one-to-one with the database rows and reports their time base.
     */
    private IMeasurementValueCalculationResult energyConsumptionValueWithoutAggregation(final DeviceInformation di) throws StorageException {
        final var dbIntervalsWithTimeBase = fetchDatabaseIntervals(di);
        return MeasurementValueCalculationResult.builder()
            .valueUnit(getValueUnit(di))
            .values(
                getEnergyValuesForIntervals(
                    di,
                    dbIntervalsWithTimeBase.intervals()
                )
            )
            .interval(m_startEndTime)
            .timeBase(dbIntervalsWithTimeBase.timeBase())
            .isOnlineRecorded(dbIntervalsWithTimeBase.isOnlineRecorded())
            .build();
    }

    private IMeasurementValueCalculationResult calculateEnergyCosts(final DeviceInformation di) throws StorageException {
        throw new NotImplementedException("Currently only supported in GraphQL API.");
    }

    private IMeasurementValueCalculationResult calculateCarbonDioxideEmission(final DeviceInformation di) throws StorageException {
        throw new NotImplementedException("Currently only supported in GraphQL API.");
    }

    private IMeasurementValueCalculationResult calculateCarbonDioxideEmissionCosts(final DeviceInformation di) throws StorageException {
        throw new NotImplementedException("Currently only supported in GraphQL API.");
    }

    private IMeasurementValueCalculationResult calculateEnergyEquivalent(final DeviceInformation di) throws StorageException {
        throw new NotImplementedException("Currently only supported in GraphQL API.");
    }

    /**
     * Selects the calculation for the configured measuring type and logs the duration at FINE
     * level.
     */
    private IMeasurementValueCalculationResult calculateHistoricalValue(final DeviceInformation di) throws StorageException {
        final var startTime = System.currentTimeMillis();
        LOGGER.log(Level.FINE, String.format("Calculating historical measurement values...\n" +
                                             "\t* ValueType: %s/%s. \n" +
                                             "\t* Device ID: %d.",
                                             m_config.getValueId(),
                                             m_config.getTypeId(),
                                             di.getDeviceId())
        );

        final EMeasurementValueMeasuringType measuringType = m_config.getMeasuringType();
        final boolean isAggregated = m_config.getIsAggregated();

        // MIN, MAX, AVG and counter readings share the value paths, which read stored values
        // directly. Consumption uses the energy builder paths instead.
        final var ret = switch (measuringType) {
            case MIN, MAX, AVG, ENERGY_COUNTER_READING -> isAggregated ?
                measurementValueWithAggregation(di) :
                measurementValueWithoutAggregation(di, m_config.getMeasuringType());
            case ENERGY_CONSUMPTION -> isAggregated ?
                energyConsumptionValueWithAggregation(di) :
                energyConsumptionValueWithoutAggregation(di);
            case ENERGY_COST -> calculateEnergyCosts(di);
            case CARBON_DIOXIDE_EMISSION -> calculateCarbonDioxideEmission(di);
            case CARBON_DIOXIDE_EMISSION_COST -> calculateCarbonDioxideEmissionCosts(di);
            case ENERGY_EQUIVALENT -> calculateEnergyEquivalent(di);
        };
        // The summary reads the period, function and value count from the result itself, so it
        // shows what was actually used, or "none".
        final var endTime = System.currentTimeMillis();
        LOGGER.log(Level.FINE, String.format("Calculation of historical measurement values done.\n" +
            "\t* ValueType: %s/%s. \n" +
            "\t* Device ID: %d. \n" +
            "\t* Interval: %s. \n" +
            "\t* Used aggregation (time/func): %s/%s. \n" +
            "\t* Amount of values: %d. \n" +
            "\t* Duration: %d ms.",
                m_config.getValueId(),
                m_config.getTypeId(),
                di.getDeviceId(),
                DateTimeHelper.getHumanReadableInterval(m_startEndTime),
                ret.aggregationTimePeriod().map(Enum::name).orElse("none"),
                ret.aggregationFunction().map(Enum::name).orElse("none"),
                ret.values().size(),
                endTime - startTime)
        );

        return ret;
    }

    /**
     * Copies every field of the result and rebuilds each value with its magnitude only. For
     * example, -3.5 becomes 3.5 while its interval and weight stay the same.
     */
    public static IMeasurementValueCalculationResult makeAllValuesAbsolute(IMeasurementValueCalculationResult result) {
        return MeasurementValueCalculationResult.builder()
            .from(result)
            .values(
                result.values().stream()
                    .map(it -> HistoricalValue.builder().from(it).value(Math.abs(it.value())).build())
                    .collect(Collectors.toList())
            )
            .build();
    }

    /**
     * Absolute conversion runs after the whole calculation, so aggregation and energy sums see the
     * signed values.
     */
    public IMeasurementValueCalculationResult getHistoricalValues(final DeviceInformation di) throws StorageException {
        final var result = calculateHistoricalValue(di);
        return m_config.getIsAbsolute() ? makeAllValuesAbsolute(result) : result;
    }

}
