/*
 * Converts between the REST layer's enums and the measurement-calculation API's enums, and builds
 * REST DTOs from aggregation results. Each converter is a switch that maps constants by name and
 * throws for anything it does not list. getSanitizedAggregationTime turns AUTOMATIC into a
 * concrete period by asking AggregationHelper and mapping the answer back. That step must come
 * first, because aggregationTimeEnumToNew, which aggregationIntervalToNamedTimeSpan uses, rejects
 * AUTOMATIC. The locale is fetched from the ILocaleProvider registered in ServerLkp.
 */
package de.telranix.pasw.server.wars.rest.device.hist.aggregation;

import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IAggregatedValue;
import de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation.AggregationHelper;
import de.telranix.pasw.energy.api.ILocaleProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.enums.EAggregationFunction;
import de.telranix.pasw.server.wars.rest.device.hist.aggregation.enums.EAggregationTime;
import de.telranix.pasw.server.wars.rest.device.hist.dto.INamedTimespan;
import de.telranix.pasw.server.wars.rest.device.hist.dto.Interval;
import de.telranix.pasw.server.wars.rest.device.hist.dto.NamedTimespan;
import de.telranix.pasw.server.wars.rest.device.hist.dto.WeightedValue;
import de.telranix.pasw.server.wars.rest.enums.RawStatisticEnum;

import java.time.ZoneId;
import java.util.Locale;

import org.openide.util.NotImplementedException;
import org.openide.util.Pair;

public class RefactorHelper {

    /**
     * @return The Locale for the current user.
     */
    public static Locale getLocaleFromUser() {
        // The provider is looked up again on every call, so nothing is cached between requests.
        final ILocaleProvider localeProvider = ServerLkp.lookup(ILocaleProvider.class);
        return localeProvider.getLocale();
    }

    /**
     * Returns any non-AUTOMATIC value unchanged. For AUTOMATIC, AggregationHelper picks a period
     * from the interval's (start, end) pair, and the pair is converted back to the old enum. The
     * result is therefore never AUTOMATIC: it is either one of HOUR through TOTAL or an
     * IllegalArgumentException.
     */
    public static EAggregationTime getSanitizedAggregationTime(final Pair<Long, Long> interval, final EAggregationTime aggregationTime) {
        return aggregationTime != EAggregationTime.AUTOMATIC
                ? aggregationTime
                : aggregationTimeEnumToOld(AggregationHelper.evaluateAutomaticTimePeriod(interval));

    }

    /**
     * Start and end come from the aggregated interval alone. The name is built from both the
     * aggregated and the requested interval in the given zone and locale. aggregationTime must
     * already be sanitized, because AUTOMATIC makes aggregationTimeEnumToNew throw
     * NotImplementedException before anything is built.
     */
    public static INamedTimespan aggregationIntervalToNamedTimeSpan(Pair<Long, Long> aggregatedIntervall, Pair<Long, Long> requestedIntervall, EAggregationTime aggregationTime, ZoneId zoneId, Locale locale) {
        final NamedTimespan.Builder builder = NamedTimespan.builder()
                .start(aggregatedIntervall.first())
                .end(aggregatedIntervall.second())
                .name(IntervalNameCreator.getIntervalName(aggregationTimeEnumToNew(aggregationTime), aggregatedIntervall, requestedIntervall, zoneId, locale));
        return builder.build();
    }

    /**
     * Maps the four raw statistics one-to-one by name. Any other constant throws
     * IllegalArgumentException. A null argument fails in the switch with NullPointerException.
     */
    public static EMeasurementValueMeasuringType measuringTypeFromRawStatic(RawStatisticEnum rawStatistic) {
        switch (rawStatistic) {
            case MIN:
                return EMeasurementValueMeasuringType.MIN;
            case MAX:
                return EMeasurementValueMeasuringType.MAX;
            case AVG:
                return EMeasurementValueMeasuringType.AVG;
            case ENERGY_COUNTER_READING:
                return EMeasurementValueMeasuringType.ENERGY_COUNTER_READING;
            default:
                throw new IllegalArgumentException("Should never happen");
        }
    }

    /**
     * HOUR through TOTAL map to the constants of the same name. AUTOMATIC has no counterpart here
     * and throws NotImplementedException, so callers pass the value through
     * getSanitizedAggregationTime first.
     */
    public static EMeasurementValueAggregationTimePeriod aggregationTimeEnumToNew(final EAggregationTime aggregationTime) {
        switch (aggregationTime) {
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
            case AUTOMATIC:
                throw new NotImplementedException("TODO: AUTOMATIC");
            default:
                throw new IllegalArgumentException("Should never happen");
        }
    }

    /**
     * Inverse of aggregationTimeEnumToNew for the seven shared periods. Any other period throws
     * IllegalArgumentException, which is the error getSanitizedAggregationTime reports for an
     * unexpected automatic choice.
     */
    public static EAggregationTime aggregationTimeEnumToOld(final EMeasurementValueAggregationTimePeriod timePeriod) {
        switch (timePeriod) {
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
                throw new IllegalArgumentException("Should never happen");
        }
    }


    /**
     * Only ARITH changes name, becoming ARITH_MEAN. MIN, MAX, MEDIAN and LAST map by the same
     * name, and any other function throws IllegalArgumentException.
     */
    public static EMeasurementValueAggregationFunction aggregationFunctionEnumToNew(EAggregationFunction function) {
        switch (function) {
            case ARITH:
                return EMeasurementValueAggregationFunction.ARITH_MEAN;
            case MIN:
                return EMeasurementValueAggregationFunction.MIN;
            case MAX:
                return EMeasurementValueAggregationFunction.MAX;
            case MEDIAN:
                return EMeasurementValueAggregationFunction.MEDIAN;
            case LAST:
                return EMeasurementValueAggregationFunction.LAST;
            default:
                throw new IllegalArgumentException("Should never happen");
        }
    }

    /**
     * Copies value and weight directly. The occurrence interval's first and second become the
     * Interval's start and end; an absent occurrence interval leaves the DTO's interval empty.
     */
    public static WeightedValue weightedValueFromAggregatedValue(IAggregatedValue aggregatedValue) {
        WeightedValue.Builder builder = WeightedValue.builder()
                .value(aggregatedValue.value())
                .weight(aggregatedValue.weight())
                .interval(aggregatedValue.occurrenceInterval().map(interval ->
                        Interval.builder()
                                .start(interval.first())
                                .end(interval.second())
                                .build()));
        return builder.build();
    }
}
