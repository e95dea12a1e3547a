/*
 * Collects events whose end date is later than a cutoff and forwards them to storage. insertEvent
 * builds a new Event for every accepted call without merging duplicates, and sets its statistic
 * fields to NaN. storeValues passes the events on in insertion order.
 */
package de.telranix.pasw.device.prodata.storage;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.values.Event;
import de.telranix.pasw.device.values.EventType;

import java.util.ArrayList;
import java.util.List;

public class EventData
{
  private final List<Event> m_Events;
  private final long m_MaxEventTime;
  private long m_LastDate;

  public EventData (long maxEventTime)
  {
    m_LastDate = 0;
    m_Events = new ArrayList<Event> ();
    m_MaxEventTime = maxEventTime;
  }

  public long getMaxTime ()
  {
    return m_MaxEventTime;
  }

  public long getLastDate ()
  {
    return m_LastDate;
  }
    
  public void insertEvent (long startdate, long enddate, EventType eventType, Input input)
  {
    // A cutoff of 0 accepts everything; otherwise the end date must be strictly greater than it.
    if ((m_MaxEventTime == 0) || (enddate > m_MaxEventTime))
    {
      Event event = new Event ();
      event.setStartTime (startdate);
      event.setEndTime (enddate);
      // Events carry no measurement here, so all four statistic fields are set to NaN.
      event.setLimit (Float.NaN);
      event.setMax (Float.NaN);
      event.setMin (Float.NaN);
      event.setAvg (Float.NaN);
      event.setEventType (eventType);
      event.setInput (input);
      m_Events.add (event);
      // Tracks the latest start time, whereas the buffer and flag collectors track end dates.
      m_LastDate = Math.max(m_LastDate, event.getStartTime ());
    }
  }

  public void storeValues (IStorageValues storageValues) throws StorageException
  {
    for (Event e : m_Events)
    {
      storageValues.storeEvent (e);
    }
  }
}
