package de.telranix.pasw.db.impl.algos.energy;

import com.google.common.collect.MinMaxPriorityQueue;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Simple helper class to calculate the standard deviation of the added values.
 * Depending on the number of values, up to five values with the biggest absolute value
 * are discarded as outliers to get a better cleaned up standard deviation.
 * Values are accumulated as a sum and a sum of squares.
 * TODO: Explain choice for sorting by absolute value
 */
class StandardDeviationCalculator {

    /**
     * Must stay at least the largest count from getNumberOfMaxDiffsToIgnore (5), or pollFirst
     * returns null and unboxing it fails.
     */
    private static int QUEUE_SIZE = 5;
    private int m_ValueCount;
    private BigDecimal m_ValueSum;
    private BigDecimal m_ValueSqrSum;
    /** Smallest value received */
    private double m_MinDiff;
    /** Biggest value received */
    private double m_MaxDiff;
    /** Result of deviation calculation */
    private double m_Deviation = Double.NaN;
    /** Result of cleaned average calculation */
    private double m_CleanedAvg;

    /**
     * Reversed, so pollFirst yields the largest magnitude; when full, the queue drops the smallest
     * magnitude and keeps the five biggest.
     */
    private static final Comparator<Double> DOUBLE_ABS_COMP = Comparator.comparingDouble(Math::abs);
    // Holds the outlier candidates (the values with the biggest absolute value)
    final MinMaxPriorityQueue<Double> m_MaxQueue= MinMaxPriorityQueue.orderedBy(DOUBLE_ABS_COMP.reversed())
                                                    .maximumSize(QUEUE_SIZE)
                                                    .create();
    final List<Double> m_Outliers = new ArrayList<>();

    StandardDeviationCalculator() {
        m_ValueCount = 0;
        m_ValueSum = new BigDecimal(0);
        m_ValueSqrSum = new BigDecimal(0);
        m_MinDiff = Double.NaN;
        m_MaxDiff = Double.NaN;
    }

    /**
     * Adds the value to the sums. Zero values are ignored.
     */
    void addValue(double v) {
        // Zeros change neither the count, the sums nor min/max.
        if (v == 0) {
            return;
        }

        m_ValueCount++;
        m_ValueSum = m_ValueSum.add(BigDecimal.valueOf(v));
        m_ValueSqrSum = m_ValueSqrSum.add(BigDecimal.valueOf(v).pow(2));
        // NaN marks "no value yet", so the first value sets both min and max.
        m_MinDiff = Double.isNaN(m_MinDiff) ? v : Math.min(m_MinDiff, v);
        m_MaxDiff = Double.isNaN(m_MaxDiff) ? v : Math.max(m_MaxDiff, v);
        m_MaxQueue.offer(v);
    }

    void logResult() {
        Logger.getLogger(StandardDeviationCalculator.class.getName()).log(Level.FINE,
                String.format("count : %d%nmin : %f%nmax : %f%ncleaned avg : %f%ncleaned standard deviation : %f%ncleaned outliers: %s",
                m_ValueCount, m_MinDiff, m_MaxDiff, getCleanedAvg(), getStandardDeviation(), m_Outliers));
    }

    /**
     * Finishes the calculation of the standard deviation. Needed to get the correct result
     */
    void finishCalc() {
        // With no values, the deviation is 0 rather than NaN.
        m_Deviation = m_ValueCount == 0 ? 0 : calcDeviation();
    }

    /**
     * Returns the calculated average after finishCalc()
     */
    double getCleanedAvg() {
        return m_ValueCount == 0 ? 0 : m_CleanedAvg;
    }

    /**
     * Returns the calculated standard deviation after finishCalc()
     */
    double getStandardDeviation() {
        // Only checked with assertions enabled; otherwise this returns NaN before finishCalc.
        assert(!Double.isNaN(m_Deviation)) : "Deviation is NaN, called finishCalc?";
        return m_Deviation;
    }

    /**
     * Calculates the sample standard deviation after removing the values with the biggest
     * absolute value (see getNumberOfMaxDiffsToIgnore). Returns 0, if only one value remains.
     */
    private double calcDeviation() {

        // Remove the outliers from the sums
        BigDecimal shiftedSum = m_ValueSum;
        BigDecimal shiftedSqrSum = m_ValueSqrSum;
        int shiftedCount = m_ValueCount;
        m_Outliers.clear();
        // Works on a copy so m_MaxQueue keeps its values and the sums stay untouched if finishCalc
        // runs again.
        final MinMaxPriorityQueue<Double> maxQueue = MinMaxPriorityQueue.orderedBy(DOUBLE_ABS_COMP.reversed())
                                                    .maximumSize(QUEUE_SIZE)
                                                    .create(m_MaxQueue);
        // Only runs for more than 10 values, so the queue holds five entries and at least 10
        // values remain.
        for (int i = 0, max = getNumberOfMaxDiffsToIgnore(); i < max; ++i) {
            final Double toSubtract = maxQueue.pollFirst();
            m_Outliers.add(toSubtract);
            shiftedCount--;
            shiftedSum = shiftedSum.subtract(BigDecimal.valueOf(toSubtract));
            shiftedSqrSum = shiftedSqrSum.subtract(BigDecimal.valueOf(toSubtract).pow(2));
        }

        // Calculate deviation
        final double sumOfSquareDeviations = (shiftedCount == 1) ? 0 : shiftedSqrSum
                .subtract(shiftedSum.pow(2).divide(BigDecimal.valueOf(shiftedCount), MathContext.DECIMAL128))
                .divide(BigDecimal.valueOf(shiftedCount - 1), MathContext.DECIMAL128)
                .doubleValue();

        m_CleanedAvg = shiftedSum.doubleValue() / shiftedCount;
        // This is the sample variance (sumSq - sum²/n)/(n-1) at 34 digits; e.g. values 1, 2, 3
        // give (14 - 36/3)/2 = 1, so a deviation of 1.
        return Math.sqrt(sumOfSquareDeviations);
    }

    /**
     * Determines the number of values which should be ignored / are not included in the deviation result
     */
    private int getNumberOfMaxDiffsToIgnore () {
        // E.g. 26 values drop the two largest magnitudes and 24 remain.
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
