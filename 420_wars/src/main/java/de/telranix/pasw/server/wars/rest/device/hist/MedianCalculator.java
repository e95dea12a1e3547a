package de.telranix.pasw.server.wars.rest.device.hist;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.server.wars.rest.enums.RawStatisticEnum;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Approximated mediancalculation for datatypes that support statisticvalue
 * weighting. In order to avoid using too much memory, an iterative algorithm is
 * used to approximate the median. Minimal and maximal values are determined
 * with every pass, and a bisection is done in every step. After not more than
 * ~log(total number of values)/log(bisection factor) passes we are down
 * resolving to one value and can determine the median. For use lower limit and
 * upper limit are increased slightly to ensure they are inclusive bounds (i.e.
 * values between >= lower limit and < upperlimit).
 */
public class MedianCalculator {

    /**
     * Maximal allowed iteration depth
     */
    private static final int MAXIMAL_ITERATION_DEPTH = 12;
    /**
     * Issue a log warning when the following iteration depth is reached
     */
    private static final int ITERATION_DEPTH_LOG_WARNING = 6;
    /**
     * Quantile that is requested, set to 0.5 for median
     */
    private static final Double REQUESTED_QUANTILE = 0.5;
    /**
     * Exclude nan values from calculation of median
     */
    private static final boolean EXCLUDE_NAN = true;
    /**
     * Estimated median is searched on this grid of points
     */
    private static final int MEDIAN_GRID_SIZE = 10000;

    /**
     * Begin of calculatioen period
     */
    private final long m_start;

    /**
     * End of calculation interval
     */
    private final long m_end;

    /**
     * Value kind that is used for calculation
     */
    private final RawStatisticEnum m_rawStatistic;

    /**
     * Provides access to data.
     */
    private final AggregateValueFetcher m_valueFetcher;

    /**
     * Constructor
     * 
     * @param valueFetcher
     *            data access
     * @param start
     *            Start time of interval to calculate median on (in milliseconds
     *            since 1970, w/o timezone)
     * @param end
     *            End time of interval to calculate median on (in milliseconds
     *            since 1970, w/o timezone)
     * @param rawStatistic
     *            statistic value kind to use for calculation
     */
    public MedianCalculator(final AggregateValueFetcher valueFetcher,
                             final long start,
                             final long end,
                            final RawStatisticEnum rawStatistic) 
    {
        m_start = start;
        m_end = end;
        m_rawStatistic = rawStatistic;
        m_valueFetcher = valueFetcher;
    }

    /**
     * Get a fetcher for the given parameters
     * 
     * @return a ready to use fetcher
     */
    private AggregateValueFetcher getValueFetcher() 
    {
        // Each pass calls this, so every pass reads the same interval [m_start, m_end] through the
        // one shared fetcher.
        m_valueFetcher.setInterval(m_start, m_end);
        return m_valueFetcher;
    }

