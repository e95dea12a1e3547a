/*
 * Computes historical measurement values for a device, either by delegating plain measuring types
 * to the base calculator or by deriving energy cost, CO2 emission, CO2 cost and energy equivalent
 * from the device's energy contract. The contract path runs from getHistoricalValues to
 * calculateEnergy, which cuts the requested range into aggregation or database intervals and pairs
 * each with the contract conditions. getContractAwareHistValue then dispatches each interval to
 * the cost chain (condition, tariff, tariff period, energy) or the CO2/equivalent chain
 * (condition, energy). Both chains return PartialResult triples that are added up and turned into
 * a value plus a time-weighted average weight. A map from time period id to resolved IValue is
 * created once per calculateEnergy call and shared by every step of that call as a cache.
 */
package de.telranix.pasw.graphql.service.measurementValueCalculation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.IMeasurementValueCalculationResult;
import de.telranix.pasw.db.core.measurement.value.calc.api.MeasurementValueCalculationResult;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.api.input.IMeasurementValueConfig;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.HistoricalValue;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IDatabaseIntervalsWithTimeBase;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IHistoricalValue;
import de.telranix.pasw.db.core.measurement.value.calc.impl.EnergyValueHelper;
import de.telranix.pasw.db.core.measurement.value.calc.impl.MeasurementValueCalculator;
import de.telranix.pasw.db.core.measurement.value.calc.impl.MeasurementValueCalculatorHelper;
import de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation.AggregationHelper;
import de.telranix.pasw.db.core.measurement.value.calc.impl.datetime.DateTimeHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.energyContract.EnergyContractService;
import de.telranix.pasw.graphql.service.energyContract.energyContractConditionTariff.EnergyContractConditionTariffService;
import de.telranix.pasw.graphql.service.energyContract.energyContractDeviceAssignment.EnergyContractDeviceAssignmentService;
import de.telranix.pasw.graphql.service.measurementValueType.EnergyOrAuxiliaryValueGroup;
import de.telranix.pasw.graphql.service.measurementValueType.MediumService;
import de.telranix.pasw.graphql.service.project.EProjectFeature;
import de.telranix.pasw.graphql.service.project.ProjectLicenseService;
import de.telranix.pasw.graphql.service.project.ProjectService;
import de.telranix.pasw.metadata.api.entity.energyContract.IPersistedEnergyContract;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractCondition.IPersistedEnergyContractCondition;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractConditionTariff.IPersistedEnergyContractConditionTariff;
import de.telranix.pasw.metadata.api.entity.energyContract.energyContractDeviceAssignment.IPersistedEnergyContractDeviceAssignment;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.ITimeManagement;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.tag.ITimePeriodTag;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodAccessor;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodDetails;
import de.telranix.pasw.tm.core.api.tp.ITimePeriodProvider;
import de.telranix.pasw.value.core.api.IValue;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Pair;

/**
 *
 * Actual core logic around the measurementvalue calculation, combined with the energyContract logic and service.
 *
 *
 */
public class ContractAwareMeasurementValueCalculator extends MeasurementValueCalculator {

    /**
     * Divides nanosecond spans into seconds; being a double it forces floating-point division,
     * e.g. 1500000000 ns / this = 1.5 s.
     */
    public final static double NANOSECONDS_IN_SECONDS = 1000000000.0;

    private static final Logger LOGGER = Logger.getLogger(ContractAwareMeasurementValueCalculator.class.getName());
    /**
     * These services are static, so all calculator instances share one instance of each, created
     * when the class loads.
     */
    private static final EnergyContractService ENERGY_CONTRACT_SERVICE = new EnergyContractService();
    private static final EnergyContractConditionTariffService TARIFF_SERVICE
            = new EnergyContractConditionTariffService();
    private static final EnergyContractDeviceAssignmentService ENERGY_CONTRACT_DEVICE_ASSIGNMENT_SERVICE
            = new EnergyContractDeviceAssignmentService();

    /**
     * Kept alongside the copy passed to super so this class can read measuring type, value id,
     * time period filter and interval settings itself.
     */
    private final IMeasurementValueConfig m_config;

    /**
     * Constructor.
     *
     * @param config the config
     */
    public ContractAwareMeasurementValueCalculator(final IMeasurementValueConfig config) {
        super(config);
        this.m_config = config;
    }

