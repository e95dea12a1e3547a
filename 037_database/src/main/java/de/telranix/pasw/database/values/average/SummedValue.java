package de.telranix.pasw.database.values.average;

import de.telranix.pasw.database.values.Value;

/**
 * Class for a single summing interval
 *
 */
public class SummedValue {

    private double m_Min = Double.POSITIVE_INFINITY;
    /**
     * Holds a sum, not a mean; no counter is kept. The sum stays NaN until a non-NaN average is
     * added.
     */
    private double m_Value = Double.NaN;
    private double m_Max = Double.NEGATIVE_INFINITY;
    private final long m_StartTime;
    private final long m_EndTime;

    /**
     * Constructor of the summed interval
     *
     * @param startTime start time of the interval
     * @param endTime end time of the interval
     */
    public SummedValue(long startTime, long endTime) {
        m_StartTime = startTime;
        m_EndTime = endTime;
    }

    /**
     * Get the start time of the interval as UNIX timestamp
     *
     * @return start time in nanoseconds
     */
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * Get the end time of the interval as UNIX timestamp
     *
     * @return end time in nanoseconds
     */
    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Add a value to the current summing interval
     *
     * @param value value to add
     */
    public void addValue(Value value) {
        // NaN averages are left out of the sum, min and max.
        if (!Double.isNaN(value.getAverage())) {
            if (!Double.isNaN(m_Value)) {
                m_Value += value.getAverage();
            } else {
                m_Value = value.getAverage();
            }

            m_Min = Math.min(m_Min, value.getAverage());
            m_Max = Math.max(m_Max, value.getAverage());
        }

        // Minimum and maximum cover each value's average as well as its own extremes.
        if (!Double.isNaN(value.getMinimum())) {
            m_Min = Math.min(m_Min, value.getMinimum());
        }

        if (!Double.isNaN(value.getMaximum())) {
            m_Max = Math.max(m_Max, value.getMaximum());
        }
    }

    /**
     * Get the minimum of the interval
     *
     * @return minimum as double
     */
    public double getMin() {
        // Positive infinity when nothing non-NaN was added; getMax is then negative infinity.
        return m_Min;
    }

    /**
     * Get the value
     *
     * @return value as double
     */
    public double getAvg() {
        // Returns the running sum, or NaN when no average was added.
        double result = Double.NaN;

        result = m_Value;

        return result;
    }

    /**
     * Get the maximum of the interval
     *
     * @return maximum as double
     */
    public double getMax() {
        return m_Max;
    }
}
