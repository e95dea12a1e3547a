package de.telranix.pasw.server.wars.rest.device.hist;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.server.wars.rest.enums.EAggregationFunction;
import de.telranix.pasw.server.wars.rest.enums.EAggregationTime;
import de.telranix.pasw.server.wars.rest.enums.RawStatisticEnum;

import java.time.ZoneId;
import java.util.Arrays;
import java.util.Optional;
import java.util.TimeZone;
import java.util.stream.Stream;

/**
 * Aggregates weighted values recursively over calendar intervals with MIN, MAX or a weighted
 * arithmetic mean.
 */
public class HoelderMeanCalculator {

	private static final boolean EXCLUDE_NAN = true;
	private final ZoneId m_zoneId;
	private final AggregateValueFetcher m_valueFetcher;

	public HoelderMeanCalculator(AggregateValueFetcher valueFetcher, ZoneId zoneId) {
		m_zoneId = zoneId;
		m_valueFetcher = valueFetcher;
	}

	/**
	 * Weights add up. On a tie the interval of b, the newer element in a reduce, is kept. If
	 * either value is NaN every comparison is false and the last branch applies.
	 */
	private IWeightedValue maxBin(IWeightedValue a, IWeightedValue b) {

		double returnWeight = a.weight() + b.weight();
		double returnValue = Math.max(a.value(), b.value());
		final Optional<IInterval> returnInterval;

		// so we create an absolute time interval nobody and nothing has ever visited
		// the interval can also depicted as (n/a, n/a]

		if (a.value() > b.value()) {
			returnInterval = a.interval();
		} else if (b.value() > a.value()) {
			returnInterval = b.interval();
		} else if (a.value() == b.value()) {
			returnInterval = b.interval();
		} else {
			returnInterval = Optional.of(Interval.builder().start(null).end(null).build());
		}

		return WeightedValue.builder().value(returnValue).weight(returnWeight).interval(returnInterval)
				.build();
	}

	/**
	 * Mirrors maxBin: weights add up, ties keep b, and NaN values fall through to the placeholder
	 * interval.
	 */
	private IWeightedValue minBin(IWeightedValue a, IWeightedValue b) {

		double returnWeight = a.weight() + b.weight();
		double returnValue = Math.min(a.value(), b.value());
		final Optional<IInterval> returnInterval;

		// so we create an absolute time interval nobody and nothing has ever visited
		// the interval can also depicted as (n/a, n/a]

		if (a.value() < b.value()) {
			returnInterval = a.interval();
		} else if (b.value() < a.value()) {
			returnInterval = b.interval();
		} else if (a.value() == b.value()) {
			returnInterval = b.interval();
		} else {
			returnInterval = Optional.of(Interval.builder().start(null).end(null).build());
		}

		return WeightedValue.builder().value(returnValue).weight(returnWeight).interval(returnInterval)
				.build();
	}

	/**
	 * Zero-weight entries are dropped. With nothing left, the identity comes back: value negative
	 * infinity, weight 0.
	 */
	public IWeightedValue max(Stream<IWeightedValue> weightedValues) {

		return weightedValues.filter((weightedValue) -> weightedValue.weight() > 0)
				.reduce(
					WeightedValue.builder().value(Double.NEGATIVE_INFINITY).weight(0).build(),
					((accu, next) -> maxBin(accu, next))
				);
	}

	/**
	 * Zero-weight entries are dropped. With nothing left, the identity comes back: value positive
	 * infinity, weight 0.
	 */
	public IWeightedValue min(Stream<IWeightedValue> weightedValues) {

		return weightedValues.filter((weightedValue) -> weightedValue.weight() > 0)
				.reduce(
					WeightedValue.builder().value(Double.POSITIVE_INFINITY).weight(0).build(),
					((accu, next) -> minBin(accu, next))
				);
	}

	/**
	 * Weighted mean over positive weights. For example, (2, 0.5) and (4, 0.25) give 2/0.75 ≈ 2.67
	 * with weight 0.75. Total weight 0 gives NaN.
	 */
	public IWeightedValue arithmeticMean(Stream<IWeightedValue> weightedValues) {

		// create tuples (value*weights, weights)
		IWeightedValue aggregatedValue = weightedValues
				.filter((weightedValue) -> weightedValue.weight() > 0)
				.map((weightedValue) ->
						WeightedValue.builder().value(weightedValue.weight() * weightedValue.value())
								.weight(weightedValue.weight()).build())
				// sum up these tuples
				.reduce(WeightedValue.builder().value(0).weight(0).build(),
					((accu, next) -> WeightedValue.builder().value(accu.value() + next.value())
							.weight(accu.weight() + next.weight()).build()
					));

		// divide by weights
		return WeightedValue.builder()
				.value(aggregatedValue.weight() > 0 ? aggregatedValue.value() / aggregatedValue.weight() : Double.NaN)
				.weight(aggregatedValue.weight()).build();
	}