    /**
     * Calculates the median
     * 
     * @return the median
     * @throws StorageException
     *             if data cannot be fetched
     */
    public IWeightedValue getMedian() throws StorageException
    {
        Double weightSum = 0.0; //total weight
        Double min = Double.POSITIVE_INFINITY;
        Double max = Double.NEGATIVE_INFINITY;
        int countOfFinite = 0;
        Double negInfWeight = 0.0;
        Double posInfWeight = 0.0;
        Double nanWeight = 0.0;

        int cycleCounter=0;
        int index = 0;
        Double sample[] = new Double[MEDIAN_GRID_SIZE - 2]; // pick every

        // first value
        AggregateValueFetcher valueFetcher = getValueFetcher();

        while (!valueFetcher.valuesEnd()) 
        {
            // Values with weight zero or less are dropped in every pass. The same filter in all
            // passes keeps the totals comparable.
            IWeightedValue[] chunk = valueFetcher
                    .getWeightedValues(m_rawStatistic, false, true)
                    .filter(v -> v.weight() > 0).toArray(IWeightedValue[]::new);

            // Only finite values are counted, because only they can lie between the finite search
            // limits.
            countOfFinite += Arrays.stream(chunk).filter(r -> Double.isFinite(r.value())).count();

            for (IWeightedValue val : chunk) 
            {
                weightSum += val.weight();
                if (val.value() == Double.POSITIVE_INFINITY)
                {
                    posInfWeight += val.weight();
                }
                if (val.value() == Double.NEGATIVE_INFINITY) 
                {
                    negInfWeight += val.weight();
                }
                if (Double.isNaN(val.value())) 
                {
                    nanWeight += val.weight();
                }
                if (Double.isFinite(val.value()))
                {
                    min = Math.min(min, val.value());
                }
                if (Double.isFinite(val.value()))
                {
                    max = Math.max(max, val.value());
                }
                // Index 0 raises cycleCounter to 1 before the modulo below, so that modulo never
                // divides by zero.
                if (index % sample.length == 0) 
                {
                    cycleCounter++;
                }
                // Every value fills a slot on the first pass over the sample (cycleCounter 1).
                // From the second wrap on, only every cycleCounter-th index is stored, overwriting
                // older slots. With 9998 slots, indices 9998..19995 run with cycleCounter 2, so
                // only even indices replace entries. NaN is never stored, so its slot can stay
                // null.
                if (index % cycleCounter == 0 && !Double.isNaN(val.value()))
                {
                    sample[index % sample.length] = val.value();
                }
                index++;
            }
        }

        if (weightSum == 0.0) 
        {
            return WeightedValue.builder().value(Double.NaN).weight(0.0).build();
        }
        if (nanWeight>0) 
        {
            //we could interpret nan as having equal probability as the other datapoints or exclude nan values
            //here the latter alternative is chosen
            // could be changed to const. EXCLUDE_NAN
        }
        // If negative infinity carries half or more of the weight, the median is negative
        // infinity. For example, -inf with weight 3 out of 6 gives 3 >= 3.
        if (negInfWeight >= REQUESTED_QUANTILE * weightSum) 
        {
            return WeightedValue.builder().value(Double.NEGATIVE_INFINITY).weight(weightSum).build();
        }
        // The same holds on the upper side: positive infinity with half or more of the weight is
        // the median.
        if (posInfWeight >= (1 - REQUESTED_QUANTILE) * weightSum) 
        {
            return WeightedValue.builder().value(Double.POSITIVE_INFINITY).weight(weightSum).build();
        }
        //We determined weight sum, min, max and have a sample of data
        //to proceed we can now initiate calculation of an approximated median
        Double lowerlimit = min;
        // The upper limit is exclusive, so max + 1 keeps the largest finite value inside [min,
        // upperlimit).
        Double upperlimit = max + 1; //  see doc, to make limits inclusive
        // Infinite values lie outside the finite limits. Their weight is excluded from
        // betweenWeight, but the total still includes them for the half-weight threshold.
        return iteratedMedian(lowerlimit, upperlimit, countOfFinite, weightSum - posInfWeight - negInfWeight, sample, 0, weightSum);
    }

