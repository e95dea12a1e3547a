/*
 * Steps over counter-total records without reading their values. It parses the layout bits like
 * the other value decoders and returns the offset just past the data.
 */
package de.telranix.pasw.device.prodata.storage.decoders;

import de.telranix.pasw.device.prodata.storage.recordvalues.ValueDataFormat;

import java.nio.ByteBuffer;
import java.util.List;

public class CtrTotalDecoder extends BaseDecoder
{
	public int decodeRecord(ByteBuffer bbuffer, int evtIndex)
	{
		List<Integer> indexlist;
		final int evttype = bbuffer.getShort(evtIndex) & 0xFFFF;
		int datacount, dataindex;
		switch (evttype & 0x0C00) {
			case 0x0C00:
				datacount = 1;
				dataindex = evtIndex + 6;
				break;
			case 0x0400:
				final long datamask16bit = bbuffer.getShort(evtIndex + 6) & 0xFFFF;
				indexlist = getIndexList(datamask16bit);
				datacount = indexlist.size();
				dataindex = evtIndex + 8;
				break;
			case 0x0800:
				final long datamask32bit = bbuffer.getInt(evtIndex + 6) & 0xFFFFFFFFL;
				indexlist = getIndexList(datamask32bit);
				datacount = indexlist.size();
				dataindex = evtIndex + 10;
				break;
			case 0x0000:
				// Example: count layout with count 3 ends at evtIndex + 8 + 3 * data size; mask
				// layouts use the number of set bits instead.
				datacount = bbuffer.getShort(evtIndex + 6) & 0xFFFF;
				dataindex = evtIndex + 8;
				break;
			default:
				datacount = 0;
				dataindex = evtIndex + 6;
				break;
		}
		// The format bits still matter here because they fix the size of each value.
		final ValueDataFormat valuedataformat = getValueDataFormat(evttype);
		return dataindex + datacount * valuedataformat.getDataSize();
	}
}