    /**
     * Picks the result unit by measuring type: plain types use the device's own value unit, CO2
     * emission is in tonnes, energy equivalent in Wh, and both cost types in the contract's
     * currency passed in. Any other type throws.
     */
    private String getValueUnit(final DeviceInformation di, final String energyContractCurrency) {
        final String valueUnit;
        switch (this.m_config.getMeasuringType()) {
            case AVG, MIN, MAX, ENERGY_CONSUMPTION, ENERGY_COUNTER_READING -> valueUnit = this.getValueUnit(di);
            case CARBON_DIOXIDE_EMISSION -> valueUnit = "t";
            case ENERGY_EQUIVALENT -> valueUnit = "Wh";
            case ENERGY_COST, CARBON_DIOXIDE_EMISSION_COST -> valueUnit = energyContractCurrency;
            default -> throw new IllegalStateException("Not implemented yet");
        }
        return valueUnit;
    }

    /**
     * Copies every field of a base result into the contract-aware result type and adds the unit
     * and optional assignment id; no value is recomputed here.
     */
    private IContractAwareMeasurementValueCalculationResult makeContractAwareResultFromResult(
            final IMeasurementValueCalculationResult result,
            final String valueUnit,
            final Optional<String> energyContractDeviceAssignmentId
    ) {
        return ContractAwareMeasurementValueCalculationResult
                .builder()
                .valueUnit(valueUnit)
                .values(result.values())
                .interval(result.interval())
                .timeBase(result.timeBase())
                .isOnlineRecorded(result.isOnlineRecorded())
                .aggregationTimePeriod(result.aggregationTimePeriod())
                .aggregationFunction(result.aggregationFunction())
                .energyContractDeviceAssignmentId(energyContractDeviceAssignmentId)
                .build();
    }

    /**
     * Gets the historical calculated measurement values taking tariffs into account.
     *
     * @param di Target device information.
     * @return The resulting measurement values, including the valueUnit under unit.
     */
    @Override
    public IContractAwareMeasurementValueCalculationResult getHistoricalValues(final DeviceInformation di)
            throws StorageException {

        // Plain types never touch contract data; the four contract-based types need a contract
        // assignment and fail with an exception if the device has none.
        final IContractAwareMeasurementValueCalculationResult result;
        switch (this.m_config.getMeasuringType()) {
            case AVG, MIN, MAX, ENERGY_CONSUMPTION, ENERGY_COUNTER_READING -> {
                // The base calculator's own unit is kept, and no assignment id is attached because
                // no contract was consulted.
                final IMeasurementValueCalculationResult measurementResult = super.getHistoricalValues(di);
                result = makeContractAwareResultFromResult(measurementResult, measurementResult.valueUnit(),
                        Optional.empty());
            }
            case CARBON_DIOXIDE_EMISSION, ENERGY_EQUIVALENT, ENERGY_COST, CARBON_DIOXIDE_EMISSION_COST ->
                result = this.calculateEnergy(di);
            default -> throw new UnsupportedOperationException("Not supported yet.");
        }

        return result;
    }

    /**
     * Looks up the assignment by the device's id and the configured value id, then the contract it
     * references. A missing assignment throws IllegalArgumentException and a dangling contract
     * reference throws IllegalStateException. The pair holds the contract first and the assignment
     * second.
     */
    private Pair<IPersistedEnergyContract, IPersistedEnergyContractDeviceAssignment> getEnergyContractAndAssignment(
            final DeviceInformation di) {
        final String deviceId = DeviceService.getIdByDeviceInformation(di);

        final IPersistedEnergyContractDeviceAssignment contractAssignment
                = ENERGY_CONTRACT_DEVICE_ASSIGNMENT_SERVICE
                        .getByDeviceIdAndValueId(
                                deviceId,
                                this.m_config.getValueId()
                        ).orElseThrow(
                                () -> new IllegalArgumentException(
                                        "The device is not assigned to any contract of this medium.")
                        );

        final IPersistedEnergyContract contract = ENERGY_CONTRACT_SERVICE
                .getById(contractAssignment.energyContractId())
                .orElseThrow(
                        () -> new IllegalStateException("Unable to find referenced non-nullable energyContract "
                                + contractAssignment.energyContractId() + ".")
                );

        return Pair.of(contract, contractAssignment);
    }

