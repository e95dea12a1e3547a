/*
 * Buffers device events that start after a cutoff time and drops exact repeats. It then writes
 * them to storage in arrival order and tracks the latest start time stored.
 */
package de.telranix.pasw.device.umg507.modbus.values;

import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.TimeInFutureException;
import de.telranix.pasw.device.umg507.storage.EventData;
import de.telranix.pasw.device.values.Event;

import java.util.ArrayList;
import java.util.List;

public class EventDataModbus
        extends EventData {

    /**
     * Latest start time of an event stored without error, or 0 before any.
     */
    private long m_LastDate = 0;
    private final List<Event> m_Events = new ArrayList<Event>();
    private final long m_MaxEventTime;

    public EventDataModbus(long maxEventTime) {
        this.m_MaxEventTime = maxEventTime;
    }

    public long getLastDate() {
        return m_LastDate;
    }

    @Override
    public void insertEvent(Event event)
            throws StorageException {

        // The comparison is strict, so an event starting exactly at m_MaxEventTime is discarded.
        if (event.getStartTime() > this.m_MaxEventTime) {
            boolean exists = false;

            // A duplicate has the same start, end, event type and input; every buffered event is
            // scanned.
            for (Event evt : m_Events) {
                if (evt.getStartTime() == event.getStartTime()
                        && evt.getEndTime() == event.getEndTime()
                        && evt.getEventType() == event.getEventType()
                        && evt.getInput() == event.getInput()) {
                    exists = true;
                }
            }

            if (!exists) {
                m_Events.add(event);
            }
        }
    }

    public void storeValues(IStorageValues storageValues)
            throws StorageException {

        for (Event event : m_Events) {
            try {
                storageValues.storeEvent(event);
                m_LastDate = Math.max(m_LastDate, event.getStartTime());
            } catch (TimeInFutureException ex) {
                // The first future-time rejection marks the data inconsistent; that event is
                // skipped and m_LastDate stays unchanged.
                if (isDataConsitent()) {
                    markDataAsInconsitent(ex);
                }
                continue;
            }
        }
    }
}
