/*
 * Buffers averaged measurement values per (end time, averaging time) slot and writes them to
 * storage. Each slot is a ValueTimePuffer held in two places. One is a doubly linked list ordered
 * by end time, then averaging time, searched from a cursor at the last used slot. The other is
 * m_Values, which storeValues sorts and writes. An insert whose time differs from the previous
 * insert first stores and resets everything, so between stores the buffer holds slots of one end
 * time only.
 */
package de.telranix.pasw.device.umg507.tcpip.values;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.TimeInFutureException;
import de.telranix.pasw.device.umg507.storage.BufferData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BufferDataTelnet extends BufferData {

    /**
     * Largest end time written so far; 0 until the first successful write and never reset.
     */
    private long m_LastDate = 0L; 
    
    /**
     * End time of the previous insert, null before the first; a different time triggers a store.
     */
    private Long m_LastInsertedTime = null;
    private ValueTimePuffer m_FirstElement = null;
    private ValueTimePuffer m_LastElement = null;
    /**
     * Cursor at the slot used by the last insert; null whenever the list is empty.
     */
    private ValueTimePuffer m_ActElement = null;   
    /**
     * Every slot created since the last store, in creation order; sorted only when stored.
     */
    private final List<ValueTimePuffer> m_Values;
    private final IStorageValues m_StorageValues;
    
    public BufferDataTelnet(final IStorageValues storageValues) {
        super();
        m_StorageValues = storageValues;
        m_Values = new ArrayList<ValueTimePuffer>();
    }

    public long getLastDate() {
        return m_LastDate;
    }
    
    @Override
    public void insertvalue(final ValueType valueType, final int avgTime, final long time, 
            final Float value) throws StorageException {
        
        // Long against long unboxes, so values are compared. Example: inserts at 100 then 160
        // store and reset the slots of 100 before the slot for 160 is made.
        if ((m_LastInsertedTime != null) && (m_LastInsertedTime != time)) {
            storeValues(m_StorageValues);
            m_Values.clear();
        }
        
        final ValueTimePuffer puffer = getValueTimePuffer(avgTime, time);
        puffer.addValue(valueType, value);
        m_LastInsertedTime = time;
    }

    @Override
    public void insertvalue(final ValueType valueType, final int avgTime, final long time, 
            final Float value, final Float minValue, final Float maxValue) throws StorageException {

        if ((m_LastInsertedTime != null) && (m_LastInsertedTime != time)) {
            storeValues(m_StorageValues);
            m_Values.clear();
        }

        final ValueTimePuffer puffer = getValueTimePuffer(avgTime, time);
        puffer.addValue(valueType, value, minValue, maxValue);
        m_LastInsertedTime = time;
    }

    /**
     * Links a new slot between prior and next, which the caller must pass as neighbours. A null
     * prior makes it the head and a null next makes it the tail. The slot also goes into m_Values
     * so storeValues writes it.
     */
    private ValueTimePuffer insertNewTime(final ValueTimePuffer prior,
                                  final ValueTimePuffer next, 
                                  final long endTime, 
                                  final int avgTime) {
        
        final ValueTimePuffer result = new ValueTimePuffer(endTime, avgTime);
        
        result.setPrevious(prior);
        result.setNext(next);
        
        if (prior != null) {
            prior.setNext(result);
        }else {
            m_FirstElement = result;
        }
        
        if (next != null) {
            next.setPrevious(result);
        }else {
            m_LastElement = result; 
        }
        m_Values.add(result);
        return result;
    }
    
    /**
     * Checks run in order: empty list, cursor hit, before the head, after the tail, then a walk
     * from the cursor. Example: with slots (t,60) and (t,900) and the cursor on (t,900), inserting
     * (t,300) compares greater at the cursor. insertBeforeActual then walks to (t,60) and links
     * the new slot between the two.
     */
    private ValueTimePuffer getValueTimePuffer(final int avgTime, final long time) {
        
        ValueTimePuffer puffer = null;
        
        if (m_ActElement == null) {
            puffer = insertNewTime(null, null, time, avgTime);
        }
        
        if ((puffer == null) && (m_ActElement.compareTo(time, avgTime) == 0)) {
            puffer = m_ActElement;
        }
    
        if ((puffer == null) && (m_FirstElement.compareTo(time, avgTime) == 1)) {
            puffer = insertNewTime(null, m_FirstElement, time, avgTime);
        }
        
        if ((puffer == null) && (m_LastElement.compareTo(time, avgTime) == -1)) {
            puffer = insertNewTime(m_LastElement, null, time, avgTime);
        }
    
        if ((puffer == null) && (m_ActElement.compareTo(time, avgTime) == 1)) {
            //Insert before
            puffer = insertBeforeActual(time, avgTime);
        }
        
        if ((puffer == null) && (m_ActElement.compareTo(time, avgTime) == -1)) {
            //Insert after
            puffer = insertAfterActual(time, avgTime);
        }
        
        m_ActElement = puffer;
        return puffer;
    }
    
    /**
     * Walks toward the head while the node is later than the target. It stops on an equal slot,
     * which is reused, or on the first earlier node, after which the new slot is linked.
     */
    private ValueTimePuffer insertBeforeActual(final long time, final int avgTime) {
        ValueTimePuffer puffer = null;
        ValueTimePuffer current = m_ActElement;
        
        while ((current.compareTo(time, avgTime) == 1) && (current.getPrevious() != null)) {
            current = current.getPrevious();
        }
        
        if (current.compareTo(time, avgTime) == 0) {
            puffer = current;
        } else if ((current.getPrevious() == null) && (current.compareTo(time, avgTime) == 1)) {
            puffer = insertNewTime(null, current, time, avgTime);
        } else {
            puffer = insertNewTime(current, current.getNext(), time, avgTime);
        }        

        return puffer;
    }
    
    /**
     * Mirror of insertBeforeActual toward the tail: it stops on an equal slot or on the first
     * later node and links the new slot before it. Requires a non-null cursor.
     */
    public ValueTimePuffer insertAfterActual(final long time, final int avgTime) {
        ValueTimePuffer puffer = null;
        ValueTimePuffer current = m_ActElement;
        
        while ((current.compareTo(time, avgTime) == -1) && (current.getNext() != null)) {
            current = current.getNext();
        }
        
        if (current.compareTo(time, avgTime) == 0) {
            puffer = current;
        } else if ((current.getNext() == null) && (current.compareTo(time, avgTime) == -1)) {
            puffer = insertNewTime(current, null, time, avgTime);
        } else {
            puffer = insertNewTime(current.getPrevious(), current, time, avgTime);
        }    
        
        return puffer;
    }
    
    /**
     * Unlinks every node and clears head, tail and cursor; m_Values is untouched, so storeValues
     * clears it separately.
     */
    public void clearvalues() {
        m_ActElement = null;
        ValueTimePuffer element = m_FirstElement;
        ValueTimePuffer next;
        m_FirstElement = null;
        m_LastElement = null;
        while (element != null) {
            next = element.getNext();
            if (next != null) {
                next.setPrevious(null);
            }
            element.setNext(null);
            element = next;
        }
    }

    public void flush() throws StorageException {
        storeValues(m_StorageValues);
    }
    
    /**
     * Writes slots in ascending (end time, averaging time) order. A TimeInFutureException skips
     * only that slot, and only the first one marks the data inconsistent. Any other
     * StorageException exits before the reset below, so the buffered slots remain.
     */
    @SuppressWarnings("ThrowableResultIgnored")
    public void storeValues(final IStorageValues storageValues) throws StorageException {
        
        if (!m_Values.isEmpty()) {
            Collections.sort(m_Values);
            for (final ValueTimePuffer puffer : m_Values) {
                    try {
                        storageValues.storeValues(puffer.getStartTime(),
                            puffer.getEndTime(),
                            puffer.getAvgTime(),
                            puffer.getValues());
                        m_LastDate = Math.max(m_LastDate, puffer.getEndTime());
                    } catch (TimeInFutureException e) {
                        if (isDataConsitent()) {
                            markDataAsInconsitent(e);
                        }
                    }
            }
        }
        m_Values.clear();
        clearvalues();
    } 
    
}
