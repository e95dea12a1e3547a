package de.telranix.pasw.db.core.measurement.value.calc.impl.aggregation;

import de.telranix.pasw.caching.api.ICacheKey;
import de.telranix.pasw.caching.spi.ICacheKeyProvider;
import de.telranix.pasw.db.core.measurement.value.calc.api.EMeasurementValueMeasuringType;
import de.telranix.pasw.db.core.measurement.value.calc.api.aggregation.EMeasurementValueAggregationFunction;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.AggregatedValue;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.DatabaseValueWithWeight;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IAggregatedValue;
import de.telranix.pasw.db.core.measurement.value.calc.api.values.IDatabaseValueWithWeight;
import de.telranix.pasw.db.core.measurement.value.calc.impl.datetime.DateTimeHelper;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.Pair;

/**
 * This class calculates the median over a large amount of measurement
 * value data by means of an iterated search for a suitable value.
 * A limited number of grid values between minimum and maximum
 * are picked to define intervals where the final median is searched.
 * Finally, the middle value of those will be calculated considering the
 * value weights.
 * If the number of relevant values inside the best interval is still
 * too large, the iteration is re-iterated with a subdivided grid.
 * In each iteration step it is checked that the total weight did not change.
 *
 * NaN values are not sampled, but their weight is part of the total weight.
 * Values with a weight of 0 are ignored.
 *
 * The class is special in that this special iteration on query is
 * done to save memory for large time intervals under worst conditions.
 *
 */
public class MedianCalculator {

  private static final Logger  LOGGER                   = Logger.getLogger(MedianCalculator.class.getName());
  
  /**
   * The maximum depth after which the iteration will be aborted. Prevents endless iteration.
   */
  private static final int    MAXIMAL_ITERATION_DEPTH      = 12;
  
  /**
   * Depth (=Number of unsuccessful iterations) after which a warning is logged.
   * Then the user will have an indication that something may go wrong
   */
  private static final int ITERATION_DEPTH_LOG_WARNING = 6;
  
  /**
   * the requested quantile is the median
   */
  private static final Double REQUESTED_QUANTILE        = 0.5;
          
  private static final boolean IS_NAN_EXCLUDED = true;
  
  /** 
   * The size of the search grid in each iteration step, including the outer limits.
   *    
   * Sampling: 
   * The sampling array for passing on to the next iteration step has dimension 
   * MEDIAN_GRID_SIZE - 2, so that together with the left and right limit of the sub interval
   * the grid size is not exceeded.
   */
  private static final int    MEDIAN_GRID_SIZE         = 10000;
  
  private final AggregateValueFetcher m_valueFetcher;
  private final Pair<Long, Long>    m_interval;
  private final EMeasurementValueMeasuringType m_measuringType;

  public MedianCalculator(AggregateValueFetcher valueFetcher, Pair<Long, Long> interval, EMeasurementValueMeasuringType measuringType) {
    m_interval               = interval;
    m_measuringType          = measuringType;
    m_valueFetcher = valueFetcher;
  }
  
  /**
   * Resets the value fetcher to the interval and gets it.
   * @return the value fetcher
   */
  private AggregateValueFetcher resetAndGetValueFetcher() {
    // Every pass rereads the whole interval from its start, so each step must see the same data.
    m_valueFetcher.setInterval(m_interval);
    return m_valueFetcher;
  }

