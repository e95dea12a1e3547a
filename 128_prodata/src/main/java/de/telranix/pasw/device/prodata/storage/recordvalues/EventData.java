/*
 * Collects events newer than a cut-off and later hands them all to storage in insertion order.
 * insertEvent drops events whose end time is not after the cut-off, with 0 accepting all. It sets
 * the measurement fields to NaN, leaving only the times, type and input meaningful.
 */
package de.telranix.pasw.device.prodata.storage.recordvalues;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.values.Event;
import de.telranix.pasw.device.values.EventType;

import java.util.ArrayList;
import java.util.List;

public class EventData implements IDataCollection {
	/**
	 * Latest start time among accepted events, whereas BufferData and FlagData track end times.
	 */
	private long m_LastDate = 0;
	private final List<Event> m_Events = new ArrayList<Event>();
	private final long m_MaxEventTime;

	public EventData(long maxEventTime) {
		m_MaxEventTime = maxEventTime;
	}

	public long getMaxTime() {
		return m_MaxEventTime;
	}

	@Override
	public long getLastDate() {
		return m_LastDate;
	}

	public void insertEvent(long starttime, long endtime, EventType eventtype, Input input) {
		if ((m_MaxEventTime == 0) || (endtime > m_MaxEventTime)) {
			Event event = new Event();
			event.setStartTime(starttime);
			event.setEndTime(endtime);
			event.setLimit(Float.NaN);
			event.setMax(Float.NaN);
			event.setMin(Float.NaN);
			event.setAvg(Float.NaN);
			event.setEventType(eventtype);
			event.setInput(input);
			m_Events.add(event);
			m_LastDate = Math.max(m_LastDate, event.getStartTime());
		}
	}

	@Override
	public void storeValues(IStorageValues storagevalues) throws StorageException {
		for (Event event : m_Events) {
			// limit, avg, min, max sind Dummywerte
			storagevalues.storeEvent(event);
		}
	}
}
