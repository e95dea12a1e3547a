/*
 * Skips a record whose type has no dedicated decoder by working out where it ends, without storing
 * anything. The 16-bit type word gives the size of one item through its value data format. Its
 * bits 0xC00 choose how the item count is encoded.
 */
package de.telranix.pasw.device.prodata.storage.decoders;

import de.telranix.pasw.device.prodata.storage.recordvalues.ValueDataFormat;

import java.nio.ByteBuffer;

public class UnknownRecordDecoder extends BaseDecoder {
	@Override
	public int decodeRecord(ByteBuffer bbuffer, int evtIndex) {
		int evttype = bbuffer.getShort(evtIndex) & 0xffff;
		ValueDataFormat valuedataformat = getValueDataFormat(evttype);
		int datacount;
		int dataindex;
		switch (evttype & 0xC00) {
		// An explicit 16-bit count sits at offset 6, and the data follows at 8.
		case 0: // all
			datacount = bbuffer.getShort(evtIndex + 6) & 0xffff;
			dataindex = evtIndex + 8;
			break;
		// A 16-bit mask sits at offset 6, and the count is the number of indices getIndexList
		// yields for it; the data follows at 8.
		case 0x400: {
			long datamask16bit = bbuffer.getShort(evtIndex + 6) & 0xffff;
			datacount = getIndexList(datamask16bit).size();
			dataindex = evtIndex + 8;
			break;
		}
		// The same scheme with a 32-bit mask, so the data starts at 10.
		case 0x800: {
			long datamask32bit = (long) bbuffer.getInt(evtIndex + 6) & 0xffffffffL;
			datacount = getIndexList(datamask32bit).size();
			dataindex = evtIndex + 10;
			break;
		}
		// A single item with no count field, so the data starts at 6.
		case 0xC00:
			datacount = 1;
			dataindex = evtIndex + 6;
			break;
		default:
			datacount = 0;
			dataindex = evtIndex + 6;
			break;
		}
		int datafieldsize = datacount * valuedataformat.getDataSize();
		return dataindex + datafieldsize;
	}

}
