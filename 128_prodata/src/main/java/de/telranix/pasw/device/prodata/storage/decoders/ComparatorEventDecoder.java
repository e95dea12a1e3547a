/*
 * Decodes a fixed 8-byte comparator record into one activation or deactivation event for a
 * comparator output in EventData, returning evtIndex + 8.
 */
package de.telranix.pasw.device.prodata.storage.decoders;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.prodata.storage.recordvalues.EventData;
import de.telranix.pasw.device.values.EventType;

import java.nio.ByteBuffer;

public class ComparatorEventDecoder
{
	private final EventData m_EventData;

	public ComparatorEventDecoder(EventData eventData)
	{
		this.m_EventData = eventData;
	}

	public int decodeRecord(ByteBuffer bbuffer, int evtIndex)
	{
		final long evttime = bbuffer.getInt(evtIndex + 2) & 0xFFFFFFFFL;
		final long time = evttime * 1000000000L;

		// Inserts only when EventData reports a max time of 0 or the record is later than that
		// time.
		if (m_EventData.getMaxTime() == 0 || time > m_EventData.getMaxTime()) {
			final int mask = bbuffer.getShort(evtIndex + 6) & 0xFFFF;
			EventType evttype = null;
			if ((mask & 0x8000) == 0x8000) {
				evttype = EventType.ComparatorOutputActivated;
			} else if ((mask & 0x4000) == 0x4000) {
				evttype = EventType.ComparatorOutputDeactivated;
			}
			if (evttype != null) {
				// The low 12 bits offset from ComparatorOutput1, and bit 15 takes precedence over
				// bit 14: mask 0x8002 means ComparatorOutput1 + 2 activated.
				final int compnr = (mask & 0xFFF);
				final Input input = Input.values()[Input.ComparatorOutput1.ordinal() + compnr];
				m_EventData.insertEvent(time, time, evttype, input);
			}
		}
		return evtIndex + 8;
	}
}
