/*
 * Computes weighted minimum, maximum and arithmetic mean of measurement values over an interval,
 * optionally by recursively splitting the interval into calendar sub-periods. The public
 * aggregateIterativeCached seeds the recursion with the request as its own root. Each level either
 * reads one batch from the shared AggregateValueFetcher or splits the interval via
 * AggregationHelper and recurses, scaling each sub-result's weight by its share of the parent's
 * length. aggregate combines the results, and for physical devices they may be served from or
 * stored in AggregationHelper.CACHE.
 */
package de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation;

import de.telranix.pasw.caching.api.ICacheKey;
import de.telranix.pasw.caching.spi.ICacheKeyProvider;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.AggregatedValue;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IAggregatedValue;
import de.telranix.pasw.db.core.measurement.value.calc.impl.datetime.DateTimeHelper;

import java.time.ZoneId;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.openide.util.Lookup;
import org.openide.util.Pair;

public class HoelderMeanCalculator {
    private static final Logger LOGGER = Logger.getLogger(HoelderMeanCalculator.class.getName());
    private static final boolean IS_NAN_EXCLUDED = true;
    private final ZoneId m_zoneId;
    private final Locale m_locale;
    /**
     * Holds the current query interval between setInterval and the getWeightedValues/hasMoreData
     * calls, and supplies the device and series attributes used in cache keys.
     */
    private final AggregateValueFetcher m_valueFetcher;

    public HoelderMeanCalculator(AggregateValueFetcher valueFetcher, ZoneId zoneId, Locale locale) {
        m_zoneId = zoneId;
        m_locale = locale;
        m_valueFetcher = valueFetcher;
    }

    /**
     * Reduction step for max: every branch sums the weights, so the result weighs as much as all
     * inputs combined, and the occurrence interval follows the larger value, with ties going to
     * the second argument. If either value is NaN both comparisons are false, so the last branch
     * returns Math.max's NaN with no occurrence interval set.
     */
    private static IAggregatedValue maxBin(final IAggregatedValue one, final IAggregatedValue two) {
        final double returnWeight = one.weight() + two.weight();
        final double returnValue = Math.max(one.value(), two.value());
        if (one.value() > two.value()) {
            return AggregatedValue.builder().value(returnValue).weight(returnWeight).occurrenceInterval(one.occurrenceInterval()).build();
        } else if (two.value() >= one.value()) {  // for double negative infinities
            return AggregatedValue.builder().value(returnValue).weight(returnWeight).occurrenceInterval(two.occurrenceInterval()).build();
        } else {
            return AggregatedValue.builder().value(returnValue).weight(returnWeight).build();
        }
    }

    /**
     * Mirror of maxBin: summed weight, interval of the smaller value, ties to the second argument,
     * and NaN with no interval set when either input is NaN.
     */
    private static IAggregatedValue minBin(final IAggregatedValue one, final IAggregatedValue two) {
        final double returnWeight = one.weight() + two.weight();
        final double returnValue = Math.min(one.value(), two.value());
        if (one.value() < two.value()) {
            return AggregatedValue.builder().value(returnValue).weight(returnWeight).occurrenceInterval(one.occurrenceInterval()).build();
        } else if (two.value() <= one.value()) {  // for double positive infinities
            return AggregatedValue.builder().value(returnValue).weight(returnWeight).occurrenceInterval(two.occurrenceInterval()).build();
        } else {
            return AggregatedValue.builder().value(returnValue).weight(returnWeight).build();
        }
    }

    /**
     * Entries with weight zero or below are dropped, and the fold starts from negative infinity
     * with weight 0, so empty input yields negative infinity with weight 0. Example: (3, w 0.5)
     * and (7, w 0.25) give 7 with weight 0.75 and the interval of 7.
     */
    public static IAggregatedValue max(Stream<IAggregatedValue> weightedValues) {
        // Weighted Max/Min
        return weightedValues.filter(weightedValue -> weightedValue.weight() > 0)
                .reduce(AggregatedValue.builder().value(Double.NEGATIVE_INFINITY).weight(0.0).build(),
                        HoelderMeanCalculator::maxBin);
    }

    /**
     * Same as max but from positive infinity, so empty input yields positive infinity with weight
     * 0.
     */
    public static IAggregatedValue min(Stream<IAggregatedValue> weightedValues) {
        // Weighted Max/Min
        return weightedValues.filter(weightedValue -> weightedValue.weight() > 0)
                .reduce(AggregatedValue.builder().value(Double.POSITIVE_INFINITY).weight(0.0).build(),
                        HoelderMeanCalculator::minBin);
    }

