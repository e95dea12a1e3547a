/*
 * Collects averaged measurement values into time buckets keyed by end time and averaging time,
 * then writes them to storage in time order. Each insertvalue call gets its bucket from
 * getValueTimePuffer, which keeps the buckets in a sorted doubly linked list. The last bucket used
 * is kept as a cursor, so nearby timestamps are found with a short walk. The same buckets are also
 * held in m_Values, which storeValues sorts and writes out; clearvalues empties both.
 */
package de.telranix.pasw.device.umg507.modbus.values;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.TimeInFutureException;
import de.telranix.pasw.device.umg507.storage.BufferData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BufferDataModbus
        extends BufferData {

    /**
     * Largest end time stored without error. It stays 0 until storeValues succeeds for a bucket,
     * and clearvalues leaves it unchanged.
     */
    private long m_LastDate = 0;
    private ValueTimePuffer m_FirstElement = null;
    private ValueTimePuffer m_LastElement = null;
    /**
     * Cursor on the bucket returned by the last lookup. Null means the list is empty, which makes
     * getValueTimePuffer create the first node.
     */
    private ValueTimePuffer m_ActElement = null;
    /**
     * Holds every bucket in creation order, not time order.
     */
    private final List<ValueTimePuffer> m_Values = new ArrayList<ValueTimePuffer>();

    public long getLastDate() {
        return m_LastDate;
    }

    @Override
    public void insertvalue(ValueType wochaValueType, int intAverageTime, long timestamp, Float value) {
        // A value type already present in the bucket keeps its first value, so later inserts for
        // the same key and type are ignored.
        ValueTimePuffer valueTimePuffer = getValueTimePuffer(intAverageTime, timestamp);
        valueTimePuffer.addValue(wochaValueType, value);
    }

    @Override
    public void insertvalue(ValueType wochaValueType, int intAverageTime, long timestamp, Float value, Float minimum, Float maximum) {
        ValueTimePuffer valueTimePuffer = getValueTimePuffer(intAverageTime, timestamp);
        valueTimePuffer.addValue(wochaValueType, value, minimum, maximum);
    }

    /**
     * Either neighbour may be null: a null neighbour makes the new node the head or the tail.
     * Callers pass adjacent nodes so that no element is skipped by the links.
     */
    private ValueTimePuffer insertNewTime(ValueTimePuffer valueTimePufferInsertAfterThis, ValueTimePuffer valueTimePufferInsertBeforeThis, long endTime, int avgTime) {
        ValueTimePuffer valueTimePuffer = new ValueTimePuffer(endTime, avgTime);
        valueTimePuffer.setPrevious(valueTimePufferInsertAfterThis);
        valueTimePuffer.setNext(valueTimePufferInsertBeforeThis);
        if (valueTimePufferInsertAfterThis != null) {
            valueTimePufferInsertAfterThis.setNext((valueTimePuffer));
        } else {
            m_FirstElement = valueTimePuffer;
        }
        if (valueTimePufferInsertBeforeThis != null) {
            valueTimePufferInsertBeforeThis.setPrevious(valueTimePuffer);
        } else {
            m_LastElement = valueTimePuffer;
        }
        m_Values.add(valueTimePuffer);
        return valueTimePuffer;
    }

    /**
     * The checks run in order, and each later check runs only when no bucket has been found yet:
     * empty list, match on the cursor, before the head, after the tail, then a walk from the
     * cursor. compareTo returns 1 when the node is later than the key. Example: buckets end at 10,
     * 20 and 30, the cursor is on 30, and 15 is requested. The head and tail tests fail and the
     * cursor is later, so insertBeforeActual walks back to 10 and links the new bucket between 10
     * and 20.
     */
    private ValueTimePuffer getValueTimePuffer(int avgTime, long endTime) {
        ValueTimePuffer tempElement = null;
        if (this.m_ActElement == null) {
            tempElement = insertNewTime(null, null, endTime, avgTime);
        }
        if ((tempElement == null) && (this.m_ActElement.compareTo(endTime, avgTime) == 0)) {
            tempElement = this.m_ActElement;
        }
        if ((tempElement == null) && (this.m_FirstElement.compareTo(endTime, avgTime) == 1)) {
            tempElement = insertNewTime(null, this.m_FirstElement, endTime, avgTime);
        }
        if ((tempElement == null) && (this.m_LastElement.compareTo(endTime, avgTime) == -1)) {
            tempElement = insertNewTime(this.m_LastElement, null, endTime, avgTime);
        }
        if ((tempElement == null) && (this.m_ActElement.compareTo(endTime, avgTime) == 1)) {
            tempElement = insertBeforeActual(endTime, avgTime);
        }
        if ((tempElement == null) && (this.m_ActElement.compareTo(endTime, avgTime) == -1)) {
            tempElement = insertAfterActual(endTime, avgTime);
        }
        this.m_ActElement = tempElement;
        return tempElement;
    }

    private ValueTimePuffer insertBeforeActual(long endTime, int avgTime) {
        ValueTimePuffer tempElement = null;
        ValueTimePuffer valueTimePuffer = this.m_ActElement;
        // Walks back while nodes are later than the key, stopping at the first node that is not
        // later or at the head.
        while (valueTimePuffer.compareTo(endTime, avgTime) == 1 && valueTimePuffer.getPrevious() != null) {
            valueTimePuffer = valueTimePuffer.getPrevious();
        }
        if (valueTimePuffer.compareTo(endTime, avgTime) == 0) {
            tempElement = valueTimePuffer;
        } else if (valueTimePuffer.getPrevious() == null && valueTimePuffer.compareTo(endTime, avgTime) == 1) {
            tempElement = insertNewTime(null, valueTimePuffer, endTime, avgTime);
        } else {
            tempElement = insertNewTime(valueTimePuffer, valueTimePuffer.getNext(), endTime, avgTime);
        }
        return tempElement;
    }

    public ValueTimePuffer insertAfterActual(long endTime, int avgTime) {
        ValueTimePuffer tempElement = null;
        ValueTimePuffer valueTimePuffer = this.m_ActElement;
        // Mirrors insertBeforeActual: walks forward while nodes are earlier than the key.
        while (valueTimePuffer.compareTo(endTime, avgTime) == -1 && valueTimePuffer.getNext() != null) {
            valueTimePuffer = valueTimePuffer.getNext();
        }
        if (valueTimePuffer.compareTo(endTime, avgTime) == 0) {
            tempElement = valueTimePuffer;
        } else if (valueTimePuffer.getNext() == null && valueTimePuffer.compareTo(endTime, avgTime) == -1) {
            tempElement = insertNewTime(valueTimePuffer, null, endTime, avgTime);
        } else {
            tempElement = insertNewTime(valueTimePuffer.getPrevious(), valueTimePuffer, endTime, avgTime);
        }
        return tempElement;
    }

    public void clearvalues() {
        this.m_ActElement = null;
        ValueTimePuffer actelement = this.m_FirstElement;
        this.m_FirstElement = null;
        this.m_LastElement = null;
        this.m_Values.clear();
        while (actelement != null) {
            ValueTimePuffer nextelement = actelement.getNext();
            if (nextelement != null) {
                nextelement.setPrevious(null);
            }
            actelement.setNext(null);
            actelement = nextelement;
        }
    }

    public void storeValues(IStorageValues sv)
            throws StorageException {

        if (!this.m_Values.isEmpty()) {
            // Orders by end time, then averaging time, because m_Values is in creation order.
            Collections.sort(m_Values);
            for (ValueTimePuffer valueTimePuffer : m_Values) {

                try {
                    sv.storeValues(valueTimePuffer.getStartTime(), valueTimePuffer.getEndTime(), valueTimePuffer.getAvgTime(), valueTimePuffer.getValues());
                    m_LastDate = Math.max(m_LastDate, valueTimePuffer.getEndTime());
                } catch (TimeInFutureException ex) {
                    // Only the first future-time rejection marks the data inconsistent; that
                    // bucket is skipped and m_LastDate does not advance. Any other
                    // StorageException ends the loop and propagates.
                    if (isDataConsitent()) {
                        markDataAsInconsitent(ex);
                    }
                    continue;
                }

            }
        }
    }
}
