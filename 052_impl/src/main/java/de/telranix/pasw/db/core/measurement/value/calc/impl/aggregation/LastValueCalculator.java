/*
 * Finds the last recorded value of a measurement in an interval, with a weight telling how close
 * that value's own interval ends to the interval end. getLastCached picks a path: short intervals
 * with an aggregation period recurse through calendar sub-intervals, taking the last of each
 * level's sub-results; otherwise getLastPartial queries windows reaching ever further back from
 * the end until one has data. Both paths reset the shared AggregateValueFetcher's interval before
 * each query and may use AggregationHelper.CACHE keyed with the LAST function.
 */
package de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation;

import de.telranix.pasw.caching.api.ICacheKey;
import de.telranix.pasw.caching.spi.ICacheKeyProvider;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationTimePeriod;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.AggregatedValue;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IAggregatedValue;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IDatabaseValueWithWeight;
import de.telranix.pasw.db.core.measurement.value.calc.impl.datetime.DateTimeHelper;

import java.time.ZoneId;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.openide.util.Lookup;
import org.openide.util.Pair;

public class LastValueCalculator {
	private static final Logger LOGGER = Logger.getLogger(LastValueCalculator.class.getName());
	private static final boolean IS_NAN_EXCLUDED = true;
	/**
	 * Interval bounds are nanosecond timestamps; dividing by this gives seconds, comparable with
	 * chunk size times timebase.
	 */
	private static final long SECOND_IN_NANOSECONDS = 1000000000L;
	private final ZoneId m_zoneId;
	private final Locale m_locale;
	private final AggregateValueFetcher m_valueFetcher;

	public LastValueCalculator(AggregateValueFetcher valueFetcher, ZoneId zoneId, Locale locale) {
		m_zoneId = zoneId;
		m_locale = locale;
		m_valueFetcher = valueFetcher;
	}

	/**
	 * Note: This calculation only works if all values origin from the same interval
	 *
	 * @param values to be searched, ordered by time
	 * @param start  start of the interval
	 * @param end    end of the interval
	 * @return the last value of the interval
	 */
	IAggregatedValue aggregate(IAggregatedValue[] values, long start, long end) {

		AggregatedValue lastValue = null;

		// Walks backwards from the newest entry. An entry whose occurrence interval starts before
		// end gets weight 1 - (end - occurrenceEnd) / (end - start); start 0, end 100 and an
		// occurrence ending at 80 give 0.8. The walk returns the previous candidate once a weight
		// is no closer to 1 than it.
		for (int i = values.length - 1; i >= 0; i--) {

			IAggregatedValue value = values[i];
			Optional<Pair<Long, Long>> optOccurrenceInterval = value.occurrenceInterval();
			Double valueOfValue = value.value();

			// Other entries go to the next branch: a non-NaN value with positive weight is
			// returned at once with NaN weight, even if a candidate is already held. A NaN weight
			// fails weight() > 0, so such a value is skipped when a parent level runs this method
			// over sub-results.
			if (optOccurrenceInterval.isPresent() && optOccurrenceInterval.get().first() < end) {

				// Either includes start or past start
				double weight = 1 - (double) (end - optOccurrenceInterval.get().second()) / (end - start);

				if (lastValue != null) {

					// Return last value before it gets further from 1
					if (Math.abs(1 - lastValue.weight()) <= Math.abs(1 - weight)) {
						return lastValue;
					}
				}

				lastValue = AggregatedValue.builder().value(valueOfValue).weight(weight).occurrenceInterval(optOccurrenceInterval).build();

			} else if (!Double.isNaN(valueOfValue) && value.weight() > 0) {
				// Prevent Data holes by applying latest valid value
				return AggregatedValue.builder().value(valueOfValue).weight(Double.NaN).build();
			}
		}
		// Reached when each newer candidate was beaten by an older one down to the first entry.
		if (lastValue != null) {
			return lastValue;
		}

		// Nothing usable was found: NaN with weight 0.
		return AggregatedValue.builder().value(Double.NaN).weight(0.0).build();
	}