    /**
     * Each positive-weight entry adds weight*value to a running sum and its weight to a running
     * total; the sum is then divided by the total. Example: (2, w 0.25) and (4, w 0.75) give (0.5
     * + 3) / 1 = 3.5 with weight 1. Returning the total weight lets a parent level weigh this
     * result again; a total of 0 yields NaN.
     */
    public static IAggregatedValue arithmeticMean(final Stream<IAggregatedValue> weightedValues) {
        final IAggregatedValue aggregatedValue = weightedValues.filter(weightedValue -> weightedValue.weight() > 0)
                .map(it -> AggregatedValue.builder().value(it.weight() * it.value()).weight(it.weight())
                        .build())
                .reduce(AggregatedValue.builder().value(0.0).weight(0.0).build(),
                        (acc, next) -> AggregatedValue.builder().value(acc.value() + next.value()).weight(acc.weight() + next.weight()).build());
        final Double weight = aggregatedValue.weight();
        final Double retVal = (weight > 0) ? aggregatedValue.value() / weight : Double.NaN;
        return AggregatedValue.builder().value(retVal).weight(weight).build();
    }

    /**
     * Note: This calculation only works if all values origin from the same interval
     *
     * @param values              to be aggregated
     * @param aggregationFunction the function to be used for aggregation
     * @return the aggregated value
     */
    private IAggregatedValue aggregate(IAggregatedValue[] values, EMeasurementValueAggregationFunction aggregationFunction) {
        // MEDIAN and LAST are rejected; last values are computed by LastValueCalculator.
        return switch (aggregationFunction) {
            case ARITH_MEAN -> HoelderMeanCalculator.arithmeticMean(Arrays.stream(values));
            case MIN -> HoelderMeanCalculator.min(Arrays.stream(values));
            case MAX -> HoelderMeanCalculator.max(Arrays.stream(values));
            case MEDIAN, LAST -> throw new IllegalArgumentException("Unsupported aggregationFunction " + aggregationFunction);
        };
    }

    /**
     * @return array of IAggregatedValue in database records
     */
    private IAggregatedValue[] getIterationStartValues(EMeasurementValueMeasuringType measuringType, Pair<Long, Long> interval, EMeasurementValueAggregationFunction aggregationFunction) {
        // Must come first, as the following getWeightedValues and hasMoreData calls both act on
        // this interval.
        m_valueFetcher.setInterval(interval);
        // Values only touching the interval edges are left out for MIN and MAX
        final boolean isSmallEdgeIntersectsExcluded = aggregationFunction == EMeasurementValueAggregationFunction.MIN
                || aggregationFunction == EMeasurementValueAggregationFunction.MAX;
        // Each record's own interval becomes the occurrence interval, which maxBin and minBin
        // carry to the result.
        final Stream<IAggregatedValue> valuesFetched = m_valueFetcher.getWeightedValues(measuringType, isSmallEdgeIntersectsExcluded, true)
                .map(it -> AggregatedValue.builder().value(it.value()).weight(it.weight()).occurrenceInterval(Optional.of(it.interval())).build());

        // A leaf must fit in one batch; rather than aggregate only part of the range, the call
        // fails.
        if (m_valueFetcher.hasMoreData()) {
            throw new IllegalStateException("More values than expected (as fetched in one batch) in this time range!");
        }

        return valuesFetched.toArray(IAggregatedValue[]::new);
    }

    // Every 'pair' of parameters here are the same interval but have different aggregation times (pair 1 for the current recursion step, pair 2 for the recursion root)
    // This is necessary to have a statement about the aggregation time of the recursion root in recursion leaves as well.
    private IAggregatedValue aggregateIterative(final EMeasurementValueMeasuringType measuringType, final Pair<Long, Long> interval, final Optional<EMeasurementValueAggregationTimePeriod> aggregationTime, final Pair<Long, Long> rootInterval, final Optional<EMeasurementValueAggregationTimePeriod> rootAggregationTime, final EMeasurementValueAggregationFunction aggregationFunction) {
        final IAggregatedValue[] weightedValues;    // filled either from the database or from the sub-interval results

        // No aggregation time marks a leaf that reads raw values; otherwise the interval is split
        // into sub-periods.
        if (aggregationTime.isEmpty()) {
            weightedValues = this.getIterationStartValues(measuringType, interval, aggregationFunction);
        } else {
            final List<Pair<Long, Long>> innerIntervals = AggregationHelper.createAggregationIntervals(interval, aggregationTime.get(), m_zoneId, m_locale);
            weightedValues = new IAggregatedValue[innerIntervals.size()];
            int i = 0;
            for (final Pair<Long, Long> innerInterval : innerIntervals) {
                // The private overload takes the root interval and root time before this level's
                // time, unlike aggregateIterative; each sub-interval is aggregated one period
                // finer.
                final IAggregatedValue aggregatedSubIntervalValue = this.aggregateIterativeCached(
                        measuringType,
                        innerInterval,
                        rootInterval,
                        rootAggregationTime,
                        AggregationHelper.getSubIntervalTimePeriod(aggregationTime.get()),
                        aggregationFunction
                );
                // Share of the parent covered by this sub-interval, computed in double: a 1 h
                // piece of a 24 h parent gives 1/24, so an hour whose result has weight 1
                // contributes 1/24 to the parent's mean or total weight.
                final Double subIntervalWeight = Double.valueOf(innerInterval.second() - innerInterval.first()) / (interval.second() - interval.first());
                final IAggregatedValue weightedSubIntervalValue = AggregatedValue.builder().value(aggregatedSubIntervalValue.value()).weight(aggregatedSubIntervalValue.weight() * subIntervalWeight).occurrenceInterval(aggregatedSubIntervalValue.occurrenceInterval()).build();
                weightedValues[i++] = weightedSubIntervalValue;
            }
        }

        return this.aggregate(weightedValues, aggregationFunction);
    }

