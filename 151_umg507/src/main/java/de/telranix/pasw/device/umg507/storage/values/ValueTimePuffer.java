/*
 * One averaging slot, keyed by end time and averaging period, that holds at most one value per
 * value type. Its previous and next links let BufferData keep slots in time order as a doubly
 * linked list. Ordering compares end time first and averaging period second, both in the
 * Comparable form used for sorting and in the raw-key form used to locate a slot before it exists.
 */
package de.telranix.pasw.device.umg507.storage.values;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValueTimePuffer implements Comparable<ValueTimePuffer> {

    private final Map<ValueType, ValueDouble> m_Values = new HashMap<ValueType, ValueDouble>();
    private final long m_EndTime;
    private final int m_AvgTime;
    private ValueTimePuffer m_Previous;
    private ValueTimePuffer m_Next;

    public ValueTimePuffer(long endTime, int avgTime) {
        m_EndTime = endTime;
        m_AvgTime = avgTime;
        m_Previous = null;
        m_Next = null;
    }

    public ValueTimePuffer getNext() {
        return m_Next;
    }

    public void setNext(final ValueTimePuffer next) {
        m_Next = next;
    }

    public ValueTimePuffer getPrevious() {
        return m_Previous;
    }

    public void setPrevious(final ValueTimePuffer previous) {
        m_Previous = previous;
    }

    public int getAvgTime() {
        return m_AvgTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Start is end minus avgTime times 10^9, so end 5_000_000_000 with avg 2 gives 3_000_000_000.
     * The product is computed in long, so a large avgTime does not overflow int.
     */
    public long getStartTime() {
        return m_EndTime - (m_AvgTime * 1000000000L);
    }

    /**
     * Only the first value per type is kept; a later add for the same type is silently ignored,
     * not overwritten or merged.
     */
    public void addValue(ValueType valueType, Float f) {
        if (!m_Values.containsKey(valueType)) {
            ValueDouble value = new ValueDouble();
            value.setValueType(valueType);
            value.setAvg(f);
            m_Values.put(valueType, value);
        }
    }

    public void addValue(ValueType valueType, Float f, Float min, Float max) {
        if (!m_Values.containsKey(valueType)) {
            ValueDouble value = new ValueDouble();
            value.setValueType(valueType);
            value.setAvg(f);
            value.setMin(min);
            value.setMax(max);
            m_Values.put(valueType, value);
        }
    }

    /**
     * Returns a fresh list, so adding to or removing from it does not touch the map; the order
     * follows HashMap iteration and is unspecified.
     */
    public List<ValueDouble> getValues() {
        List<ValueDouble> list = new ArrayList<ValueDouble>();
        list.addAll(m_Values.values());
        return list;
    }

    @Override
    public int compareTo(ValueTimePuffer other) {
        int result = 0;

        if (m_EndTime < other.getEndTime()) {
            result = -1;
        }

        if (m_EndTime > other.getEndTime()) {
            result = 1;
        }

        if (m_EndTime == other.getEndTime()) {
            if (m_AvgTime < other.getAvgTime()) {
                result = -1;
            }
            if (m_AvgTime > other.getAvgTime()) {
                result = 1;
            }
        }
        return result;
    }

    /**
     * Same ordering as compareTo(ValueTimePuffer) but against raw keys, returning only -1, 0 or 1;
     * BufferData tests for these exact values.
     */
    public int compareTo(long endTime, int avgTime) {
        int result = 0;

        if (m_EndTime < endTime) {
            result = -1;
        }

        if (m_EndTime > endTime) {
            result = 1;
        }

        if (m_EndTime == endTime) {
            if (m_AvgTime < avgTime) {
                result = -1;
            }
            if (m_AvgTime > avgTime) {
                result = 1;
            }
        }
        return result;
    }
}