  /**
   * Calculates the median without using the cache.
   * @return the median
   */
  private IAggregatedValue getMedianInternal() {
    // cumulated weight (not cumulated percentage) over all values
    Double totalWeight = 0d;

    // initialization
    int cycleCycle = 0; // counter for cycles over input of a larger overall interval (not iteration step), within with the incoming values are sparsely sampled in order to later obtain an equidistributed sampling array of restricted size over the overall interval
    double weightedMin = Double.POSITIVE_INFINITY; //minimum of finite values with weight > 0
    double weightedMax = Double.NEGATIVE_INFINITY; //maximum of finite values with weight > 0, defines the upper search limit
    int countValuesFinite = 0; // counter of the number of processed finite data values. Needed to decide whether to continue with iterated search or with final interpolation
    int countValuesTotalWeightPositive = 0; // counter of all processed values with weight > 0
    Double nanWeightSum = 0d; // weight sum of nan values
    Double positiveInfinityWeightSum = 0d; // weight sum of positive infinity values
    Double negativeInfinityWeightSum = 0d; // weight sum of negative infinity values

    // initialization of the array, which samples the last processed grid values
    Double[] valuesSampling = new Double[MEDIAN_GRID_SIZE - 2];

    //-- read out the values chunk by chunk
    final AggregateValueFetcher valueFetcher = resetAndGetValueFetcher();
    while (valueFetcher.hasMoreData()) {
      // get the weighted values of the next chunk
      final IDatabaseValueWithWeight[] valuesSqoop = valueFetcher.getWeightedValues(m_measuringType, false, true)
          .filter(weightedValue -> weightedValue.weight() > 0d) // ignore value with zero weight
          .toArray(IDatabaseValueWithWeight[]::new);
      // Only finite values fall between the limits, so this count decides whether the first step
      // can sort directly.
      countValuesFinite += Arrays.stream(valuesSqoop).filter(value -> Double.isFinite(value.value())).count();
      // iterating over the values in the chunk
      for (IDatabaseValueWithWeight val : valuesSqoop  ) {
        totalWeight += val.weight();

        if (val.value().doubleValue() == Double.POSITIVE_INFINITY) {
          positiveInfinityWeightSum += val.weight();
        }
        if (val.value().doubleValue() == Double.NEGATIVE_INFINITY) {
          negativeInfinityWeightSum += val.weight();
        }
        if (Double.isNaN(val.value().doubleValue())) {
          nanWeightSum += val.weight();
        }
        //determine minimum and maximum (for later interpolation) 
        if (Double.isFinite(val.value())) {
          weightedMin = Math.min(weightedMin, val.value());
          weightedMax = Math.max(weightedMax, val.value());
        }

        // determine cycleSampling and sampling to the according subsampling index
        if (countValuesTotalWeightPositive % valuesSampling.length == 0) {
          // The counter is 0 for the first value, so the cycle becomes 1 before the modulo below
          // is evaluated. This avoids a division by zero.
          cycleCycle++;
        }
        // In sampling cycle c, only every c-th value is stored, overwriting older slots, so the
        // array stays a sparse, evenly spread sample of the whole input. With 9998 slots, the
        // first 9998 values are all stored; after that, only even counters are written. NaN values
        // advance the counter but are never stored.
        if ((countValuesTotalWeightPositive % cycleCycle == 0) && !Double.isNaN(val.value().doubleValue())) {  //NaN values are neglected
          valuesSampling[countValuesTotalWeightPositive % valuesSampling.length] = val.value();
        }

        countValuesTotalWeightPositive++;
      } //for-loop closed
    } //while-loop closed

    //first check for special cases
    if (totalWeight == 0d) {
      // Without any positively weighted value, the median is NaN with weight 0.
      return AggregatedValue.builder().value(Double.NaN).weight(0d).build();
    }
    if (nanWeightSum > 0d) {
      // the weight of NaN values stays part of the total weight
    }
    // If negative infinity carries at least half the weight, the median is negative infinity.
    // Example: a total of 10 with weight 5 at negative infinity.
    if (negativeInfinityWeightSum >= REQUESTED_QUANTILE * totalWeight) {
      return AggregatedValue.builder().value(Double.NEGATIVE_INFINITY).weight(totalWeight).build();
    }
    // The symmetric case for positive infinity.
    if (positiveInfinityWeightSum >= (1d - REQUESTED_QUANTILE) * totalWeight) {
      return AggregatedValue.builder().value(Double.POSITIVE_INFINITY).weight(totalWeight).build();
    }

    // Note that the interval is extended above max so that the weightedMax can be found by iteration,
    // because the right end of a partition is not included
    Double leftLimit = weightedMin;
    Double rightLimit = weightedMax + 1; //to ensure that maximum is included in iteration
    
    int firstIterationStep = 0;
    
    // Infinite weights are removed from the weight searched between the limits, while NaN weight
    // remains in it. The full total is passed on for the consistency check.
    return iteratedMedian(leftLimit, rightLimit, countValuesFinite, totalWeight  - positiveInfinityWeightSum - negativeInfinityWeightSum, valuesSampling, firstIterationStep, totalWeight);
  }