    private IAggregatedValue aggregateIterativeCached(EMeasurementValueMeasuringType measuringType, final Pair<Long, Long> interval, final Pair<Long, Long> rootInterval, final Optional<EMeasurementValueAggregationTimePeriod> rootAggregationTime, final Optional<EMeasurementValueAggregationTimePeriod> aggregationTime, final EMeasurementValueAggregationFunction aggregationFunction) throws RuntimeException {
        // Caching applies only when globally enabled and the fetcher's device passes
        // DevicePredicate.IS_PHYSICAL; otherwise every call recomputes.
        if (AggregationHelper.IS_CACHE_ENABLED && DevicePredicate.IS_PHYSICAL.test(m_valueFetcher.getDeviceInformation())) {
            ICacheKeyProvider cacheKeyProvider = Lookup.getDefault().lookup(ICacheKeyProvider.class);
            // The key is built from the fetcher's device and series attributes plus this interval,
            // measuring type and aggregation function; the provider is looked up on each call.
            final ICacheKey cacheKey = cacheKeyProvider.build(m_valueFetcher.getDeviceInformation(), m_valueFetcher.getIValue(), interval.first(), interval.second(), m_valueFetcher.getTimePeriodAsTariffId(), m_valueFetcher.getTimebase(), m_valueFetcher.getIsOnlineRecorded(), measuringType, aggregationFunction);
            final Optional<IAggregatedValue> cachedValue = Optional.ofNullable((IAggregatedValue) AggregationHelper.CACHE.getIfPresent(cacheKey));

            if (cachedValue.isPresent()) {
                LOGGER.log(Level.FINEST, () -> String.format("Returning cached value.\n Value: %s Interval: %s\n Key: %s\n Stats: %s", cachedValue, DateTimeHelper.getHumanReadableInterval(interval), cacheKey, AggregationHelper.CACHE.stats()));
                return cachedValue.get();
            }

            final IAggregatedValue calculatedValue = this.aggregateIterative(measuringType, interval, aggregationTime, rootInterval, rootAggregationTime, aggregationFunction);

            // A hit is returned at any level, but a miss is stored only when AggregationHelper
            // approves it from the root interval, root time and this level's time.
            if (AggregationHelper.shouldStoreIterativeValueInCache(rootInterval, rootAggregationTime, aggregationTime)) {
                LOGGER.log(Level.FINEST, () -> String.format("Adding new value to Cache.\n Value: %s\n Interval: %s\n Key: %s\n Stats: %s", calculatedValue, DateTimeHelper.getHumanReadableInterval(interval), cacheKey, AggregationHelper.CACHE.stats()));
                AggregationHelper.CACHE.put(cacheKey, calculatedValue);
            }

            return calculatedValue;
        } else {
            return this.aggregateIterative(measuringType, interval, aggregationTime, rootInterval, rootAggregationTime, aggregationFunction);
        }
    }

    /**
     * Entry point: the interval and aggregation time are passed both as current and as root, so
     * every depth knows the original request; an empty aggregation time reads the whole interval
     * in one batch.
     */
    public IAggregatedValue aggregateIterativeCached(EMeasurementValueMeasuringType measuringType, final Pair<Long, Long> interval, final Optional<EMeasurementValueAggregationTimePeriod> aggregationTime, final EMeasurementValueAggregationFunction aggregationFunction) throws RuntimeException {
        return this.aggregateIterativeCached(measuringType, interval, interval, aggregationTime, aggregationTime, aggregationFunction);
    }


}