	/**
	 * @return array of IAggregatedValue in database records
	 */
	private IAggregatedValue[] getIterationStartValues(EMeasurementValueMeasuringType measuringType, final long start, final long end) {
		// The true flag leaves out values that only touch the interval edges.
		m_valueFetcher.setInterval(Pair.of(start, end));

		final Stream<IAggregatedValue> valuesFetched = m_valueFetcher.getWeightedValues(measuringType, true, true)
				.map(it -> AggregatedValue.builder().value(it.value()).weight(it.weight()).occurrenceInterval(Optional.of(it.interval())).build());


		// A leaf must fit in one batch.
		if (m_valueFetcher.hasMoreData()) {
			throw new IllegalStateException("More values than expected (as fetched in one batch) in this time range!");
		}

		return valuesFetched.toArray(IAggregatedValue[]::new);
	}

	// Every 'pair' of parameters here are the same interval but have different aggregation times (pair 1 for the current recursion step, pair 2 for the recursion root)
	// This is necessary to have a statement about the aggregation time of the recursion root in recursion leaves as well.
	private IAggregatedValue getLastIterative(final EMeasurementValueMeasuringType measuringType, final long start, final long end, final Optional<EMeasurementValueAggregationTimePeriod> aggregationTime, final Pair<Long, Long> rootInterval, final Optional<EMeasurementValueAggregationTimePeriod> rootAggregationTime) {

		final IAggregatedValue[] weightedValues;    // filled either from the database or from the sub-interval results
		// Leaf when no aggregation time is given; otherwise the interval is split into sub-periods
		// one step finer.
		if (aggregationTime.isEmpty()) {
			weightedValues = this.getIterationStartValues(measuringType, start, end);
		} else {
			final List<Pair<Long, Long>> innerIntervals = AggregationHelper.createAggregationIntervals(Pair.of(start, end), aggregationTime.get(), m_zoneId, m_locale);
			Optional<EMeasurementValueAggregationTimePeriod> subIntervalTimePeriod = AggregationHelper.getSubIntervalTimePeriod(aggregationTime.get());
			weightedValues = new IAggregatedValue[innerIntervals.size()];
			int i = 0;
			for (final Pair<Long, Long> innerInterval : innerIntervals) {
				final IAggregatedValue aggregatedSubIntervalValue = this.getLastIterativeCached(
						measuringType,
						innerInterval.first(),
						innerInterval.second(),
						subIntervalTimePeriod,
						rootInterval,
						rootAggregationTime
				);

				// Sub-results are kept unscaled, because aggregate recomputes each weight from the
				// occurrence interval relative to this level's start and end.
				weightedValues[i++] = aggregatedSubIntervalValue;
			}
		}

		return this.aggregate(weightedValues, start, end);
	}

	/**
	 * Builds window starts for getLastPartial, nearest to end first: end minus the chunk span
	 * times 1, 2, 4, ..., clamped to start, with start last. The count is floor(log2(length /
	 * span)), at least 1. Example: 1000 s and a 100 s span give log2(10) ≈ 3.32, so three starts:
	 * end-100 s, end-200 s, start. A span of 0 or less, or a length under twice the span, gives
	 * only start.
	 */
	private long[] getStartArray(long start, long end) {
		long intervalLengthInS = (end - start) / SECOND_IN_NANOSECONDS;
		long expectedTimeSpanInS = (long) m_valueFetcher.getChunkSize() * m_valueFetcher.getTimebase();
		int multiplier = 2;
		long[] startArr;
		if (expectedTimeSpanInS > 0L) {
			// at least one start is needed: the interval start itself
			int fetchIntervals = Math.max(1, (int) Math.floor(Math.log(intervalLengthInS / (double) expectedTimeSpanInS) / Math.log(multiplier)));
			startArr = new long[fetchIntervals];
			int factor = multiplier / 2;
			for (int i = 0; i < fetchIntervals - 1; i++) {
				startArr[i] = Math.max(start, end - expectedTimeSpanInS * factor * SECOND_IN_NANOSECONDS);
				// Caps factor before doubling so the int cannot overflow.
				factor = Math.min(factor, Integer.MAX_VALUE / multiplier) * multiplier;
			}
			startArr[fetchIntervals - 1] = start;
		} else {
			startArr = new long[] { start };
		}
		return startArr;
	}