  /**
   * Returns the median for the given interval possibly from the cache
   * @return the median
   */
  public IAggregatedValue getMedianCached() throws RuntimeException {
    // Results are cached only when caching is enabled and the device is physical. The key covers
    // interval, value, tariff, timebase, recording mode, measuring type and function.
    if (AggregationHelper.IS_CACHE_ENABLED && DevicePredicate.IS_PHYSICAL.test(m_valueFetcher.getDeviceInformation())) {
      final ICacheKeyProvider cacheKeyProvider = Lookup.getDefault().lookup(ICacheKeyProvider.class);
      final ICacheKey cacheKey = cacheKeyProvider.build(m_valueFetcher.getDeviceInformation(), m_valueFetcher.getIValue(), m_interval.first(), m_interval.second(),
              m_valueFetcher.getTimePeriodAsTariffId(), m_valueFetcher.getTimebase(), m_valueFetcher.getIsOnlineRecorded(), m_measuringType, EMeasurementValueAggregationFunction.MEDIAN);
      // The lookup result may be null, which means the value is not yet cached.
      Optional<IAggregatedValue> cachedValue = Optional.ofNullable(AggregationHelper.CACHE.getIfPresent(cacheKey));
      if (cachedValue.isPresent()) {
        LOGGER.log(Level.FINEST, () -> String.format("Returning cached value.\n Value: %s Interval: %s\n Key: %s\n Stats: %s", cachedValue, DateTimeHelper.getHumanReadableInterval(m_interval), cacheKey, AggregationHelper. CACHE.stats()));
        return cachedValue.get();
      }
      // On a cache miss, the value is calculated and stored for later calls.
      IAggregatedValue calculatedValue = getMedianInternal();
      AggregationHelper.CACHE.put(cacheKey, calculatedValue);
      LOGGER.log(Level.FINEST, () -> String.format("Adding new value to Cache.\n Value: %s\n Interval: %s\n Key: %s\n Stats: %s", calculatedValue, DateTimeHelper.getHumanReadableInterval(m_interval), cacheKey, AggregationHelper. CACHE.stats()));
      return calculatedValue;
    }
    return getMedianInternal();
  }

