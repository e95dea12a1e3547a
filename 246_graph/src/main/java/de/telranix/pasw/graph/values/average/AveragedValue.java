/*
 * Collects the values that fall into one time bucket and reports their mean, minimum and maximum,
 * together with the stretches of time the values actually cover. Averager creates one instance per
 * bucket, feeds it values through addInterval, then reads getIntervals and the three getters to
 * build its output. For the power-factor type CosPhi_IND_CAP, each number is mapped by v < 0 ? -1
 * - v : 1 - v before it is stored, and the getters apply the same mapping to turn results back.
 */
package de.telranix.pasw.graph.values.average;

import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.List;

public class AveragedValue {

    /**
     * Min and max start at the neutral infinities so the first number replaces them; they stay
     * infinite while no number has been added.
     */
    private float m_Min = Float.POSITIVE_INFINITY;
    /**
     * Running sum of averages, NaN until the first average arrives.
     */
    private float m_Value = Float.NaN;
    private float m_Max = Float.NEGATIVE_INFINITY;
    private int m_ValueCount = 0;
    /**
     * Covered stretches, each clamped to [m_StartTime, m_EndTime].
     */
    private final List<Interval> m_IntervalList;
    private final long m_StartTime;
    private final long m_EndTime;
    private final ValueType m_ValueType;

    public AveragedValue(ValueType vType, long startTime, long endTime) {
        m_ValueType = vType;
        m_StartTime = startTime;
        m_EndTime = endTime;
        m_IntervalList = new ArrayList<>();
    }

    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * The value's span is joined to an existing stretch that ends exactly where it starts, or that
     * starts exactly where it ends; otherwise a new stretch begins. Only exact timestamp equality
     * joins, and only the first matching stretch is extended.
     */
    public void addInterval(de.telranix.pasw.database.values.Value value) {
        Interval interval = null;
        for (Interval existing : m_IntervalList) {
            if (existing.getEndDate() == value.getStartDate()) {

                existing.setEndDate(Math.min(value.getEndDate(), m_EndTime));
                interval = existing;
                break;
            } else if (existing.getStartDate() == value.getEndDate()) {
                existing.setStartDate(Math.max(value.getStartDate(), m_StartTime));
                interval = existing;
                break;
            }
        }
        if (null == interval) {
            interval = new Interval(Math.max(value.getStartDate(), m_StartTime), Math.min(value.getEndDate(), m_EndTime));
            m_IntervalList.add(interval);
        }

        if (!Float.isNaN(value.getAvg())) {
            float avgValue = value.getAvg();
            // Example: 0.9 and 0.8 become 0.1 and 0.2, their mean 0.15 maps back to 0.85; -0.9
            // becomes -0.1. Min and max compare these mapped numbers.
            if (Values.CosPhi_IND_CAP.equals(m_ValueType.getValue())) {
                avgValue = avgValue < 0f ? -1f - avgValue : 1f - avgValue;
            }

            if (!Float.isNaN(m_Value)) {
                m_Value += avgValue;
            } else {
                m_Value = avgValue;
            }
            m_Min = Math.min(m_Min, avgValue);
            m_Max = Math.max(m_Max, avgValue);
            // Only values with an average are counted, so getAvg divides by the summed values.
            m_ValueCount++;
        }
        if (!Float.isNaN(value.getMin())) {
            float minValue = value.getMin();
            if (Values.CosPhi_IND_CAP.equals(m_ValueType.getValue())) {
                minValue = minValue < 0f ? -1f - minValue : 1f - minValue;
            }

            m_Min = Math.min(m_Min, minValue);
        }
        if (!Float.isNaN(value.getMax())) {
            float maxValue = value.getMax();
            if (Values.CosPhi_IND_CAP.equals(m_ValueType.getValue())) {
                maxValue = maxValue < 0f ? -1f - maxValue : 1f - maxValue;
            }

            m_Max = Math.max(m_Max, maxValue);
        }
    }

    public float getMin() {
        float result = m_Min;
        // An infinite minimum means no number was added, so it is returned unmapped.
        if (Values.CosPhi_IND_CAP.equals(m_ValueType.getValue())
                && !Float.isNaN(result)
                && !Float.isInfinite(result)) {
            result = result < 0f ? -1f - result : 1f - result;
        }
        return result;
    }

    public float getAvg() {
        float result = Float.NaN;

        // NaN when no value with an average was added.
        if (m_ValueCount != 0) {
            result = m_Value / m_ValueCount;
        }
        if (Values.CosPhi_IND_CAP.equals(m_ValueType.getValue())
                && !Float.isNaN(result)) {
            result = result < 0f ? -1f - result : 1f - result;
        }
        return result;
    }

    public float getMax() {
        float result = m_Max;
        if (Values.CosPhi_IND_CAP.equals(m_ValueType.getValue())
                && !Float.isNaN(result)
                && !Float.isInfinite(result)) {
            result = result < 0f ? -1f - result : 1f - result;
        }
        return result;
    }

    public static class Interval {

        private long m_StartDate;
        private long m_EndDate;

        public Interval(long startdate, long enddate) {
            m_StartDate = startdate;
            m_EndDate = enddate;
        }

        public long getStartDate() {
            return m_StartDate;
        }

        private void setStartDate(long startDate) {
            m_StartDate = startDate;
        }

        public long getEndDate() {
            return m_EndDate;
        }

        private void setEndDate(long endDate) {
            m_EndDate = endDate;
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Interval> getIntervals() {
        return m_IntervalList;
    }
}
