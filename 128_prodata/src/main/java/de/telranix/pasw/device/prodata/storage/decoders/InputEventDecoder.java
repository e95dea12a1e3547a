/*
 * Turns a 12-byte input-change record into digital-input events in the shared EventData. It reads
 * a 32-bit seconds timestamp at offset 2 and two 16-bit masks at offsets 8 and 10. The indices
 * taken from the XOR of the two masks mark the inputs that changed. For each of them, the bit in
 * the second mask decides between activated and deactivated.
 */
package de.telranix.pasw.device.prodata.storage.decoders;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.prodata.storage.recordvalues.EventData;
import de.telranix.pasw.device.values.EventType;

import java.nio.ByteBuffer;
import java.util.List;

public class InputEventDecoder extends BaseDecoder {
	private final EventData m_EventData;

	public InputEventDecoder(EventData eventData) {
		m_EventData = eventData;
	}

	@Override
	public int decodeRecord(ByteBuffer bbuffer, int evtIndex) {
		// The timestamp is read as unsigned seconds and scaled to nanoseconds on the next line,
		// matching the cut-off kept by EventData.
		long evttime = (long)bbuffer.getInt(evtIndex + 2) & 0xffffffffL;
		long time = evttime * 1000000000L;
		if (m_EventData.getMaxTime() == 0 || (time > m_EventData.getMaxTime())) {
			int mask1 = bbuffer.getShort(evtIndex + 8) & 0xffff;
			int mask2 = bbuffer.getShort(evtIndex + 10) & 0xffff;
			List<Integer> indexlist = getIndexList(mask1 ^ mask2);
			for (Integer index : indexlist) {
				EventType evttype;
				if ((mask2 & (1 << index)) != 0) {
					evttype = EventType.DigitalInputActivated;
				} else {
					evttype = EventType.DigitalInputDeactivated;
				}
				// Index 0 maps to DigitalIn1, and index 3 maps to the Input constant three places
				// after it.
				Input input = Input.values()[Input.DigitalIn1.ordinal() + index];
				m_EventData.insertEvent(time, time, evttype, input);
			}
		}
		// The record length is fixed, so the next offset is returned even when the record was
		// skipped as too old.
		return evtIndex + 12;
	}
}