  /**
   * This method searches the median iteratively 
   * @param leftLimit left limit of the interval in CURRENT iteration step where the median has to be searched
   * @param rightLimit right limit of the interval in CURRENT iteration step where the median has to be searched
   * @param nBetween the total number of value-weight pairs in the interval in the CURRENT iteration step where the median has to be searched
   * @param betweenWeight the total amount of weight inn the interval in the CURRENT iteration step where the median has to be searched
   * @param partitioningSuggested the suggestion for a partitioning of interval in the iteration step preceding. Used only for optimizing the subdivision of the interval into subintervalls
   * @param iterationStep the iteration step
   * @param lastIterationWeightSum The total weight sum only used for consistency check to verify whether meanwhile some new data were inserted
   * @return The median of values in the current interval
   */
  private IAggregatedValue iteratedMedian(Double leftLimit, Double rightLimit, int nBetween, Double betweenWeight, Double[] partitioningSuggested, int iterationStep, Double lastIterationWeightSum) {
    // ================================================
    // 1: CHECK IF INTERVAL SMALL ENOUGH TO DO THE SIMPLE CALCULATION
    // ================================================
    if (nBetween <= MEDIAN_GRID_SIZE) {
      // If the number of relevant values is sufficiently small, the median can be calculated straightforwardly
      // arrange list of values
      return findMedianInInterval(leftLimit, rightLimit, nBetween, lastIterationWeightSum);
    }
    
    // ================================================
    // 2: OTHERWISE: more preparing the new partitioning with more grid points
    // ================================================
    // the interim interval itself is not counted as a partitioning interval but only its subintervals.
    
    if (iterationStep > MAXIMAL_ITERATION_DEPTH) {
      throw new IllegalStateException("Reached maximal iteration depth of " + MAXIMAL_ITERATION_DEPTH);
    }
    
    // The warning is logged once, only when this exact depth is reached.
    if (iterationStep == ITERATION_DEPTH_LOG_WARNING) {
      LOGGER.log(Level.WARNING, "Exceeding " + ITERATION_DEPTH_LOG_WARNING + " iterations in calculation of median.");
    }
    
    // MEDIAN_GRID_SIZE points give up to MEDIAN_GRID_SIZE - 1 partitions, each left-closed and
    // right-open.
    Double[] partitioning = getPartitioning(leftLimit, rightLimit, partitioningSuggested, MEDIAN_GRID_SIZE);

    //initialize partition information
    Double totalWeight = 0d; //to make sure that values did not change during iteration
    Double weightsBelowMin = 0d;
    Double[] partitionMin = new Double[partitioning.length];  // minimum value of values in partition i (left end included)
    Double[] partitionMax = new Double[partitioning.length];  // maximum value of values in partition i (left end included)
    int[] partitionCount = new int[partitioning.length]; // number of values in partition i (left end included)
    Double[] partitionTotalWeight = new Double[partitioning.length]; // sum of total weight in partition i (left end included),  to determine, in which partition the median is
    Arrays.fill(partitionMin, Double.POSITIVE_INFINITY);
    Arrays.fill(partitionMax, Double.NEGATIVE_INFINITY);
    Arrays.fill(partitionCount, 0);
    Arrays.fill(partitionTotalWeight, 0d);

    // Initialization of the sampling array passed on to the next iteration step
    Double[] valuesSampling = new Double[MEDIAN_GRID_SIZE - 2];

    Double partitionWeightSum = 0d; // cumulated weight of values over all partitions, used to pick the sample values
    int valuesSamplingCounter = 0;

    //-- read out the values chunk by chunk
    final AggregateValueFetcher valueFetcher = resetAndGetValueFetcher();
    while (valueFetcher.hasMoreData()) {
      // get the weighted values of the next chunk
      final IAggregatedValue[] valuesSqoop = valueFetcher.getWeightedValues(m_measuringType, false, true)
              .filter(weightedValue -> weightedValue.weight() > 0d)
              .map(it -> AggregatedValue.builder().value(it.value()).weight(it.weight()).occurrenceInterval(it.interval()).build())
              .toArray(IAggregatedValue[]::new);
      
      // iterating over the values in the chunk
      for (IAggregatedValue weightedVal : valuesSqoop  ) {

        double val = weightedVal.value();
        double weight = weightedVal.weight();
        totalWeight += weight;
        // NaN fails every comparison, so its weight counts only in totalWeight and never in a
        // partition. Negative infinity is always counted here as below the minimum.
        if (val < partitioning[0]) {
          weightsBelowMin = weightsBelowMin + weight;
        }
        
        int i = 0;
        // search partition to which the value belongs.
        while (i < partitioning.length - 1) {
          
          if ((val >= partitioning[i]) && (val < partitioning[i + 1])) {
              partitionTotalWeight[i] += weight;
              partitionCount[i]++;
              partitionMin[i] = Math.min(partitionMin[i], val);
              partitionMax[i] = Math.max(partitionMax[i], val);
              
              partitionWeightSum += weight;

              // determine cycleSampling and sampling to the according subsampling index
              if (valuesSamplingCounter <= Math.floor(partitionWeightSum / (betweenWeight) * (valuesSampling.length - 1))) {
                valuesSampling[valuesSamplingCounter++] = val;
              }
              break;
          } else {
            i++;
          }
        }

        // Values at or above the upper limit only lower the minimum of the last slot. The count of
        // that slot is not incremented.
        if (val >= partitioning[partitioning.length - 1]) {
          partitionMin[partitioning.length - 1] = Math.min(partitionMin[partitioning.length - 1], val);
        }
      } //for-loop closed
    } //while-loop closed

    // The summed weight must match the previous pass exactly. This holds only if the fetcher
    // returns the same values in the same order on every pass, because floating-point sums depend
    // on the order of addition.
    if (!lastIterationWeightSum.equals(totalWeight)) {
      throw new IllegalStateException("Data seem to have changed between iteration steps. Total value last iteration: "
              + lastIterationWeightSum + ", now " + totalWeight);
    }
    
    Double weightedSumBelow = weightsBelowMin;
    Double valueCross = REQUESTED_QUANTILE * totalWeight;
    // The left limit must lie below the median. Otherwise the search interval from the previous
    // step was chosen wrongly.
    if (weightsBelowMin >= valueCross) {
      throw new IllegalStateException("Sum of weights of values below lower limit " + weightsBelowMin + " greater than requested quantile " + REQUESTED_QUANTILE);
    }

    
    //find relevant partition
    for (int i = 0; i < partitioning.length - 1; i++) {
      weightedSumBelow = weightedSumBelow + partitionTotalWeight[i];
      // The partition where the cumulated weight first passes half holds the median, so the search
      // narrows to it.
      if (weightedSumBelow > valueCross) {
        // All values in the partition are equal, so no further iteration is needed.
        if (partitionMin[i].equals(partitionMax[i])) {
          return AggregatedValue.builder().value(partitionMin[i]).weight(totalWeight).build();
        }
        // partition i contains median
        Double newLeftLimit = partitioning[i];
        Double newRightLimit = partitioning[i + 1];
        int newN = partitionCount[i];
        Double newBetweenWeight = partitionTotalWeight[i];

        Double[] suggestedPoints;
          suggestedPoints = Arrays.stream(valuesSampling)
               .filter(value ->  (value != null && value >= newLeftLimit && value < newRightLimit))
               .sorted().distinct()
               .toArray(Double[]::new);

        return iteratedMedian(newLeftLimit, newRightLimit,
                newN,
                newBetweenWeight,
                suggestedPoints,
                iterationStep + 1,
                totalWeight);
      }

      // The cumulated weight hits half exactly at a partition boundary. The median is then the
      // mean of this partition's maximum and the minimum of the next non-empty partition.
      if (weightedSumBelow.equals(valueCross)) {
        Double lowerMedian;
        Double upperMedian = Double.NaN;
        lowerMedian = partitionMax[i];

        // An empty partition cannot supply the lower median.
        if (partitionCount[i] == 0) {
          throw new IllegalStateException("no lower median found");
        }

        //find upper median in the next non-empty partition
        for (int j = i + 1; j < partitioning.length; j++) {
          if (partitionCount[j] > 0) {
            upperMedian = partitionMin[j];
            break;
          }
        }
        // No non-empty partition follows, so there is no upper median to average.
        if (Double.isNaN(upperMedian)) {
          throw new IllegalStateException("no upper median found");
        }

        // Example: a lower median of 4 and an upper median of 6 give 5.
        Double median = (lowerMedian + upperMedian) / 2d;
        return AggregatedValue.builder().value(median).weight(totalWeight).build();
      }
    }

    throw new IllegalStateException("Median not found after searching all partions");
  }

