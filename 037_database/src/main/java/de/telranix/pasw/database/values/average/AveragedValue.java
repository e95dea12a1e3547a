package de.telranix.pasw.database.values.average;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Accumulates one averaging interval. Min and max start at the infinities so the first value sets
 * both. The sum starts as NaN, meaning nothing has been added yet.
 */
public class AveragedValue {

    private double m_Min = Double.POSITIVE_INFINITY;
    private double m_Value = Double.NaN;
    private double m_Max = Double.NEGATIVE_INFINITY;
    private int m_ValueCount = 0;
    private final long m_StartTime;
    private final long m_EndTime;
    private final ValueType m_ValueType;

    /**
     * Interval of the averaged value
     *
     * @param vType value type
     * @param startTime start of the interval
     * @param endTime end of the interval
     */
    public AveragedValue(ValueType vType, long startTime, long endTime) {
        m_ValueType = vType;
        m_StartTime = startTime;
        m_EndTime = endTime;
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
     * Get the start time of the interval as UNIX timestamp
     *
     * @return start time in nanoseconds
     */
    public long getStartTime() {
        return m_StartTime;
    }

    /**
     * Add a value to the interval
     *
     * @param value value to add
     */
    public void addInterval(Value value) {
        if (!Double.isNaN(value.getAverage())) {
            double avgValue = value.getAverage();

            // Cos phi values are mapped before summing: 0.95 becomes 0.05 and -0.95 becomes -0.05.
            // For inputs between -1 and 1 the mapping is its own inverse, so the getters map
            // results back.
            if (Values.CosPhi_IND_CAP.equals(m_ValueType.getValue())) {
                avgValue = avgValue < 0.0 ? -1.0 - avgValue : 1.0 - avgValue;
            }

            if (!Double.isNaN(m_Value)) {
                m_Value += avgValue;
            } else {
                m_Value = avgValue;
            }
            m_Min = Math.min(m_Min, avgValue);
            m_Max = Math.max(m_Max, avgValue);
            // Only values with an average are counted, so getAvg divides by the summed values and
            // getCounter stays zero for an interval of NaNs.
            m_ValueCount++;
        }

        if (!Double.isNaN(value.getMinimum())) {
            double minValue = value.getMinimum();

            // Minimum and maximum use the same mapping, so all comparisons happen in mapped space.
            if (Values.CosPhi_IND_CAP.equals(m_ValueType.getValue())) {
                minValue = minValue < 0.0 ? -1.0 - minValue : 1.0 - minValue;
            }

            m_Min = Math.min(m_Min, minValue);
        }

        if (!Double.isNaN(value.getMaximum())) {
            double maxValue = value.getMaximum();

            if (Values.CosPhi_IND_CAP.equals(m_ValueType.getValue())) {
                maxValue = maxValue < 0.0 ? -1.0 - maxValue : 1.0 - maxValue;
            }

            m_Max = Math.max(m_Max, maxValue);
        }
    }

    /**
     * Get the number of values with an average in the interval
     *
     * @return number of values with an average in the interval
     */
    public int getCounter() {
        return m_ValueCount;
    }

    /**
     * Get the minimum of the interval
     *
     * @return minimum as double
     */
    public double getMin() {
        double result = m_Min;

        // Skips the back-mapping when nothing was added, so an empty interval returns positive
        // infinity.
        if (Values.CosPhi_IND_CAP.equals(m_ValueType.getValue()) && !Double.isNaN(result) && !Double.isInfinite(result)) {
            result = result < 0.0 ? -1.0 - result : 1.0 - result;
        }

        return result;
    }

    /**
     * Get the average of the interval
     *
     * @return average as double
     */
    public double getAvg() {
        double result = Double.NaN;

        if (m_ValueCount != 0) {
            // Example: averages 2 and 4 give a sum of 6 over a count of 2, so 3.
            result = m_Value / m_ValueCount;
        }

        // Stays NaN when nothing was counted or every added average was NaN.
        if (Values.CosPhi_IND_CAP.equals(m_ValueType.getValue()) && !Double.isNaN(result)) {
            result = result < 0.0 ? -1.0 - result : 1.0 - result;
        }

        return result;
    }

    /**
     * Get the maximum of the interval
     *
     * @return maximum as double
     */
    public double getMax() {
        double result = m_Max;

        if (Values.CosPhi_IND_CAP.equals(m_ValueType.getValue()) && !Double.isNaN(result) && !Double.isInfinite(result)) {
            result = result < 0.0 ? -1.0 - result : 1.0 - result;
        }

        return result;
    }
}
