/*
 * Collects nonzero values into an exact BigDecimal sum and sum of squares, and also keeps the five
 * values of largest magnitude in a bounded queue. finishCalc drops up to five of those as
 * outliers, the number set by how many values were added, and computes the sample standard
 * deviation and average of the rest. Calls must come in order: addValue any number of times, then
 * finishCalc, then getStandardDeviation, getCleanedAvg or logResult.
 */
package de.telranix.pasw.db.impl.algos.energy.standardDeviation;

import com.google.common.collect.MinMaxPriorityQueue;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StandardDeviationCalculator {

  /**
   * Five is also the largest count getNumberOfMaxDiffsToIgnore returns, and that count is only
   * reached with more than 500 values. So the queue always holds at least as many entries as are
   * polled.
   */
  private static int QUEUE_SIZE = 5;

  private int m_ValueCount;

  private BigDecimal m_ValueSum;

  private BigDecimal m_ValueSqrSum;

  private double m_MinDiff;

  private double m_MaxDiff;

  private double m_Deviation = Double.NaN;

  private double m_CleanedAvg;

  private static final Comparator<Double> DOUBLE_ABS_COMP = Comparator.comparingDouble(Math::abs);

  /**
   * The reversed absolute comparator puts the largest magnitude first, and maximumSize drops the
   * smallest magnitude once a sixth value arrives; e.g. -9 ranks ahead of 7.
   */
  final MinMaxPriorityQueue<Double> m_MaxQueue = MinMaxPriorityQueue.
      orderedBy(DOUBLE_ABS_COMP.reversed()).
      maximumSize(QUEUE_SIZE).
      create();

  final List<Double> m_Outliers = new ArrayList<>();

  public StandardDeviationCalculator() {
    m_ValueCount = 0;
    m_ValueSum = new BigDecimal(0);
    m_ValueSqrSum = new BigDecimal(0);
    m_MinDiff = Double.NaN;
    m_MaxDiff = Double.NaN;
  }

  public void addValue(double v) {
    // Zeros are dropped entirely: they affect neither the count, the sums, min/max nor the outlier
    // queue.
    if (v == 0) {
      return;
    }
    m_ValueCount++;
    // BigDecimal.valueOf uses the double's decimal string form, so the sums stay exact; NaN or
    // infinite input makes it throw NumberFormatException.
    m_ValueSum = m_ValueSum.add(BigDecimal.valueOf(v));
    m_ValueSqrSum = m_ValueSqrSum.add(BigDecimal.valueOf(v).pow(2));
    m_MinDiff = Double.isNaN(m_MinDiff) ? v : Math.min(m_MinDiff, v);
    m_MaxDiff = Double.isNaN(m_MaxDiff) ? v : Math.max(m_MaxDiff, v);
    m_MaxQueue.offer(v);
  }

  public void logResult() {
    Logger.getLogger(StandardDeviationCalculator.class.getName()).
        log(Level.FINE, String.
            format("count : %d%nmin : %f%nmax : %f%ncleaned avg : %f%ncleaned standard deviation : %f%ncleaned outliers: %s",
                m_ValueCount, m_MinDiff, m_MaxDiff, getCleanedAvg(), getStandardDeviation(), m_Outliers));
  }

  public void finishCalc() {
    // No values gives an infinite deviation, and getCleanedAvg then returns 0 because m_CleanedAvg
    // is never set.
    m_Deviation = m_ValueCount == 0 ? Double.POSITIVE_INFINITY : calcDeviation();
  }

  double getCleanedAvg() {
    return m_ValueCount == 0 ? 0 : m_CleanedAvg;
  }

  public double getStandardDeviation() {
    // Guards against reading before finishCalc; with assertions disabled, the initial NaN is
    // returned.
    assert !Double.isNaN(m_Deviation) : "Deviation is NaN, called finishCalc?";
    return m_Deviation;
  }

  public MinMaxPriorityQueue<Double> getMaxQueue() {
    return m_MaxQueue;
  }

  private double calcDeviation() {
    BigDecimal valueSum = m_ValueSum;
    BigDecimal valueSqrSum = m_ValueSqrSum;
    int count = m_ValueCount;
    m_Outliers.clear();
    // Polls a copy, so m_MaxQueue keeps its contents and finishCalc can run again; m_Outliers is
    // cleared above for the same reason.
    MinMaxPriorityQueue<Double> maxQueue = MinMaxPriorityQueue.
        orderedBy(DOUBLE_ABS_COMP.reversed()).
        maximumSize(QUEUE_SIZE).
        create(m_MaxQueue);
    int numberOfMaxDiffsToIgnore = getNumberOfMaxDiffsToIgnore();
    // remove the values with the largest magnitude as outliers
    for (int i = 0; i < numberOfMaxDiffsToIgnore; i++) {
      Double first = maxQueue.pollFirst();
      m_Outliers.add(first);
      count--;
      valueSum = valueSum.subtract(BigDecimal.valueOf(first));
      valueSqrSum = valueSqrSum.subtract(BigDecimal.valueOf(first).pow(2));
    }
    double variance;
    // With one remaining value, n-1 would be zero; after outlier removal count never drops below
    // 10 unless it started below 11, so this only occurs with a single added value.
    if (count == 1) {
      variance = 0;
    } else {
      // Computes (Σx² − (Σx)²/n)/(n−1) at 34 significant digits. E.g. 1, 2, 3 give sum 6 and
      // squares 14, so 14 − 36/3 = 2, and 2/2 = 1; the deviation is 1 and the cleaned average 2.
      variance = valueSqrSum.
          subtract(valueSum.
              pow(2).
              divide(BigDecimal.valueOf(count), MathContext.DECIMAL128)).
          divide(BigDecimal.valueOf(count - 1), MathContext.DECIMAL128).
          doubleValue();
    }
    m_CleanedAvg = valueSum.doubleValue() / count;
    return Math.sqrt(variance);
  }

  private int getNumberOfMaxDiffsToIgnore() {
    // Drops more outliers as the sample grows: 11–25 values drop 1, 26–60 drop 2, 61–150 drop 3,
    // 151–500 drop 4, above 500 drop 5; e.g. 30 values leave 28.
    if (m_ValueCount > 500) {
      return 5;
    } else if (m_ValueCount > 150) {
      return 4;
    } else if (m_ValueCount > 60) {
      return 3;
    } else if (m_ValueCount > 25) {
      return 2;
    } else if (m_ValueCount > 10) {
      return 1;
    } else {
      return 0;
    }
  }
}