  /**
   * this method finds the median in the case that the relevant values are so few that the median can be calculated directly
   * @param leftLimit left limit of the search interval (included)
   * @param rightLimit right limit of the search interval (excluded)
   * @param nBetween the number of values inside the search interval
   * @param lastIterationWeightSum the total weight sum of the preceding step, used for the consistency check
   * @return the median
   */
  private AggregatedValue findMedianInInterval(Double leftLimit, Double rightLimit, int nBetween, Double lastIterationWeightSum) {
    // adding values, which are before, too
    double lowerSum = 0d;

    Double totalWeight = 0.0;

    // The size must equal the number of values in [leftLimit, rightLimit). If more values fall
    // inside, the index runs past the array end and the array access throws.
    IDatabaseValueWithWeight[] valuesBetween = new IDatabaseValueWithWeight[nBetween];
    int index = 0;

    //-- read out the values chunk by chunk, collecting the values inside the search interval
    final AggregateValueFetcher valueFetcher = resetAndGetValueFetcher();
    while (valueFetcher.hasMoreData()) {
      // get the weighted values of the next chunk
      final IDatabaseValueWithWeight[] valuesSqoop = valueFetcher.getWeightedValues(m_measuringType, false, true)
              .filter(weightedValue -> weightedValue.weight() > 0d)
              .toArray(IDatabaseValueWithWeight[]::new);      // iterating over the values in the chunk
      for (IDatabaseValueWithWeight weightedVal : valuesSqoop  ) {
        totalWeight += weightedVal.weight();
        if (weightedVal.value() < leftLimit) {
          lowerSum += weightedVal.weight();
        }
        if ((weightedVal.value() >= leftLimit) && (weightedVal.value() < rightLimit)) {
          valuesBetween[index++] = weightedVal;
        }
      }
    }
    
    if (!lastIterationWeightSum.equals(totalWeight)) {
      throw new IllegalStateException("Data seem to have changed between iteration steps. Total value last iteration: "
              + lastIterationWeightSum.toString() + ", now " + totalWeight.toString());
    }

    // sorting of value values
    IDatabaseValueWithWeight[] sortedBetweenValues = Arrays.stream(valuesBetween)
            .sorted(Comparator.comparingDouble(IDatabaseValueWithWeight::value))
            .toArray(IDatabaseValueWithWeight[]::new);

    double median = Double.NaN;
    // The placeholder for the previous value is only read once the loop has advanced past the
    // first value.
    IDatabaseValueWithWeight prevU = DatabaseValueWithWeight.builder().value(Double.NaN).weight(Double.NaN).interval(Pair.of(0L, 0L)).build();
    double cumSumWeights = lowerSum;
    Optional<Pair<Long, Long>> interval = Optional.empty();

    double threshold = REQUESTED_QUANTILE * totalWeight;
    // If the values below the interval already reach half, the median lies left of the interval.
    // This check also guarantees that the NaN placeholder in prevU is never averaged.
    if (cumSumWeights >= threshold) {
      throw new IllegalStateException("Quantile smaller than lower search limit");
    }
    for (IDatabaseValueWithWeight currValue : sortedBetweenValues) {
      // Reaching exactly half before adding the current value means the median lies between two
      // values, so they are averaged. Example: values 1, 2, 3, 4 with weight 1 each give a
      // threshold of 2, which is reached after 2, so the median is (2 + 3) / 2 = 2.5.
      if (cumSumWeights == threshold) {
        median = (currValue.value() + prevU.value()) / 2d;
        interval = Optional.of(currValue.interval());
        break;
      }
      cumSumWeights = cumSumWeights + currValue.weight();
      // Example: values 1, 2, 3 with weight 1 each give a threshold of 1.5. The cumulated weight
      // is 2 after value 2, so the median is 2.
      if (cumSumWeights > threshold) {
        median = currValue.value();
        interval = Optional.of(currValue.interval());
        break;
      }
      prevU = currValue;
    }

    // The weights of all values up to the upper limit did not reach half, so the median lies right
    // of the interval.
    if (cumSumWeights < threshold) {
      throw new IllegalStateException("Quantile greater than upper search limit");
    }
    return AggregatedValue.builder().value(median).weight(totalWeight).occurrenceInterval(interval).build();
  }

