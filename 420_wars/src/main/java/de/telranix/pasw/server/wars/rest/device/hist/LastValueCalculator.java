package de.telranix.pasw.server.wars.rest.device.hist;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.server.wars.rest.enums.EAggregationTime;
import de.telranix.pasw.server.wars.rest.enums.RawStatisticEnum;

import java.time.ZoneId;
import java.util.Optional;
import java.util.TimeZone;
import java.util.stream.Stream;

/**
 * Finds the most recent value in a time range, as a weight plus the interval that value belongs
 * to.
 */
public class LastValueCalculator {

	private final ZoneId m_zoneId;
	private final AggregateValueFetcher m_valueFetcher;
	private static final boolean EXCLUDE_NAN = true;
	/**
	 * Timestamps are nanoseconds, and this converts them to seconds.
	 */
	private static final long NANOS = 1_000_000_000L;

	public LastValueCalculator(AggregateValueFetcher valueFetcher, ZoneId zoneId) {
		m_zoneId = zoneId;
		m_valueFetcher = valueFetcher;
	}

	// this is a logical computation, does not depend on the implementation of "values"
	public IWeightedValue aggregate(IWeightedValue[] values, long start, long end) {

		// Scans backwards, so the first entry that has an interval is the latest one. For example,
		// start 0, end 100 and interval end 75 give weight 1 - 25/100 = 0.75.
		for (int i = values.length - 1; i >= 0; --i) {
			IWeightedValue value = values[i];
			if (value.interval().isPresent()) {
				var weight = 1d - ((end - value.interval().get().end()) / (double) (end - start));
				return WeightedValue.builder().weight(weight).value(value.value()).interval(value.interval()).build();
			}
			if (!Double.isNaN(value.value()) && value.weight() > 0) {
				return WeightedValue.builder().weight(Double.NaN).value(value.value()).build();
			}
		}

		// No entry had an interval: value NaN, weight 0.
		return WeightedValue.builder().weight(0).value(Double.NaN).build();
	}

	/**
	 * Intended to perform first fast "maybe-chunked" retrieval of arbitrarily-aggregated values.
	 * Throws an IllegalStateException if the number of raw values in the period is higher than the chunk size fetched.
	 *
	 * Used as a base case to break the recursion of
	 * {@link LastValueCalculator#getLastIterative(RawStatisticEnum, long, long, EAggregationTime)}
	 *
	 */
	private IWeightedValue[] getIterationStartvalues(
		RawStatisticEnum rawStatistic,
		long start,
		long end
	) throws StorageException {
		m_valueFetcher.setInterval(start, end);
		var valuesFetched = m_valueFetcher.getWeightedValues(rawStatistic, true, true);

		if (!m_valueFetcher.valuesEnd()) {
			throw new IllegalStateException("More values than expected (as fetched in one batch) in this time range!");
		}

		return valuesFetched.toArray(IWeightedValue[]::new);
	}

	/**
	 * init call on {@link LastValueCalculator#getLast(RawStatisticEnum, long, long, EAggregationTime)}
	 *
	 */

	private IWeightedValue getLastIterative(
		RawStatisticEnum rawStatistic,
		long start,
		long end,
		EAggregationTime aggregationTime
	) throws StorageException {
		// Each level keeps only the latest value of its sub intervals, weighted against this
		// call's own span.
		final IWeightedValue[] weightedValues;

		if (aggregationTime == null) {
			// Recursion Base Case
			weightedValues = getIterationStartvalues(rawStatistic, start, end);
		} else {
			// create outerListValues for the finest aggregation interval for each recursion step
			INamedTimespan[] innerIntervals = AggregationHelper.createAggregationIntervals(
				start,
				end,
				aggregationTime,
				TimeZone.getTimeZone(m_zoneId)
			);

			EAggregationTime subInterval = AggregationHelper.getSubinterval(aggregationTime);

			weightedValues = new IWeightedValue[innerIntervals.length];
			var i = 0;
			for(var interval : innerIntervals) {
				weightedValues[i++] = getLastIterative(rawStatistic, interval.start(), interval.end(), subInterval);
			}
		}

		// pick the last value of the collected values
		return aggregate(weightedValues, start, end);
	}

