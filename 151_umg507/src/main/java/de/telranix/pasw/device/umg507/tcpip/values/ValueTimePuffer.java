/*
 * One time slot of buffered values: an end time, an averaging time and at most one value per value
 * type, plus previous and next links kept by the owning buffer. Slots are ordered by end time,
 * then averaging time, both against another slot and against a bare (endTime, avgTime) pair.
 */
package de.telranix.pasw.device.umg507.tcpip.values;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.ValueDouble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ClassWithoutLogger")
public class ValueTimePuffer implements Comparable<ValueTimePuffer> {

    private final Map<ValueType, ValueDouble> m_Values = new HashMap<ValueType, ValueDouble>();
    private final long m_EndTime;
    private final int m_AvgTime;
    private ValueTimePuffer m_Previous;
    private ValueTimePuffer m_Next;

    public ValueTimePuffer(final long endTime, final int avgTime) {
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

    public long getStartTime() {
        // The long literal widens avgTime to long, so the product cannot overflow int. Example:
        // end time 5,000,000,000 with avgTime 2 gives a start of 3,000,000,000.
        return m_EndTime - m_AvgTime * 1000000000l;
    }

    /**
     * The first value for a type wins; later calls for the same type leave it unchanged.
     */
    public void addValue(final ValueType valueType, final Float value) {
        if (!m_Values.containsKey(valueType)) {
            final ValueDouble valueDouble = new ValueDouble();
            valueDouble.setValueType(valueType);
            valueDouble.setAvg(value);
            m_Values.put(valueType, valueDouble);
        }
    }

    public void addValue(final ValueType valueType, final Float value,
            final Float minValue, final Float maxValue) {
        if (!m_Values.containsKey(valueType)) {
            final ValueDouble valueDouble = new ValueDouble();
            valueDouble.setValueType(valueType);
            valueDouble.setAvg(value);
            valueDouble.setMin(minValue);
            valueDouble.setMax(maxValue);
            m_Values.put(valueType, valueDouble);
        }
    }

    /**
     * Returns a new list on each call, in the map's iteration order, which follows neither time
     * nor type.
     */
    public List<ValueDouble> getValues() {
        final List<ValueDouble> list = new ArrayList<ValueDouble>();
        list.addAll(m_Values.values());
        return list;
    }

    @Override
    public int compareTo(final ValueTimePuffer other) {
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
     * Same ordering against a pair, without building a slot. Example: slot (100, 60) against (100,
     * 900) gives -1, so the buffer places the new slot after it.
     */
    public int compareTo(final long endTime, final int avgTime) {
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