  /**
   *  The method partitions a given search interval into equidistributed partitions between the suggested points.
   * @param lowerLimit lower limit of the interval
   * @param upperLimit upper limit of the interval
   * @param pointsSuggested points which are suggested to be included into the partitioning
   * @param numberOfPointsWanted The number of points in the partitioning. There will be at most numberOfPointsWanted - 1 partitions. The outer limits are included in the partitions
   * @return a sorted array of all partition limits including outer limits. 
   */
  private Double[] getPartitioning(Double lowerLimit, Double upperLimit, Double[] pointsSuggested, int numberOfPointsWanted) {
    // The outer limits are always added, so the grid spans the whole interval. Points outside it
    // and nulls from unfilled sampling slots are dropped.
    List<Double> pointsList = Arrays.stream(pointsSuggested).collect(Collectors.toList());
    pointsList.add(lowerLimit);
    pointsList.add(upperLimit);
    Double[] orderedPointsSuggested =
            pointsList.stream()
                .filter(Objects::nonNull)
                .filter(d -> d >= lowerLimit && d <= upperLimit)
                .distinct()
                .sorted()
                .toArray(Double[]::new);
    
    // Suggested points must leave room within the grid size.
    if (orderedPointsSuggested.length > numberOfPointsWanted) {
      throw new IllegalArgumentException("Too many points suggested for search grid");
    }

    //in the following we first take the given points and on top of that the equidistributed points are created
    int numberOfStartIntervals = orderedPointsSuggested.length - 1;
    int numberOfPointsToCreate = numberOfPointsWanted - orderedPointsSuggested.length;
    Double[] partitioning = new Double[numberOfPointsWanted];

    int i = 0;

    // in order to be able to iterate, we fill this interval with the requested number of further points, which are sampled equidistributed
    // the left over points are spread one each over the first sub intervals
    int leftOver = numberOfPointsToCreate % numberOfStartIntervals;
    int insertPerSubInterval = (numberOfPointsToCreate - leftOver) / numberOfStartIntervals;

    //starting with the first element of orderedPointsSuggested
    //the last is not taken here, because no sub interval starts with it

    for (int j = 0; j < orderedPointsSuggested.length - 1; j++) {
      partitioning[i++] = orderedPointsSuggested[j]; //add suggested point
      
      //insert additional points using an equidistributed grid
      int numberToInsert = insertPerSubInterval
              + ((j < leftOver) ? 1 : 0);
      
      for (int k = 0; k < numberToInsert; k++) {
          partitioning[i++] = orderedPointsSuggested[j]
                  + (orderedPointsSuggested[j + 1] - orderedPointsSuggested[j]) * (k + 1) / (numberToInsert + 1);
      }
    }

    //adding the last element which is not considered so far
    partitioning[partitioning.length-1] = orderedPointsSuggested[orderedPointsSuggested.length-1];
    // Interpolated points can coincide in floating point, so the result may be shorter than
    // numberOfPointsWanted.
    return Arrays.stream(partitioning).distinct().sorted().toArray(Double[]::new);
  }
}