    /**
     * Builds one historical value per interval and wraps the result with the contract's
     * currency-based unit and the assignment id. Throws if the device has no contract assignment,
     * if the main project is missing, or if every computed value is NaN.
     */
    private IContractAwareMeasurementValueCalculationResult calculateEnergy(final DeviceInformation di) {

        // Config start and end, as local date-times, become UTC nanoseconds; this pair is the
        // overall interval reported in the result.
        final Pair<Long, Long> calculationIntervalPairNs = Pair.of(
                DateTimeHelper.localDateTimeToUtcNs(this.m_config.getTimeIntervalStart()),
                DateTimeHelper.localDateTimeToUtcNs(this.m_config.getTimeIntervalEnd())
        );

        final EMeasurementValueMeasuringType measuringType = this.m_config.getMeasuringType();

        // Uses the configured period, or one derived automatically from the interval length;
        // wrapping with Optional.of means the get() further down always has a value.
        final Optional<EMeasurementValueAggregationTimePeriod> aggregationTimePeriod = Optional.of(
                this.m_config.getAggregationTimePeriod().orElse(
                        AggregationHelper.evaluateAutomaticTimePeriod(
                                calculationIntervalPairNs
                        )
                )
        );

        final Optional<Integer> timeBase;
        final Optional<Boolean> isOnlineRecorded;
        final List<Pair<Long, Long>> aggregationIntervals;
        try {
            // Aggregated mode cuts the interval by calendar period in the configured zone and
            // locale, falling back to the system defaults. Time base and online flag stay empty
            // because nothing is read from the database.
            if (this.m_config.getIsAggregated()) {
                aggregationIntervals = AggregationHelper.createAggregationIntervals(
                        calculationIntervalPairNs,
                        aggregationTimePeriod.get(),
                        this.m_config.getZoneId().orElse(
                                ZoneId.systemDefault()
                        ),
                        this.m_config.getLocale().orElse(
                                Locale.getDefault()
                        )
                );
                timeBase = Optional.empty();
                isOnlineRecorded = Optional.empty();
            } else {
                // Non-aggregated mode takes the intervals, time base and online flag from the base
                // calculator's database intervals.
                final IDatabaseIntervalsWithTimeBase dbIntervalsWithTimeBase = super.fetchDatabaseIntervals(di);
                timeBase = dbIntervalsWithTimeBase.timeBase();
                isOnlineRecorded = dbIntervalsWithTimeBase.isOnlineRecorded();
                aggregationIntervals = dbIntervalsWithTimeBase.intervals();
            }
        } catch (StorageException e) {
            // The checked StorageException is logged and replaced by an unchecked one, so the
            // lambda-based code below needs no checked exception handling.
            LOGGER.log(Level.WARNING, "error retrieving database aggregation intervals", e);
            throw new RuntimeException("Exception retrieving database aggregation intervals");
        }

        // Contract lookup happens only after intervals were fetched, so interval errors surface
        // before contract errors.
        final Pair<IPersistedEnergyContract, IPersistedEnergyContractDeviceAssignment> energyContractAssignmentPair
                = this.getEnergyContractAndAssignment(di);

        // Each element couples one aggregation interval with the contract conditions for it, and
        // yields exactly one output value below.
        final List<AggregatedContractConditionFrames> aggregatedContractConditionFramesList
                = ContractConditionUtil.genAggregatedContractConditionFrames(
                        energyContractAssignmentPair.first(),
                        aggregationIntervals
                );

        final String valueId = this.m_config.getValueId();

        // The medium unit and the energy/auxiliary group feed the construction of condition
        // frames; the group also rejects auxiliary media for CO2 and equivalent types.
        final String unit = MediumService.getUnitByMediumId(valueId);
        final EnergyOrAuxiliaryValueGroup group = EnergyOrAuxiliaryValueGroup.ofValueId(valueId);

        // Filled lazily by collectEnergy and calcContractConditionFramesCost, so each time period
        // id is resolved to an IValue at most once per call, however many intervals or tariffs
        // refer to it.
        final Map<String, IValue> timePeriodId2IValueMap = new HashMap<>();
        // The device's own project, used both for the feature check and later to reach its time
        // management for tariff periods.
        final IProject iProject = (IProject) di.getDevice().getLookup().lookup(IProject.class);
        final IProject mainProject = ProjectService.getMainProject().orElseThrow(
                () -> new IllegalStateException(
                        "Could not get Main Project"
                )
        );

        // Values are only calculated if both the device's project and the main project have the CO2_EMISSION
        // feature, so the main project can disable the calculation globally.
        final boolean isCO2EmissionEnabled
                = ProjectLicenseService.isAllowed(
                        iProject,
                        EProjectFeature.REPORTS_AND_EXPORTS_VISUALIZATION_OBJECTS_CO2_EMISSION
                ) && ProjectLicenseService.isAllowed(
                        mainProject,
                        EProjectFeature.REPORTS_AND_EXPORTS_VISUALIZATION_OBJECTS_CO2_EMISSION
                );

        final List<IHistoricalValue> values;
        if (isCO2EmissionEnabled) {
            // The list keeps the order of the frames list; each frame's start and end become the
            // interval of its value.
            values = aggregatedContractConditionFramesList.stream()
                .map(aggregatedContractConditionFrames -> {
                    final Pair<Double, Double> valueAndWeight = this.getContractAwareHistValue(
                            iProject,
                            measuringType,
                            di,
                            aggregatedContractConditionFrames,
                            group,
                            unit,
                            timePeriodId2IValueMap
                    );

                    final Pair<Long, Long> interval = Pair.of(
                            aggregatedContractConditionFrames.getIntervalStart(),
                            aggregatedContractConditionFrames.getIntervalEnd()
                    );

                    return (IHistoricalValue) HistoricalValue.builder()
                            .value(valueAndWeight.first())
                            .weight(valueAndWeight.second())
                            .interval(interval)
                            .build();
                }).collect(Collectors.toList());
            // An empty list passes, and a single non-NaN value is enough to pass. For example,
            // three intervals that all came back NaN throw, while NaN, 5.0, NaN does not.
            if (!values.isEmpty()) {
                // Check if we do not have any values but NaN
                // This means there is either not enough data for the requested interval or the contract parameters are invalid
                if (values.stream()
                        .map(it -> it.value().isNaN() ? 0 : 1)
                        .reduce(0, Integer::sum).intValue() == 0) {
                    throw new IllegalStateException("No data or incomplete contract parameters for requested time interval");
                }
            }
        } else {
            // When the feature is not allowed, the result still carries unit, interval and
            // aggregation data but no values.
            values = new ArrayList<>();
        }

        // The currency only affects the unit of the two cost types; getValueUnit ignores it for
        // the others.
        final String currency = energyContractAssignmentPair.first().currency();

        IMeasurementValueCalculationResult result = MeasurementValueCalculationResult.builder()
                .values(values)
                .valueUnit(this.getValueUnit(di, currency))
                .interval(calculationIntervalPairNs)
                .aggregationTimePeriod(aggregationTimePeriod)
                .timeBase(timeBase)
                .isOnlineRecorded(isOnlineRecorded)
                .build();
        // Absolute conversion runs on the whole base result via the inherited method before it is
        // wrapped.
        if (this.m_config.getIsAbsolute()) {
            result = this.makeAllValuesAbsolute(result);
        }

        // The assignment id tells callers which contract assignment produced these values.
        return this.makeContractAwareResultFromResult(
                result,
                this.getValueUnit(di, currency),
                Optional.of(energyContractAssignmentPair.second().id()));
    }

