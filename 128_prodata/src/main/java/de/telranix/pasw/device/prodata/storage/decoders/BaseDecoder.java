package de.telranix.pasw.device.prodata.storage.decoders;

import de.telranix.pasw.device.prodata.storage.recordvalues.ValueDataFormat;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseDecoder
{
	/**
	 * Decodes the record that starts at evtIndex and returns the index of the next record.
	 */
	public abstract int decodeRecord(ByteBuffer bbuffer, int evtIndex);

	/**
	 * Returns the set bit positions of the low 32 mask bits in ascending order, e.g. 0x0005 gives
	 * [0, 2].
	 */
	protected List<Integer> getIndexList(final long datamask)
	{
		final List<Integer> indexlist = new ArrayList<>(32);
		for (int i = 0; i < 32; i++) {
			if ((datamask & (1 << i)) != 0) {
				indexlist.add(i);
			}
		}
		return indexlist;
	}

	protected ValueDataFormat getValueDataFormat(int evtType)
	{
		return ValueDataFormat.getValueDataFormatByID(evtType & 0xF000);
	}
}