    /**
     * Calculate the median using a bisecation algorithm, this function calls
     * itself recursively to find interval that median lies in and narrows down
     * until the median can be calculated.
     * 
     * @param lowerlimit
     *            The lower limit of the interval to search in (inclusive)
     * @param upperlimit
     *            The upper limit of the interval to search in (exclusive, e.g.
     *            &gt;= lower limit &amp; &lt; upperlimit)
     * @param betweenCount
     *            Number or values between limits to find median in
     * @param betweenWeight
     *            Sum of weights of values between upper and lower limit
     * @param partitioningSuggested
     *            A sample of points to use for interval bisection (may not be
     *            supported and might be changed in between function calls if
     *            the data changes)
     * @param depth
     *            Number of iterations
     * @param lastIterationTotalWeight
     *            After each run this should be equal to the sum of the weights
     *            of the values this function has processed
     * @return A valid IWeightedValue for the median
     * @throws StorageException
     *             if data cannot be fetched
     */
    private IWeightedValue iteratedMedian(Double lowerlimit, Double upperlimit, int betweenCount, Double betweenWeight ,
            Double[] partitioningSuggested, int depth, Double lastIterationTotalWeight) throws StorageException
    {
        // Once no more than MEDIAN_GRID_SIZE values are left between the limits, they are loaded
        // and sorted directly.
        if (betweenCount <= MEDIAN_GRID_SIZE) 
        {
            return findMedianInInterval(lowerlimit, upperlimit, betweenCount, lastIterationTotalWeight);
        }
        if (depth > MAXIMAL_ITERATION_DEPTH)
        {
            throw new IllegalStateException("Reached maximal iteration depth of " + MAXIMAL_ITERATION_DEPTH);
        }
        // This is ==, so the warning is logged once per calculation, at depth 6.
        if (depth == ITERATION_DEPTH_LOG_WARNING) 
        {
            Logger.getLogger(MedianCalculator.class.getName()).log(Level.WARNING, "Exceeding " + ITERATION_DEPTH_LOG_WARNING + " iterations in calculation of median.");
        }

        Double partitioning[] = getPartitioning(lowerlimit, upperlimit, partitioningSuggested, MEDIAN_GRID_SIZE);
        Double totalWeight = 0.0;
        Double lowerWeights = 0.0;
        Double min[] = new Double[partitioning.length];
        Double max[] = new Double[partitioning.length];
        int count[] = new int[partitioning.length];
        Double weightSum[] = new Double[partitioning.length];

        Arrays.fill(min, Double.POSITIVE_INFINITY);
        Arrays.fill(max, Double.NEGATIVE_INFINITY);
        Arrays.fill(count, 0);
        Arrays.fill(weightSum, 0.0);

        Double sample[] = new Double[MEDIAN_GRID_SIZE - 2]; // pick every first

        // value
        Double cumulatedWeightInPartition = 0.0;
        int pickedValueIndex = 0;
        AggregateValueFetcher valueFetcher = getValueFetcher();

        while (!valueFetcher.valuesEnd()) 
        {
            IWeightedValue[] chunk = valueFetcher
                    .getWeightedValues(m_rawStatistic, false, true)
                    .filter(v -> v.weight() > 0).toArray(IWeightedValue[]::new);

            for (IWeightedValue wval : chunk) 
            {
                double val = wval.value();
                double weight = wval.weight();
                totalWeight += weight;

                // Weight below the grid is carried into the cumulative sum so the threshold refers
                // to the whole data set.
                if (val < partitioning[0]) 
                {
                    lowerWeights += weight;
                }
                // Suggested partioning should always include an interval between values considered within search interval
                for (int i = 0; i < partitioning.length - 1; i++) 
                {
                    if (val >= partitioning[i] && val < partitioning[i + 1])
                    {
                        weightSum[i] += weight;
                        count[i]++;
                        min[i] = Math.min(min[i], val);
                        max[i] = Math.max(max[i], val);
                        cumulatedWeightInPartition += weight;
                        // The sample is picked in proportion to weight, not count. With
                        // betweenWeight 100 and 9997 as the last slot index, reaching weight 50
                        // allows slots up to floor(0.5*9997)=4998. Each value fills at most one
                        // slot.
                        if (pickedValueIndex <= Math.floor(cumulatedWeightInPartition / betweenWeight * (sample.length - 1)))
                        {
                            sample[pickedValueIndex++] = val;
                        }
                        // The grid intervals are disjoint, so each value is counted in one
                        // interval at most.
                        break;
                    }
                }
                // Values at or above the last grid point only update its min, which can serve as
                // the upper median candidate.
                if (val >= partitioning[partitioning.length - 1]) 
                {
                    min[partitioning.length - 1] = Math.min(min[partitioning.length - 1], val);
                }
            }
        }
        // Every pass reads the data again from the store. The exact total weight must match the
        // previous pass, otherwise the grid counts no longer describe the same data.
        if (!lastIterationTotalWeight.equals(totalWeight))
        {
            throw new IllegalStateException("Data seem to have changed between iteration steps. Total value last iteration: "
                    + lastIterationTotalWeight.toString() + ", now " + totalWeight.toString());
        }
        Double cumulatedWeight = lowerWeights;
        Double threshold = REQUESTED_QUANTILE * totalWeight;
        
        // lowerWeights cannot be greater or equal than
        // REQUESTED_QUANTILE*totalWeight, there was a
        // check done in the first run of iterated median
        if (lowerWeights >= threshold)
        {
            throw new IllegalStateException("Sum of weights of values below lower limit " + lowerWeights
                    + " greater than requested quantile " + REQUESTED_QUANTILE);
        }

        for (int i = 0; i < partitioning.length - 1; i++) {
            cumulatedWeight += weightSum[i];
            // The first interval whose cumulative weight passes half holds the median. If its min
            // equals its max, it holds a single distinct value and no further pass is needed.
            if (cumulatedWeight > threshold)
            {
                if (min[i].equals(max[i]))
                {
                    return WeightedValue.builder().value(min[i]).weight(totalWeight).build();
                }
                Double newLowerLimit = partitioning[i];
                Double newUpperLimit = partitioning[i + 1];
                int newCount = count[i];
                Double newBetweenweight=weightSum[i];
                // The next grid is seeded from sample points strictly inside the chosen interval.
                // The interval limits are added again by getPartitioning.
                Double suggestedPoints[] = Arrays.stream(sample).filter(value -> value != null && value > newLowerLimit && value <= newUpperLimit).sorted().distinct().toArray(Double[]::new);

                return iteratedMedian(newLowerLimit, newUpperLimit, newCount,newBetweenweight, suggestedPoints, depth + 1, totalWeight);
            } 
            else if (cumulatedWeight.equals(threshold))
            {
                Double lowerMedian = max[i];
                // A zero count would leave max[i] at negative infinity, so no lower median exists.
                if (count[i] == 0) 
                {
                    throw new IllegalStateException("no lower median found");
                }
                
                //If number of values in this interval is even we have two middle values, otherwise only one middle value
                Double upperMedian = Double.NaN;
                for (int j = i + 1; j < partitioning.length; j++) 
                {
                    if (count[j]>0)
                    {
                        upperMedian = min[j];
                        break;
                    }
                }
                if (Double.isNaN(upperMedian))
                {
                    throw new IllegalStateException("no upper median found");
                }
                Double median = (lowerMedian + upperMedian) / 2;
                return WeightedValue.builder().value(median).weight(totalWeight).build();
            }
        }
        throw new IllegalStateException("Median not found after searching all partions");
    }

