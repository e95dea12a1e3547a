package de.telranix.pasw.server.wars.rest.device.hist.aggregation;

import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.IMeasurementValueCalculationResult;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation.AggregationHelper;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.server.wars.rest.device.hist.IInterval;
import de.telranix.pasw.server.wars.rest.device.hist.Interval;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.dto.NamedValueEnt;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.enums.EAggregationTime;

import java.time.ZoneId;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.openide.util.Pair;

/**
 * The class {@link ResourceHelper} represents helper methods for the JAX-RS resource communication between
 * client(s) and server.
 */
public class ResourceHelper
{
    /**
     * Sanitizes an aggregation time by resolving {@link EAggregationTime#AUTOMATIC} to a meaningful enum value from {@link EMeasurementValueAggregationTimePeriod}, defined by {@link AggregationHelper#evaluateAutomaticTimePeriod(Pair)}.
     *
     * @param interval of the measurement values in UTC ns.
     * @param aggregationTime for the measurement values.
     * @return The sanitized aggregation time.
     */
    public static EMeasurementValueAggregationTimePeriod getSanitizedAggregationTime(Pair<Long, Long> interval, EAggregationTime aggregationTime)
    {
        // AUTOMATIC is resolved from the interval. Every other value is mapped one to one, so
        // AUTOMATIC never reaches the converter.
        return (aggregationTime != EAggregationTime.AUTOMATIC ? aggregationTimeEnumToNew(aggregationTime)
                : AggregationHelper.evaluateAutomaticTimePeriod(interval));
    }

    /**
     * Converts a old {@link EAggregationTime} into a new {@link EMeasurementValueAggregationTimePeriod}.
     *
     * @param it The to be converted object.
     * @return The converted object.
     * @throws IllegalArgumentException If {@link EAggregationTime#AUTOMATIC} was passed.
     */
    public static EMeasurementValueAggregationTimePeriod aggregationTimeEnumToNew(EAggregationTime it)
        throws IllegalArgumentException
    {
        // A null argument throws NullPointerException from the enum switch. AUTOMATIC reaches the
        // default and throws.
        switch( it )
        {
            case HOUR:
                return EMeasurementValueAggregationTimePeriod.HOUR;
            case DAY:
                return EMeasurementValueAggregationTimePeriod.DAY;
            case WEEK:
                return EMeasurementValueAggregationTimePeriod.WEEK;
            case MONTH:
                return EMeasurementValueAggregationTimePeriod.MONTH;
            case QUARTER:
                return EMeasurementValueAggregationTimePeriod.QUARTER;
            case YEAR:
                return EMeasurementValueAggregationTimePeriod.YEAR;
            case TOTAL:
                return EMeasurementValueAggregationTimePeriod.TOTAL;
            default:
                throw new IllegalArgumentException("Unknown EAggregationTime:" + it);
        }
    }

    /**
     * Converts a new {@link EMeasurementValueAggregationTimePeriod} into a old {@link EAggregationTime}.
     *
     * @param it The to be converted object
     * @return The converted object.
     * @throws IllegalArgumentException If an unsupported time period was passed
     */
    public static EAggregationTime aggregationTimeEnumToOld(EMeasurementValueAggregationTimePeriod it)
        throws IllegalArgumentException
    {
        // Any time period without a matching EAggregationTime constant reaches the default and
        // throws.
        switch( it )
        {
            case HOUR:
                return EAggregationTime.HOUR;
            case DAY:
                return EAggregationTime.DAY;
            case WEEK:
                return EAggregationTime.WEEK;
            case MONTH:
                return EAggregationTime.MONTH;
            case QUARTER:
                return EAggregationTime.QUARTER;
            case YEAR:
                return EAggregationTime.YEAR;
            case TOTAL:
                return EAggregationTime.TOTAL;
            default:
                throw new IllegalArgumentException("Unknown EMeasurementValueAggregationTimePeriod: " + it);
        }
    }

    /**
     * Retrieves the current UI locale of the logged in user.
     *
     * @return The user locale.
     */
    public static Locale getLocaleFromUser()
    {
        return ServerLkp.lookup(ILocaleProvider.class).getLocale();
    }

    /**
     * Coverts a {@link IMeasurementValueCalculationResult} object into a list of {@link NamedValueEnt}.
     *
     * @param result              The {@link IMeasurementValueCalculationResult} object to be converted.
     * @param outerInterval       The outer interval of the aggregation request.
     * @param zoneId              The users zone id.
     * @param locale              The users locale.
     * @param fractionNeeded      The fraction needed in order to not drop the value when aggregating.
     * @param measuringType       The measuring type of the aggregated value needed to decide whether zero-based aggregation or not
     * @return The resulting list of {@link NamedValueEnt}.
     */
    public static List<NamedValueEnt> getNamedValueEntByMeasurementValueCalculationResult(IMeasurementValueCalculationResult result, Pair<Long, Long> outerInterval, ZoneId zoneId, Locale locale, double fractionNeeded , EMeasurementValueMeasuringType measuringType)
    {
        // The result keeps the order of result.values(), and an empty result gives an empty list.
        // A single value without a weight or period aborts the whole conversion.
        return result.values().stream()
        .map(it->
        {
            double fraction = it.weight().orElseThrow(() -> new IllegalStateException("Expected a weight to be present for aggregated values."));
            // A NaN weight fails the >= test below, so only energy consumption keeps such values.
            // A dropped value becomes NaN while its fraction is still reported. For example, with
            // fractionNeeded 0.8 and weight 0.75, value is NaN and fraction is 0.75.
            boolean isEnergyConsumption  = measuringType == EMeasurementValueMeasuringType.ENERGY_CONSUMPTION;

            // Values below the needed fraction are dropped, except energy consumption values without a weight.
            double value =  fraction >= fractionNeeded  || (isEnergyConsumption && Double.isNaN(fraction)) ? it.value().doubleValue() : Double.NaN  ;
            // The period is read from the result for every value. It is named from the value's own
            // interval, bounded by the outer interval.
            String name = IntervalNameCreator.getIntervalName(result.aggregationTimePeriod().orElseThrow(() -> new IllegalStateException("Expected an aggregationTimePeriod to be present for aggregated values."))
                                                              , it.interval(), outerInterval, zoneId, locale);
            // Without an occurrence interval the entity gets null, which the @Nullable interval
            // attribute allows.
            IInterval interval = it.occurrenceInterval().map(occurrence ->
                            Interval.builder().start(occurrence.first()).end(occurrence.second()).build())
                    .orElse(null);
            return NamedValueEnt.builder()
                            .name(name)
                            .startTime(it.interval().first())
                            .endTime(it.interval().second())
                            .value(value)
                            .fraction(fraction)
                            .interval(interval)
                            .build();
        }).collect(Collectors.toList());
    }
}
