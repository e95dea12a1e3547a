/*
 * Holds raw integer timestamps, read one at a time from a buffer, and gives the difference between
 * any two of them.
 */
package de.telranix.pasw.device.jasic.valuereader.halfwavevalues2;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class TimeList {

	private final List<Integer> m_ListIntern;

	public TimeList(int size) {
		m_ListIntern = new ArrayList<Integer>(size);
	}

	public void readTimeStampFromBuffer(ByteBuffer bbuffer) {
		m_ListIntern.add(bbuffer.getInt());
	}

	public long getDiffValue(int firstIndex, int secondIndex) {
		int diff = m_ListIntern.get(secondIndex) - m_ListIntern.get(firstIndex);
		// A negative difference is taken as one wrap of a counter at 1,000,000,000. For example,
		// 999,999,000 followed by 500 gives 1,500.
		if (diff < 0) {
			diff = (int) (diff + 1000000000L);
		}
		return diff;
	}

	public int size() {
		return m_ListIntern.size();
	}

	@Override
	public String toString() {
		return "TimeList{" + "m_ListIntern=" + m_ListIntern + '}';
	}

}