    /**
     * Routes one aggregated frame to the cost calculation or the CO2/equivalent calculation and
     * returns a value and weight pair. The optional time period from config, when present,
     * restricts energy collection to that period's intervals inside each chain.
     */
    private Pair<Double, Double> getContractAwareHistValue(
            final IProject iProject,
            final EMeasurementValueMeasuringType measuringType,
            final DeviceInformation di,
            final AggregatedContractConditionFrames aggregatedContractConditionFrames,
            final EnergyOrAuxiliaryValueGroup group,
            final String energyUnit,
            final Map<String, IValue> timePeriodId2IValueMap
    ) {
        final String valueId = this.m_config.getValueId();
        final String typeId = this.m_config.getTypeId();

        final Optional<String> timePeriodAsTariffId = this.m_config.getTimePeriodAsTariffId();

        final Pair<Double, Double> calculatedValue;
        switch (measuringType) {
            case ENERGY_COST -> calculatedValue = calculateEnergyCosts(
                    iProject,
                    di,
                    valueId,
                    typeId,
                    timePeriodAsTariffId,
                    aggregatedContractConditionFrames,
                    group,
                    energyUnit,
                    timePeriodId2IValueMap
            );
            case CARBON_DIOXIDE_EMISSION, ENERGY_EQUIVALENT, CARBON_DIOXIDE_EMISSION_COST -> {
                // Cost is allowed for auxiliary material, but the three emission and equivalent
                // types are not.
                if (group.isAuxiliaryValueGroup()) {
                    throw new IllegalArgumentException("measuringType '" + measuringType
                            + "' is not allowed for auxiliary material.");
                }
                calculatedValue = this.calculateEnergyEquivalentCO2AndCO2Cost(
                        measuringType,
                        iProject,
                        di,
                        valueId,
                        typeId,
                        timePeriodAsTariffId,
                        aggregatedContractConditionFrames,
                        group,
                        energyUnit,
                        timePeriodId2IValueMap
                );
            }
            // Plain types are handled in getHistoricalValues through the base class; reaching this
            // case means the wrong path was taken.
            case MIN, MAX, AVG, ENERGY_CONSUMPTION, ENERGY_COUNTER_READING -> {
                throw new IllegalArgumentException("measuringType '" + measuringType + "' is not allowed here.");
            }
            default -> throw new IllegalStateException("'" + measuringType + "' not implemented yet.");
        }
        return calculatedValue;
    }

