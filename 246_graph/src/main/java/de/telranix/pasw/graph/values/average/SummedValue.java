/*
 * Totals the averages of all values in one Summer bucket and tracks the smallest and largest
 * number seen among averages, minimums and maximums. Start and end are the bucket's full bounds,
 * not the span the data covers.
 */
package de.telranix.pasw.graph.values.average;

import de.telranix.pasw.database.values.Value;

public class SummedValue {

    private float m_Min = Float.POSITIVE_INFINITY;
    private float m_Value = Float.NaN;
    private float m_Max = Float.NEGATIVE_INFINITY;
    private final long m_StartTime;
    private final long m_EndTime;

    public SummedValue(long startTime, long endTime) {
        m_StartTime = startTime;
        m_EndTime = endTime;
    }

    public long getStartTime() {
        return m_StartTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    public void addValue(Value value) {
        if (!Float.isNaN(value.getAvg())) {
            if (!Float.isNaN(m_Value)) {
                m_Value += value.getAvg();
            } else {
                m_Value = value.getAvg();
            }
            m_Min = Math.min(m_Min, value.getAvg());
            m_Max = Math.max(m_Max, value.getAvg());
        }
        if (!Float.isNaN(value.getMin())) {
            m_Min = Math.min(m_Min, value.getMin());
        }
        if (!Float.isNaN(value.getMax())) {
            m_Max = Math.max(m_Max, value.getMax());
        }
    }

    public float getMin() {
        return m_Min;
    }

    /**
     * Returns the sum, not a mean. It is NaN when no value had an average, and min and max then
     * stay infinite unless a minimum or maximum was given.
     */
    public float getAvg() {
        float result = Float.NaN;
        result = m_Value;

        return result;
    }

    public float getMax() {
        return m_Max;
    }
}
