/*
 * Decodes a fixed 8-byte error record into one FlagData flag chosen from its 16-bit code,
 * returning evtIndex + 8.
 */
package de.telranix.pasw.device.prodata.storage.decoders;

import de.telranix.pasw.device.prodata.storage.recordvalues.FlagData;
import de.telranix.pasw.device.values.FlagType;

import java.nio.ByteBuffer;

public class ErrorFlagDecoder extends BaseDecoder
{
	private final FlagData m_FlagData;

	public ErrorFlagDecoder(FlagData flagData)
	{
		this.m_FlagData = flagData;
	}

	public int decodeRecord(ByteBuffer bbuffer, int evtIndex)
	{
		final long evttime = bbuffer.getInt(evtIndex + 2) & 0xFFFFFFFFL;
		final long time = evttime * 1000000000L;
		// Records with time 0 are stepped over without inserting a flag.
		if (time != 0) {
			final int errcode = bbuffer.getShort(evtIndex + 6) & 0xFFFF;
			final FlagType flagtype = getFlagType(errcode);
			m_FlagData.insertFlag(time, time, flagtype);
		}
		return evtIndex + 0x08;
	}

	private FlagType getFlagType(int flagcode)
	{
		FlagType result;
		// Bits 8 to 11 pick the flag group, and group 0x04 also uses the low nibble, e.g. 0x0402
		// gives CyclicBufferNew. Codes that match no case give null, which is still passed to
		// insertFlag.
		switch (flagcode & 0x0F00) {
			case 0x0100:
				result = FlagType.ClockNotSet;
				break;
			case 0x0200:
				result = FlagType.MemoryDeleted;
				break;
			case 0x0300:
				result = FlagType.EEPROMDefect;
				break;
			case 0x0400:
				switch (flagcode & 0x0F) {
					case 1:
						result = FlagType.ErrorInCyclicBuffer;
						break;
					case 2:
						result = FlagType.CyclicBufferNew;
						break;
					case 3:
						result = FlagType.CyclicBufferManualDeleted;
						break;
					default:
						result = null;
						break;
				}
				break;
			case 0x0500:
				result = FlagType.ErrorInFirmware;
				break;
			default:
				result = null;
		}
		return result;
	}
}