	private IAggregatedValue getLastIterativeCached(EMeasurementValueMeasuringType measuringType, final long start, final long end, final Optional<EMeasurementValueAggregationTimePeriod> aggregationTime, final Pair<Long, Long> rootInterval, final Optional<EMeasurementValueAggregationTimePeriod> rootAggregationTime) throws RuntimeException {
		// Same caching scheme as HoelderMeanCalculator with the function fixed to LAST; this
		// overload takes the current time before the root pair.
		if (AggregationHelper.IS_CACHE_ENABLED && DevicePredicate.IS_PHYSICAL.test(m_valueFetcher.getDeviceInformation())) {
			final ICacheKeyProvider cacheKeyProvider = Lookup.getDefault().lookup(ICacheKeyProvider.class);
			final ICacheKey cacheKey = cacheKeyProvider.build(m_valueFetcher.getDeviceInformation(), m_valueFetcher.getIValue(), start, end, m_valueFetcher.getTimePeriodAsTariffId(), m_valueFetcher.getTimebase(), m_valueFetcher.getIsOnlineRecorded(), measuringType, EMeasurementValueAggregationFunction.LAST);
			final Optional<IAggregatedValue> cachedValue = Optional.ofNullable(AggregationHelper.CACHE.getIfPresent(cacheKey));

			if (cachedValue.isPresent()) {
				LOGGER.log(Level.FINEST, () -> String.format("Returning cached value.\n Value: %s Interval: %s\n Key: %s\n Stats: %s", cachedValue, DateTimeHelper.getHumanReadableInterval(Pair.of(start, end)), cacheKey, AggregationHelper.CACHE.stats()));
				return cachedValue.get();
			}

			final IAggregatedValue calculatedValue = this.getLastIterative(measuringType, start, end, aggregationTime, rootInterval, rootAggregationTime);

			if (AggregationHelper.shouldStoreIterativeValueInCache(rootInterval, rootAggregationTime, aggregationTime)) {
				LOGGER.log(Level.FINEST, () -> String.format("Adding new value to Cache.\n Value: %s\n Interval: %s\n Key: %s\n Stats: %s", calculatedValue, DateTimeHelper.getHumanReadableInterval(Pair.of(start, end)), cacheKey, AggregationHelper.CACHE.stats()));
				AggregationHelper.CACHE.put(cacheKey, calculatedValue);
			}

			return calculatedValue;
		} else {
			return this.getLastIterative(measuringType, start, end, aggregationTime, rootInterval, rootAggregationTime);
		}
	}

