/*
 * Collects events in memory and later writes them all to a storage interface. insertEvent skips
 * events that end at or before a cutoff time, and ignores any event whose start, end, type and
 * IType match one already held. It also tracks the latest start time seen. storeValues then hands
 * each collected event to the storage in insertion order.
 */
package de.telranix.pasw.device.shared_503_505.storage;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.impl.measure.impl.Event;
import de.telranix.pasw.value.impl.measure.impl.InputTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Store event data and store them in the database
 *
 */
public class EventData {

   private long m_LastDate = 0;
   private final List<IEvent> m_Events;
   /**
    * Cutoff end time; zero turns the filter off, so every event is accepted.
    */
   private final long m_MaxEventTime;

   public EventData(long maxeventtime) {
      m_Events = new ArrayList<>();
      m_MaxEventTime = maxeventtime;
   }

   public long getMaxTime() {
      return m_MaxEventTime;
   }
   
   public long getLastDate() {
      return m_LastDate;
   }
   
   public void insertEvent(long starttime, long endtime, EventType eventtype,
         Input input) {

      // With a cutoff of 1000, an event ending at 1000 is dropped and one ending at 1001 is kept.
      if (m_MaxEventTime == 0L || endtime > m_MaxEventTime) {
         final IType iType = InputTools.getIType(input);

         boolean eventfound = false;

         // Scans the whole list on every insert; a matching duplicate leaves the existing event
         // unchanged.
         for (final IEvent existing : m_Events) {
            if (existing.getStartTime() == starttime && existing.getEndTime() == endtime
                  && existing.getEventType() == eventtype && Objects.equals(existing.getIType(), iType)) {
              eventfound = true;
            }
         }

         if (!eventfound) {
            final Event event = new Event();
            event.setStartTime(starttime);
            event.setEndTime(endtime);
            // Only timing, type and input are known here, so the numeric fields are set to NaN.
            event.setLimit(Float.NaN);
            event.setMax(Float.NaN);
            event.setMin(Float.NaN);
            event.setAvg(Float.NaN);
            event.setEventType(eventtype);
            event.setIType(iType);
            m_Events.add(event);
            // Tracks the greatest start time among accepted events, starting from 0.
            m_LastDate = Math.max(m_LastDate, event.getStartTime());
         }
      }
   }
   
   /**
    * Adds all events to the storage interface
    * @param storagevalues
    */
   public void storeValues(IStorageValues storagevalues) throws StorageException {
      // If storeEvent throws, the loop stops and later events are not stored.
      for (final IEvent event : m_Events) {
         storagevalues.storeEvent(event);
      }
   }
}