	/**
	 * Builds start times stepping back from end, doubling each time, with start always last. For
	 * example, chunk 100 × timebase 60 = 6000 s over 48000 s gives log2(8) = 3 starts: end-6000 s,
	 * end-12000 s, start.
	 */
	private long[] getStartArray(long start, long end) {
		long intervalLengthInS = (end - start) / NANOS;
		long expectedTimeSpanInS = m_valueFetcher.getChunkSize() * m_valueFetcher.getTimebase();

		int multiplier = 2;
		long[] startArr;

		if (expectedTimeSpanInS > 0) {
			int fetchIntervals = (int) Math.floor(Math.log(intervalLengthInS / expectedTimeSpanInS) / Math.log(multiplier));
			startArr = new long[fetchIntervals];

			int factor = 1;

			for (int i = 0; i < fetchIntervals - 1; ++i) {
				startArr[i] = Math.max(start, end - expectedTimeSpanInS * factor * NANOS);
				// Capping before doubling keeps factor from overflowing int.
				factor = Math.min(factor, Integer.MAX_VALUE / 2) * multiplier;
			}
			startArr[fetchIntervals - 1] = start;
		} else {
			startArr = new long[] { start };
		}
		return startArr;
	}

	/**
	 * Perform call on {@link LastValueCalculator#getLast(RawStatisticEnum, long, long, EAggregationTime)}
	 * when expected fetchsize is larger than twice the chunksize.
	 *
	 */
	private IWeightedValue getLastPartial(
		RawStatisticEnum rawStatistic,
		long start,
		long end
	) throws StorageException {

		// start times begin close to end and reach further back, the last one is start
		long[] startArr = getStartArray(start, end);

		// start with most recent timespan and then work our way back in time
		for (int i = 0; i < startArr.length; ++i) {
			// Each try widens the window back in time, and the first window that yields any value
			// wins.
			m_valueFetcher.setInterval(startArr[i], end);

			Stream<IWeightedValue> chunk = null;
			// keep only the last chunk of the interval
			while (!m_valueFetcher.valuesEnd()) {
				// All chunks are drained and only the last one is kept, because that one holds the
				// most recent values.
				chunk = m_valueFetcher.getWeightedValues(rawStatistic, false, true);
			}

			if (chunk != null) {
				Optional<IWeightedValue> optionalLastValue = chunk.reduce((first, second) -> second);
				if (optionalLastValue.isPresent()) {
					IWeightedValue lastValue = optionalLastValue.get();
					double value = lastValue.value();
					double weight = lastValue.interval().isPresent()
						? 1d - ((end - lastValue.interval().get().end()) / (double) (end - start))
						: Double.NaN;
					return WeightedValue.builder().weight(weight).value(value)
						.interval(lastValue.interval()).build();
				}
			}
		}

		return WeightedValue.builder().weight(0).value(Double.NaN).build();
	}

	/**
	 * This method estimates the number of raw values within the given timepsan and then branches to:
	 * - {@link LastValueCalculator#getLastPartial(RawStatisticEnum, long, long)} if the number of raw values x is higher than 2 * chunksize
	 * - {@link LastValueCalculator#getLastIterative(RawStatisticEnum, long, long, EAggregationTime)} if the number of raw values x is lower than 2 * chunksize
	 * If the calculation is handled by {@link LastValueCalculator#getLastIterative(RawStatisticEnum, long, long, EAggregationTime)} aggregation time determines the interval length
	 *
	 * @param rawStatistic - {@link RawStatisticEnum}
	 * @param start - start of aggregation
	 * @param end - end of aggregation
	 * @return Weighted value
	 * @throws StorageException
	 *
	 */
	public IWeightedValue getLast(
		RawStatisticEnum rawStatistic,
		long start,
		long end,
		EAggregationTime aggregationTime
	) throws StorageException {
		// Length in seconds divided by timebase estimates the raw value count. For example, 3600 s
		// / 60 = 60, which exceeds 2 × chunk size 20, so the partial path is used.
		long intervalLengthInS = (end - start) / NANOS;
		long expectedValueCount = intervalLengthInS / m_valueFetcher.getTimebase();

		if (expectedValueCount > 2 * m_valueFetcher.getChunkSize()) {
			return getLastPartial(rawStatistic, start, end);
		}
		return getLastIterative(rawStatistic, start, end, aggregationTime);
	}
}