	/**
	 * Every miss is stored, with no shouldStoreIterativeValueInCache check; since keys match the
	 * iterative path's for the same interval, the two paths share entries.
	 */
	private IAggregatedValue getLastPartialCached(EMeasurementValueMeasuringType measuringType, final long start, final long end) throws RuntimeException {
		if (AggregationHelper.IS_CACHE_ENABLED && DevicePredicate.IS_PHYSICAL.test(m_valueFetcher.getDeviceInformation())) {
			final ICacheKeyProvider cacheKeyProvider = Lookup.getDefault().lookup(ICacheKeyProvider.class);
			final ICacheKey cacheKey = cacheKeyProvider.build(m_valueFetcher.getDeviceInformation(), m_valueFetcher.getIValue(), start, end, m_valueFetcher.getTimePeriodAsTariffId(), m_valueFetcher.getTimebase(), m_valueFetcher.getIsOnlineRecorded(), measuringType, EMeasurementValueAggregationFunction.LAST);
			final Optional<IAggregatedValue> cachedValue = Optional.ofNullable(AggregationHelper.CACHE.getIfPresent(cacheKey));

			if (cachedValue.isPresent()) {
				LOGGER.log(Level.FINEST, () -> String.format("Returning cached value.\n Value: %s Interval: %s\n Key: %s\n Stats: %s", cachedValue, DateTimeHelper.getHumanReadableInterval(Pair.of(start, end)), cacheKey, AggregationHelper.CACHE.stats()));
				return cachedValue.get();
			}

			final IAggregatedValue calculatedValue = this.getLastPartial(measuringType, start, end);

			LOGGER.log(Level.FINEST, () -> String.format("Adding new value to Cache.\n Value: %s\n Interval: %s\n Key: %s\n Stats: %s", calculatedValue, DateTimeHelper.getHumanReadableInterval(Pair.of(start, end)), cacheKey, AggregationHelper.CACHE.stats()));
			AggregationHelper.CACHE.put(cacheKey, calculatedValue);

			return calculatedValue;
		} else {
			return this.getLastPartial(measuringType, start, end);
		}
	}

	/**
	 * Windows are tried in order, so a recent value is found with a small query and older data is
	 * read only when nearer windows are empty.
	 */
	private IAggregatedValue getLastPartial(EMeasurementValueMeasuringType measuringType, final long start, final long end) {

		long[] startArr = getStartArray(start, end);

		for (long s : startArr) {
			m_valueFetcher.setInterval(Pair.of(s, end));

			Stream<IDatabaseValueWithWeight> chunk = null;
			// Drains all batches and keeps only the last, relying on batches arriving in time
			// order; earlier streams are dropped unread. Nothing is read if hasMoreData is false
			// right after setInterval.
			while (m_valueFetcher.hasMoreData()) {
				chunk = m_valueFetcher.getWeightedValues(measuringType, false, true);
			}

			if (chunk != null) {
				Optional<IDatabaseValueWithWeight> optionalLastValue = chunk.reduce((first, second) -> second);

				if (optionalLastValue.isPresent()) {
					IDatabaseValueWithWeight lastValue = optionalLastValue.get();
					double value = lastValue.value();
					Pair<Long, Long> interval = lastValue.interval();

					// Same weight formula as aggregate: 1 when the record's interval ends exactly
					// at end.
					double weight = 1 - (double) (end - interval.second()) / (end - start);

					return AggregatedValue.builder().value(value).weight(weight).occurrenceInterval(Optional.of(interval)).build();
				}
			}
		}

		// No window had data: NaN with weight 0, spanning the whole interval.
		return AggregatedValue.builder().value(Double.NaN).weight(0.0).occurrenceInterval(Optional.of(Pair.of(start, end))).build();
	}

	/**
	 * Recurses only when a period is given and the length is at most twice chunk size times
	 * timebase in seconds; chunk size 1000 and timebase 60 give a 120000 s limit, so an 86400 s
	 * day with a period recurses, while longer intervals or an empty period use the windowed
	 * search. The interval is its own root.
	 */
	public IAggregatedValue getLastCached(EMeasurementValueMeasuringType measuringType, Pair<Long, Long> interval, Optional<EMeasurementValueAggregationTimePeriod> aggregationTimePeriod) throws RuntimeException {

		long start = interval.first();
		long end = interval.second();

		long intervalLengthInS = (end - start) / SECOND_IN_NANOSECONDS;
		if (intervalLengthInS <= 2L * m_valueFetcher.getChunkSize() * m_valueFetcher.getTimebase() && !aggregationTimePeriod.isEmpty()) {
			return getLastIterativeCached(measuringType, start, end, aggregationTimePeriod, interval, aggregationTimePeriod);
		} else {
			return getLastPartialCached(measuringType, start, end);
		}
	}


}