    /**
     * Finds the median in the interval by sorting values between lowerLimit and
     * upperLimit.
     * 
     * @param lowerLimit
     *            The lower limit of the interval we are searching in (inclusive,
     *            &gt;=).
     * @param upperLimit
     *            The upper limit of the interval we are searching in
     *            (exclusive, &lt;).
     * @param betweenCount
     *            The number of values between lower and upper limit.
     * @param lastIterationTotalWeight
     *            Total weight of values to check if interval has in between
     *            queries changed.
     * @return IWeightedValue object for the median
     * @throws StorageException
     *             if data cannot be fetched
     */
    private IWeightedValue findMedianInInterval(Double lowerLimit, Double upperLimit, int betweenCount, Double lastIterationTotalWeight) throws StorageException
    {

        double lowerWeightSum = 0.0;
        Double totalWeight = 0.0;

        // We know the number of values in the interval we are looking at from input.
        IWeightedValue[] valuesBetween = new IWeightedValue[betweenCount];

        int index = 0;

        AggregateValueFetcher valueFetcher = getValueFetcher();

        while (!valueFetcher.valuesEnd()) 
        {
            IWeightedValue[] chunk = valueFetcher
                    .getWeightedValues(m_rawStatistic, false, true)
                    .filter(v -> v.weight() > 0).toArray(IWeightedValue[]::new);

            for (IWeightedValue weightedVal : chunk) 
            {
                totalWeight += weightedVal.weight();
                // NaN compares false here and in the range test below, so its weight enters
                // totalWeight but neither the lower sum nor the sorted values.
                if (weightedVal.value() < lowerLimit)
                {
                    lowerWeightSum += weightedVal.weight();
                }
                if (weightedVal.value() >= lowerLimit && weightedVal.value() < upperLimit)
                {
                    // The array was sized from betweenCount, so this count must match what the
                    // previous pass found in the same range.
                    valuesBetween[index++] = weightedVal;
                }
            }
        }
        if (!lastIterationTotalWeight.equals(totalWeight)) 
        {
            throw new IllegalStateException("Data seem to have changed between iteration steps. Total value last iteration: "
                    + lastIterationTotalWeight.toString() + ", now " + totalWeight.toString());
        }
        IWeightedValue[] sortedBetweenValues = Arrays.stream(valuesBetween)
                                                     .sorted(Comparator.comparingDouble(IWeightedValue::value))
                                                     .toArray(IWeightedValue[]::new);

        double median = Double.NaN; 
        // This placeholder is never averaged: cumSumWeights starts below threshold, so at least
        // one value is added before equality can hold.
        IWeightedValue lastValue = WeightedValue.builder().value(Double.NaN).weight(Double.NaN).build();
        double cumSumWeights = lowerWeightSum; 
        Optional<IInterval> interval = Optional.of(Interval.builder().build());
        
        Double threshold = REQUESTED_QUANTILE * totalWeight;
        // The lower limit must lie below the median; weight below it of half or more means the
        // search range is wrong.
        if (cumSumWeights >= threshold)
        {
            // check if cumSumWeights is already up to the requested quantile (even if there aren't any values in the range given)
            throw new IllegalStateException("Quantile smaller than lower search limit");
        }

        for (IWeightedValue currValue : sortedBetweenValues) 
        {
            // Equality is checked before adding the current weight. If the previous values summed
            // to exactly half, the median is the mean of the previous and current value. For
            // values 1,2,3,4 with weight 1 each, the sum reaches 2 after value 2, so the median is
            // (2+3)/2=2.5.
            if (cumSumWeights == threshold)
            {
                // threshold has been reached -> take average of current & last value
                median = (currValue.value() + lastValue.value()) / 2.0;
                interval = currValue.interval();
                break;
            }
            cumSumWeights += currValue.weight();
            if (cumSumWeights > threshold) 
            {
                // cumsum of weights has exceeded threshold -> take current value
                median = currValue.value();
                interval = currValue.interval();
                break;
            }
            lastValue = currValue;
        }
        // If the weight still falls short after all values in range, the median lies above the
        // upper limit.
        if (cumSumWeights < threshold)
        {
            throw new IllegalStateException("Quantile greater than upper search limit");
        }
        return WeightedValue.builder().value(median).weight(totalWeight).interval(interval).build();
    }

