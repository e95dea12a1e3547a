/*
 * Holds the values of one averaging interval, identified by end time and averaging time, with at
 * most one ValueDouble per value type. The previous and next links are only stored here;
 * BufferDataModbus sets them to keep buckets in a sorted list. Both compareTo methods use the same
 * ordering, so sorting the list and walking the links agree.
 */
package de.telranix.pasw.device.umg507.modbus.values;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.ValueDouble;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValueTimePuffer
        implements Comparable<ValueTimePuffer> {

    private final Map<ValueType, ValueDouble> m_Values = new HashMap<ValueType, ValueDouble>();
    private final long m_EndTime;
    private final int m_AvgTime;
    /**
     * Neighbour links set by the list code; they are null at either end of the list.
     */
    private ValueTimePuffer m_Previous = null;
    private ValueTimePuffer m_Next = null;

    public ValueTimePuffer(long endTime, int avgTime) {
        this.m_EndTime = endTime;
        this.m_AvgTime = avgTime;
        this.m_Previous = null;
        this.m_Next = null;
    }

    public ValueTimePuffer getNext() {
        return m_Next;
    }

    public void setNext(ValueTimePuffer next) {
        this.m_Next = next;
    }

    public ValueTimePuffer getPrevious() {
        return m_Previous;
    }

    public void setPrevious(ValueTimePuffer previous) {
        this.m_Previous = previous;
    }

    public int getAvgTime() {
        return m_AvgTime;
    }

    public long getEndTime() {
        return m_EndTime;
    }

    /**
     * Subtracts the averaging time scaled by 1,000,000,000, computed as long. For example, end
     * 5,000,000,000 with averaging time 2 gives start 3,000,000,000.
     */
    public long getStartTime() {
        return (m_EndTime - ((long) m_AvgTime * 1000000000L));
    }

    public void addValue(ValueType valueType, Float value) {
        // The first value wins: a second call for the same type leaves the stored ValueDouble
        // untouched.
        if (!m_Values.containsKey(valueType)) {
            ValueDouble valueDouble = new ValueDouble();
            valueDouble.setValueType(valueType);
            valueDouble.setAvg(value);
            m_Values.put(valueType, valueDouble);
        }
    }

    public void addValue(ValueType valueType, Float value, Float minimum, Float maximum) {
        if (!m_Values.containsKey(valueType)) {
            ValueDouble valueDouble = new ValueDouble();
            valueDouble.setValueType(valueType);
            valueDouble.setAvg(value);
            valueDouble.setMin(minimum);
            valueDouble.setMax(maximum);
            m_Values.put(valueType, valueDouble);
        }
    }

    /**
     * Returns a fresh list in HashMap iteration order, so the value types come in no fixed order.
     */
    public List<ValueDouble> getValues() {
        List<ValueDouble> list = new ArrayList<ValueDouble>();
        list.addAll(m_Values.values());
        return list;
    }

    // Comparable Interface
    @Override
    public int compareTo(ValueTimePuffer valueTimePuffer) {
        // Returns 0 only when both end time and averaging time match. For example, end 100 and avg
        // 60 compared with end 100 and avg 900 gives -1.
        int result = 0;
        if (this.m_EndTime < valueTimePuffer.getEndTime()) {
            result = -1;
        }

        if (this.m_EndTime > valueTimePuffer.getEndTime()) {
            result = 1;
        }

        if (this.m_EndTime == valueTimePuffer.getEndTime()) {
            if (this.m_AvgTime < valueTimePuffer.getAvgTime()) {
                result = -1;
            }

            if (this.m_AvgTime > valueTimePuffer.getAvgTime()) {
                result = 1;
            }
        }
        return result;
    }

    // Orders by end time first, then by averaging time
    public int compareTo(long endTime, int avgTime) {
        // Applies the same rule to a raw key; 1 means this bucket is later than the key.
        int result = 0;
        if (this.m_EndTime < endTime) {
            result = -1;
        }

        if (this.m_EndTime > endTime) {
            result = 1;
        }

        if (this.m_EndTime == endTime) {
            if (this.m_AvgTime < avgTime) {
                result = -1;
            }

            if (this.m_AvgTime > avgTime) {
                result = 1;
            }
        }
        return result;
    }
}
