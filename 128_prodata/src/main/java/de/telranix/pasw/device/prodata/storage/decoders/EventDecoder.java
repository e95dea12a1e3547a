/*
 * Decodes a fixed 8-byte system record. Power failure and recovery become events on Input.Overall
 * in EventData, and any other code becomes a clock flag in FlagData; returns evtIndex + 8.
 */
package de.telranix.pasw.device.prodata.storage.decoders;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.prodata.storage.recordvalues.EventData;
import de.telranix.pasw.device.prodata.storage.recordvalues.FlagData;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.device.values.FlagType;

import java.nio.ByteBuffer;

public class EventDecoder extends BaseDecoder
{
	private final EventData m_EventData;
	private final FlagData m_FlagData;

	public EventDecoder(EventData eventData, FlagData flagData)
	{
		this.m_EventData = eventData;
		this.m_FlagData = flagData;
	}

	public int decodeRecord(ByteBuffer bbuffer, int evtIndex)
	{
		final long evttime = bbuffer.getInt(evtIndex + 2) & 0xFFFFFFFFL;
		final long time = evttime * 1000000000L;
		// Records with time 0 are stepped over without inserting anything.
		if (time != 0) {
			// Read as a signed short without masking, so 0xFFFF is -1; every code other than 1, 2
			// and 3 becomes ClockWasSet, e.g. 5.
			final int evtcode = bbuffer.getShort(evtIndex + 6);
			if (evtcode == 1 || evtcode == 2) {
				final EventType eventtype = evtcode == 1 ? EventType.PowerFailure : EventType.PowerRecovery;
				m_EventData.insertEvent(time, time, eventtype, Input.Overall);
			} else {
				final FlagType flagtype = evtcode == 3 ? FlagType.ClockSetting : FlagType.ClockWasSet;
				m_FlagData.insertFlag(time, time, flagtype);
			}
		}
		return evtIndex + 0x08;
	}
}