    /**
     * Set of points to search median on is created here. Either, limit points
     * from input are used or if there are more than MEDIAN_GRID_SIZE
     * additional points are inserted evenly over interval between the input
     * limit points. If MEDIAN_GRID_SIZE+delta points are given delta values at
     * subintervals will be shifted (starting from lowest to highest value
     * subinterval+1) to accomodate the delta points to give all subintervals an
     * equal number of additional points. This avoids that right border of
     * subintervals are too large (e.g. one giant interval at the right side).
     * 
     * @param lowerlimit
     *            lower limit to calculate partitioning for
     * @param upperlimit
     *            upper limit to calculate partitioning for
     * @param pointsSuggested
     *            The pointsSuggested to partition search space with
     * @param numberOfPointsWanted
     *            Number of points maximal to return, this must have a greater or
     *            equal value than basepoints.length
     * @return Partitioning grid for an estimated median algorithm
     */
    private Double[] getPartitioning(final Double lowerlimit, final Double upperlimit, final Double[] pointsSuggested, int numberOfPointsWanted) 
    {
        List<Double> pointsList = Arrays.stream(pointsSuggested).collect(Collectors.toList());
        pointsList.add(lowerlimit);
        pointsList.add(upperlimit);

        // The limits are added first, then nulls (unfilled sample slots) and points outside
        // [lowerlimit, upperlimit] are removed.
        Double[] orderedPointsSuggested = pointsList.stream().filter(d -> d != null).filter(d -> d >= lowerlimit).filter(d -> d <= upperlimit).distinct().sorted().toArray(Double[]::new);
        // The grid cannot hold more suggested points than wanted, so these are refused instead of
        // truncated.
        if (orderedPointsSuggested.length > numberOfPointsWanted)
        {
            throw new IllegalArgumentException("Too many points suggested for search grid");
        }

        // Callers pass lower < upper, so at least two points survive and there is at least one
        // start interval.
        int numberOfStartIntervals = orderedPointsSuggested.length - 1; //given interval lowerbound-upperbound is t1 to t2
        int numberOfPointsToCreate = numberOfPointsWanted - orderedPointsSuggested.length;

        Double[] partioning = new Double[numberOfPointsWanted];
        int i = 0;
        // The points to create are spread over the start intervals, and the remainder goes one
        // each to the first intervals. With 3 points (2 intervals) and 10000 wanted, 9997 are
        // created: the first interval gets 4999 and the second 4998.
        int leftOver = numberOfPointsToCreate % numberOfStartIntervals;
        int insertPerSubinterval = (numberOfPointsToCreate - leftOver) / numberOfStartIntervals;
        for (int j = 0; j < orderedPointsSuggested.length - 1; j++) 
        {
            partioning[i++] = orderedPointsSuggested[j];
            int numberToInsert = (insertPerSubinterval + (j < leftOver ? 1 : 0));
            for (int k = 0; k < numberToInsert; k++) 
            {
                // Inserted points are ordered between orderedPointsGiven[j] and orderedPointsGiven[j+1] inclusive
                partioning[i++] = orderedPointsSuggested[j] + ((orderedPointsSuggested[j + 1] - orderedPointsSuggested[j])) * (k + 1) / (numberToInsert + 1);
            }
        }
        // After the loop i equals numberOfPointsWanted-1, so only this last slot is still empty
        // and the upper limit closes the grid.
        partioning[numberOfPointsWanted - 1] = orderedPointsSuggested[orderedPointsSuggested.length - 1];
        // In very narrow intervals, inserted points can round to equal doubles. distinct drops
        // these, so the grid may be shorter than numberOfPointsWanted.
        return Arrays.stream(partioning).distinct().sorted().toArray(Double[]::new);
    }
}
