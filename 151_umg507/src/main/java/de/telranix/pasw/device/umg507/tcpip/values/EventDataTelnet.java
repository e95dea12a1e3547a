/*
 * Writes events to storage, skipping any that start at or before a fixed cutoff time. It also
 * skips any that match an event this instance already wrote in start time, end time, type and
 * input.
 */
package de.telranix.pasw.device.umg507.tcpip.values;

import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.TimeInFutureException;
import de.telranix.pasw.device.umg507.storage.EventData;
import de.telranix.pasw.device.values.Event;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ClassWithoutLogger")
public class EventDataTelnet extends EventData {

    /**
     * Latest start time among written events; 0 before the first.
     */
    private long m_LastDate = 0L; 

    private final List<Event> m_Events;
    private final IStorageValues m_StorageValues;
    private final long m_MaxEventTime;

    public EventDataTelnet(final IStorageValues storageValues, final long maxEventTime) {
        super();
        m_StorageValues = storageValues;
        m_Events = new ArrayList<Event>();
        m_MaxEventTime = maxEventTime;
    }

    public long getLastDate() {
        return m_LastDate;
    }

    
    @Override
    @SuppressWarnings("ThrowableResultIgnored")
    public void insertEvent(final Event event) throws StorageException {
            // Example: with a cutoff of 1000, an event starting at 1000 is dropped, while one
            // starting at 1001 goes on to the duplicate check.
            if (event.getStartTime() > m_MaxEventTime) {
                boolean eventFound = false;
                for (final Event aktEvent : m_Events) {
                    if (aktEvent.getStartTime() == event.getStartTime() &&
                        aktEvent.getEndTime()  == event.getEndTime() &&
                        aktEvent.getEventType() == event.getEventType() &&
                        aktEvent.getInput() == event.getInput()) {
                            eventFound = true;
                        }
                }

                if (!eventFound) {
                    // The event is remembered only after storeEvent succeeds, so one rejected as
                    // lying in the future is not recorded and a repeat is tried again. Only the
                    // first rejection marks the data inconsistent.
                    try {
                        m_StorageValues.storeEvent(event);
                        m_Events.add(event);
                        m_LastDate = Math.max(m_LastDate, event.getStartTime());
                    } catch (TimeInFutureException e) {
                        if (isDataConsitent()) {
                            markDataAsInconsitent(e);
                        }
                    }
                }
            }
    }


}