    /**
     * Resolves the IValue's time period tag through the project's time management down to a period
     * accessor and returns that period's occurrences clipped to the given interval. A missing tag,
     * provider, details or accessor gives an empty list, so no energy is collected for that
     * period. For example, an occurrence from 100 to 500 with interval 200 to 400 becomes 200 to
     * 400.
     */
    private Collection<Pair<Long, Long>> getTariffTimeIntervals(
            final IValue iValue,
            final IProject project,
            final Pair<Long, Long> intervalNanoSeconds
    ) {
        final ITimePeriodTag tag = iValue
                .lookup(ITimePeriodTag.class)
                .orElse(null);
        if (tag == null) {
            return new ArrayList<>();
        }

        // The ITimeManagement is taken from the project's lookup; the provider and later steps are
        // each checked for absence.
        final ITimeManagement tm = (ITimeManagement) project.getLookup().lookup(ITimeManagement.class);
        final ITimePeriodProvider tpp = tm
                .lookup(ITimePeriodProvider.class)
                .orElse(null);
        if (tpp == null) {
            return new ArrayList<>();
        }

        try {
            final ITimePeriodDetails tpd = tpp
                    .getById(tag.getId())
                    .orElse(null);
            if (tpd == null) {
                return new ArrayList<>();
            }
            final ITimePeriodAccessor acc = tpd
                    .lookup(ITimePeriodAccessor.class)
                    .orElse(null);
            if (acc == null) {
                return new ArrayList<>();
            }

            return acc.getPeriods(intervalNanoSeconds.first(), intervalNanoSeconds.second())
                    .map(it -> {
                        // Clipping takes the later start and the earlier end, so every returned
                        // pair lies inside the requested interval.
                        final long start = it.getStart() > intervalNanoSeconds.first()
                                ? it.getStart() : intervalNanoSeconds.first();

                        final long end = it.getEnd() < intervalNanoSeconds.second()
                                ? it.getEnd() : intervalNanoSeconds.second();

                        // An occurrence that only touches the interval edge shrinks to zero length
                        // and is dropped through the null filter.
                        if (start == end) {
                            return null; // end equals start, no interval so to return null
                        }

                        return Pair.of(start, end);
                    })
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList());
        } catch (TimeManagementException e) {
            // The TimeManagementException is logged and turned into an unchecked
            // IllegalArgumentException that names the tag id.
            final String message = "error retrieving timeinterval for id '" + tag.getId() + "'.";
            LOGGER.log(Level.WARNING, message, e);
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Turns the frame's sorted condition intervals into ContractConditionFrames, sums the
     * converted energy over them and derives a time-weighted average weight. Example: 3600 s at
     * weight 1.0 plus 3600 s at weight 0.5 give 5400 / 7200 = 0.75.
     */
    private Pair<Double, Double> calculateEnergyEquivalentCO2AndCO2Cost(
            final EMeasurementValueMeasuringType measuringType,
            final IProject project,
            final DeviceInformation di,
            final String valueId,
            final String typeId,
            final Optional<String> filterTimePeriodId,
            final AggregatedContractConditionFrames aggregatedContractConditionFrames,
            final EnergyOrAuxiliaryValueGroup group,
            final String unit,
            final Map<String, IValue> timePeriodId2IValueMap
    ) {
        final List<ContractConditionFrame> intervalFrames
                = aggregatedContractConditionFrames.getSortedContractConditionIntervals()
                .stream()
                .map(
                        (it)
                        -> ContractConditionUtil.genContractConditionFrame(it.second(), it.first(), group, unit)
                )
                .toList();

        final PartialResult res = this.calcContractConditionFramesEnergyEquivalent(
                measuringType,
                project,
                di,
                valueId,
                typeId,
                intervalFrames,
                filterTimePeriodId,
                timePeriodId2IValueMap
        );

        // A non-positive weight sum short-circuits to 0.0, which also avoids 0.0/0.0 when no time
        // was covered.
        final double weight = (res.secondsWeightSum <= 0.0)
                ? 0.0
                : res.secondsWeightSum / (res.nanoSecondsSum / NANOSECONDS_IN_SECONDS);

        // Zero value with no usable weight is reported as NaN with weight 0, marking the interval
        // as having no data; this NaN is what the all-NaN check in calculateEnergy counts.
        if (res.valueSum == 0.0 && (weight == 0.0 || Double.isNaN(weight))) {
            return Pair.of(Double.NaN, 0.0);
        }

        return Pair.of(res.valueSum, weight);
    }

    /**
     * For each condition frame, collects raw energy over the frame's time span and converts it
     * with that frame's own factor for the measuring type, so each condition's parameters apply
     * only to its own span. Durations and weights are added unconverted.
     */
    private PartialResult calcContractConditionFramesEnergyEquivalent(
            final EMeasurementValueMeasuringType measuringType,
            final IProject project,
            final DeviceInformation di,
            final String valueId,
            final String typeId,
            final List<ContractConditionFrame> intervalFrames,
            final Optional<String> filterTimePeriodId,
            final Map<String, IValue> timePeriodId2IValueMap
    ) {

        double secondsWeightSum = 0.0;
        double valueSum = 0.0;
        long nanoSecondsSum = 0;

        for (final ContractConditionFrame ccf : intervalFrames) {

            final Pair<Long, Long> contractConditionInterval = Pair.of(
                    DateTimeHelper.zonedDateTimeToNs(ccf.getStart()),
                    DateTimeHelper.zonedDateTimeToNs(ccf.getEnd())
            );

            final long contractTimeInterval = contractConditionInterval.second() - contractConditionInterval.first();

            final PartialResult res = this.collectEnergy(
                    project,
                    di,
                    valueId,
                    typeId,
                    contractConditionInterval,
                    filterTimePeriodId,
                    timePeriodId2IValueMap
            );

            nanoSecondsSum += res.nanoSecondsSum;
            secondsWeightSum += res.secondsWeightSum;

            final double energyValue = res.valueSum;

            // Only the three emission and equivalent types are valid; any other type throws here
            // even though the caller already filtered them.
            final Double frameValue = switch (measuringType) {
                case CARBON_DIOXIDE_EMISSION -> ccf.calculateCarbonEmissionTons(energyValue);
                case ENERGY_EQUIVALENT -> ccf.calculateEnergyEquivalentWh(energyValue);
                case CARBON_DIOXIDE_EMISSION_COST -> ccf.calculateCarbonDioxideEmissionCost(energyValue);
                default ->
                    throw new IllegalArgumentException("measuringType '" + measuringType + "' is not allowed here.");
            };

            valueSum += frameValue;
        }

        return new PartialResult(secondsWeightSum, valueSum, nanoSecondsSum);
    }

    /**
     * Returns energy, weight times seconds and covered nanoseconds for one interval. Without a
     * filter period it makes one energy call over the whole interval; with one it sums over the
     * filter period's occurrences inside the interval. Only covered time is counted, so a filter
     * covering 8 of 24 hours adds 8 hours to the denominator. Example: weight 0.9 over 7200 s adds
     * 6480 to the weight sum.
     */
    private PartialResult collectEnergy(
            final IProject project,
            final DeviceInformation di,
            final String valueId,
            final String typeId,
            final Pair<Long, Long> interval,
            final Optional<String> filterTimePeriodId,
            final Map<String, IValue> timePeriodId2IValueMap
    ) {

        double secondsWeightSum = 0.0;
        double valueSum = 0.0;
        long nanoSecondsSum = 0;

        if (filterTimePeriodId.isEmpty()) {
            // for whole contract condition time interval

            try {
                final Pair<Double, Double> energyValueWithWeight = EnergyValueHelper
                        .calculateEnergyValueWithWeight(
                                valueId,
                                typeId,
                                interval,
                                di,
                                Optional.empty()
                        );

                final long timePeriodIntervalsNanoSeconds = interval.second() - interval.first();

                // Seconds are derived from the nanosecond span, so a 2 h interval of 7200000000000
                // ns contributes 7200 s to the weight product.
                nanoSecondsSum += timePeriodIntervalsNanoSeconds;
                secondsWeightSum
                        += energyValueWithWeight.second()
                        * (timePeriodIntervalsNanoSeconds / NANOSECONDS_IN_SECONDS);

                valueSum += energyValueWithWeight.first();

            } catch (final StorageException ex) {
                // StorageException is rethrown unchecked with the cause attached and aborts the
                // whole calculation.
                throw new RuntimeException(
                        "Unable to mapEnergyValueToTimePeriod because energyValueCalculation failed.", ex);
            }

        } else {
            // for time interval of tariff

            final String filterTimePeriodIdValue = filterTimePeriodId.get();

            // computeIValue runs only on the first request for this id; later intervals in the
            // same calculateEnergy call reuse the cached IValue.
            if (!timePeriodId2IValueMap.containsKey(filterTimePeriodIdValue)) {
                timePeriodId2IValueMap.put(
                        filterTimePeriodIdValue,
                        MeasurementValueCalculatorHelper.computeIValue(
                                di,
                                valueId,
                                typeId,
                                filterTimePeriodId
                        )
                );
            }

            // Occurrences come already clipped to the interval, so energy is never counted outside
            // the condition or tariff span passed in.
            final Collection<Pair<Long, Long>> tariffIntervals = this.getTariffTimeIntervals(
                    timePeriodId2IValueMap.get(filterTimePeriodIdValue),
                    project,
                    interval
            );

            for (final Pair<Long, Long> tariffInterval : tariffIntervals) {
                try {
                    final Pair<Double, Double> energyValueWithWeight = EnergyValueHelper
                            .calculateEnergyValueWithWeight(
                                    valueId,
                                    typeId,
                                    tariffInterval,
                                    di,
                                    Optional.empty()
                            );

                    final long timePeriodIntervalsNanoSeconds = tariffInterval.second() - tariffInterval.first();

                    nanoSecondsSum += timePeriodIntervalsNanoSeconds;
                    secondsWeightSum
                            += energyValueWithWeight.second()
                            * (timePeriodIntervalsNanoSeconds / NANOSECONDS_IN_SECONDS);

                    valueSum += energyValueWithWeight.first();

                } catch (final StorageException ex) {
                    throw new RuntimeException(
                            "Unable to mapEnergyValueToTimePeriod because energyValueCalculation failed.", ex);
                }
            }
        }

        return new PartialResult(secondsWeightSum, valueSum, nanoSecondsSum);
    }

    /**
     * Same frame construction as the CO2 path, but the result is summed tariff costs. Without the
     * non-positive guard of the CO2 path, zero covered time gives 0.0/0.0 = NaN weight, which the
     * following check treats like zero weight.
     */
    private Pair<Double, Double> calculateEnergyCosts(
            final IProject project,
            final DeviceInformation di,
            final String valueId,
            final String typeId,
            final Optional<String> filterTimePeriodId,
            final AggregatedContractConditionFrames aggregatedContractConditionFrames,
            final EnergyOrAuxiliaryValueGroup group,
            final String unit,
            final Map<String, IValue> timePeriodId2IValueMap
    ) {

        final List<ContractConditionFrame> intervalFrames
                = aggregatedContractConditionFrames.getSortedContractConditionIntervals()
                .stream()
                .map(
                        (it)
                        -> ContractConditionUtil.genContractConditionFrame(it.second(), it.first(), group, unit)
                )
                .toList();

        final PartialResult res = this.calcContractConditionFramesCost(
                project,
                di,
                valueId,
                typeId,
                intervalFrames,
                filterTimePeriodId,
                timePeriodId2IValueMap
        );

        final double weight = res.secondsWeightSum / (res.nanoSecondsSum / NANOSECONDS_IN_SECONDS);

        if (res.valueSum == 0.0 && (weight == 0.0 || Double.isNaN(weight))) {
            return Pair.of(Double.NaN, 0.0);
        }

        return Pair.of(res.valueSum, weight);
    }

    /**
     * For each condition frame, iterates over all tariffs stored for that condition, clips each
     * tariff's time period occurrences to the frame span and prices the energy in them. A tariff
     * without a time period id throws IllegalStateException. With a configured filter period,
     * collectEnergy further restricts each tariff interval, so only time covered by both tariff
     * and filter is counted.
     */
    private PartialResult calcContractConditionFramesCost(
            final IProject project,
            final DeviceInformation di,
            final String valueId,
            final String typeId,
            final List<ContractConditionFrame> intervalFrames,
            final Optional<String> filterTimePeriodId,
            final Map<String, IValue> timePeriodId2IValueMap
    ) {

        double secondsWeightSum = 0.0;
        double valueSum = 0.0;
        long nanoSecondsSum = 0;

        for (final ContractConditionFrame ccf : intervalFrames) {

            final Pair<Long, Long> contractConditionInterval = Pair.of(
                    DateTimeHelper.zonedDateTimeToNs(ccf.getStart()),
                    DateTimeHelper.zonedDateTimeToNs(ccf.getEnd())
            );

            for (final IPersistedEnergyContractConditionTariff tariff
                    : TARIFF_SERVICE.getAllByConditionId(ccf.getContractConditionId())) {

                final String tariffTimePeriodId = tariff.timePeriodId().orElseThrow(
                        () -> new IllegalStateException("timePeriodId of tariff is not set.")
                );

                // Tariff period ids share the same cache as filter period ids, so a tariff period
                // equal to the filter period is computed once.
                if (!timePeriodId2IValueMap.containsKey(tariffTimePeriodId)) {
                    timePeriodId2IValueMap.put(
                            tariffTimePeriodId,
                            MeasurementValueCalculatorHelper.computeIValue(
                                    di,
                                    valueId,
                                    typeId,
                                    tariff.timePeriodId()
                            )
                    );
                }

                final Collection<Pair<Long, Long>> tariffIntervals = this.getTariffTimeIntervals(
                        timePeriodId2IValueMap.get(tariffTimePeriodId),
                        project,
                        contractConditionInterval
                );

                final PartialResult res = this.calcTariffCosts(
                        project,
                        di,
                        valueId,
                        typeId,
                        filterTimePeriodId,
                        ccf,
                        tariff,
                        tariffIntervals,
                        timePeriodId2IValueMap
                );

                nanoSecondsSum += res.nanoSecondsSum;
                secondsWeightSum += res.secondsWeightSum;

                valueSum += res.valueSum;
            }
        }

        return new PartialResult(secondsWeightSum, valueSum, nanoSecondsSum);
    }

    /**
     * Collects energy separately for each tariff interval and prices it through the frame with the
     * tariff's price, adding up the costs; durations and weights are added unchanged.
     */
    private PartialResult calcTariffCosts(
            final IProject project,
            final DeviceInformation di,
            final String valueId,
            final String typeId,
            final Optional<String> filterTimePeriodId,
            final ContractConditionFrame contractConditionFrame,
            final IPersistedEnergyContractConditionTariff tariff,
            final Collection<Pair<Long, Long>> tariffIntervals,
            final Map<String, IValue> timePeriodId2IValueMap
    ) {
        double secondsWeightSum = 0.0;
        double valueSum = 0.0;
        long nanoSecondsSum = 0;

        for (final Pair<Long, Long> tariffInterval : tariffIntervals) {

            final PartialResult res = this.collectEnergy(
                    project,
                    di,
                    valueId,
                    typeId,
                    tariffInterval,
                    filterTimePeriodId,
                    timePeriodId2IValueMap
            );

            nanoSecondsSum += res.nanoSecondsSum;
            secondsWeightSum += res.secondsWeightSum;
            valueSum += contractConditionFrame.calculateEnergyCost(res.valueSum, tariff.price());
        }

        return new PartialResult(secondsWeightSum, valueSum, nanoSecondsSum);
    }

    /**
     * Running sums combined purely by addition: weight multiplied by seconds, the value in the
     * unit of the current stage (energy or converted), and covered nanoseconds. Dividing the first
     * by the seconds of the third gives the average weight.
     */
    private static class PartialResult {
        private final double secondsWeightSum;
        private final double valueSum;
        private final long nanoSecondsSum;

        public PartialResult(
                final double secondsWeightSum,
                final double valueSum,
                final long nanoSecondsSum
        ) {
            this.secondsWeightSum = secondsWeightSum;
            this.valueSum = valueSum;
            this.nanoSecondsSum = nanoSecondsSum;
        }
    }
}