	private IWeightedValue rootMeanSquare(Stream<IWeightedValue> weightedList) {

		// create tuples (value*weights, weights)
		IWeightedValue aggregatedValue = weightedList
				.filter((weightedValue) -> weightedValue.weight() > 0)
				.map((weightedValue) -> WeightedValue.builder()
						.value(weightedValue.weight() * weightedValue.value())
						.weight(weightedValue.weight())
						.build())
				// sum up these tuples
				.reduce(
					WeightedValue.builder().value(0).weight(0).build(),
					((accu, next) -> WeightedValue.builder().value(accu.value() + next.value() * next.value())
									.weight(accu.weight() + next.weight()).build()
					));

		// divide by weights
		return WeightedValue.builder()
				.value(aggregatedValue.weight() > 0 ? aggregatedValue.value() / aggregatedValue.weight() : Double.NaN)
				.weight(aggregatedValue.weight())
				.build();
	}

	private IWeightedValue aggregate(
		IWeightedValue[] values,
		EAggregationFunction aggregationFunction
	) {

		// Only ARITH, MIN and MAX are dispatched; any other function throws.
		switch (aggregationFunction) {

		case ARITH:
			return arithmeticMean(Arrays.stream(values));
		case MIN:
			return min(Arrays.stream(values));
		case MAX:
			return max(Arrays.stream(values));
		default:
			throw new IllegalArgumentException(
					"Aggregation function " + aggregationFunction.name() + " not supported by class " + this.getClass().getName()
			);
		}

	}

	/**
	 * Intended to perform first fast "maybe-chunked" retrieval of
	 * arbitrarily-aggregated values.
	 * Throws an IllegalStateException if the number of raw values in the period is
	 * higher than the chunk size fetched.
	 * 
	 * Used as a base case to break the recursion of
	 * {@link HoelderMeanCalculator#aggregateItervative(RawStatisticEnum, long, long, EAggregationTime, EAggregationFunction)}
	 */
	private IWeightedValue[] getIterationStartvalues(
		RawStatisticEnum rawStatistic,
		long start,
		long end,
		EAggregationFunction aggregationFunction
	) throws StorageException {
		// The fetcher is stateful: setting the interval starts a new fetch, and valuesEnd below
		// reports whether that one batch covered it.
		m_valueFetcher.setInterval(start, end);
		//@formatter:off
		Stream<IWeightedValue> valuesFetched = m_valueFetcher.getWeightedValues(
			rawStatistic,
			(aggregationFunction == EAggregationFunction.MIN || aggregationFunction == EAggregationFunction.MAX),
			true
		);
		//@formatter:on

		if (!m_valueFetcher.valuesEnd()) {
			// A base case must fit into one batch, otherwise the result would silently miss
			// values.
			throw new IllegalStateException("More values than expected (as fetched in one batch) in this time range!");
		}

		return valuesFetched.toArray(IWeightedValue[]::new);
	}

	/**
	 * the recursive algorithm is as follows:
	 * 1) without aggregation time, fetch the raw values of the interval
	 * 2) otherwise split the interval into sub intervals of the aggregation time
	 * and aggregate each of them with the next finer aggregation time
	 * 3) weight each sub interval result by its share of the whole interval
	 * 4) aggregate the collected values with the aggregation function
	 * 
	 * @param rawStatistic        - {@link RawStatisticEnum}
	 * @param start               - start of aggregation
	 * @param end                 - end of aggregation
	 * @param aggregationTime     - {@link EAggregationTime}
	 * @param aggregationFunction - {@link EAggregationFunction}
	 * @return Aggregated Value.
	 * @throws StorageException
	 */
	public IWeightedValue aggregateItervative(
		RawStatisticEnum rawStatistic,
		long start,
		long end,
		EAggregationTime aggregationTime,
		EAggregationFunction aggregationFunction
	) throws StorageException {

		final IWeightedValue[] weightedValues;

		if (aggregationTime == null) {
			// 1)
			weightedValues = getIterationStartvalues(rawStatistic, start, end, aggregationFunction);
		} else {
			// 2) split into sub intervals of the aggregation time
			INamedTimespan[] innerIntervals = AggregationHelper.createAggregationIntervals(
				start,
				end,
				aggregationTime,
				TimeZone.getTimeZone(m_zoneId)
			);

			// Each level recurses with the next finer aggregation time. Recursion ends only once
			// that comes back null.
			EAggregationTime subInterval = AggregationHelper.getSubinterval(aggregationTime);

			weightedValues = new IWeightedValue[innerIntervals.length];

			int i = 0;

			// Sub interval weights multiply down the levels, so each final weight is a share of
			// this call's whole interval. For example, a day inside a 30-day month gets 1/30 times
			// its own coverage.
			for (INamedTimespan interval : innerIntervals) {
				IWeightedValue aggregatedSubintervalValue = aggregateItervative(
					rawStatistic,
					interval.start(),
					interval.end(),
					subInterval,
					aggregationFunction
				);
				// 3)
				Double subintervalWeight = (interval.end() - interval.start()
				) / (double) (end - start);

				IWeightedValue weightedSubintervalValue = WeightedValue.builder()
						.value(aggregatedSubintervalValue.value())
						.weight(aggregatedSubintervalValue.weight() * subintervalWeight)
						.interval(aggregatedSubintervalValue.interval()).build();

				weightedValues[i++] = weightedSubintervalValue;
			}
		}

		// 4)
		return aggregate(weightedValues, aggregationFunction);
	};
}
