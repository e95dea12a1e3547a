package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

/**
 * A read position inside a ring table of the device memory (from tableRangeMin inclusive to
 * tableRangeMax exclusive); a position that runs past one end continues at the other end.
 */
public class BufferDataIndex {
	private final int m_TableRangeMin;
	private final int m_TableRangeMax;
	private int m_Position;
	private final int m_TableLength;

	public BufferDataIndex(int tableRangeMin, int tableRangeMax, int initialPos) {
		m_Position = initialPos;
		m_TableRangeMin = tableRangeMin;
		m_TableRangeMax = tableRangeMax;
		m_TableLength = m_TableRangeMax - m_TableRangeMin;

		if (m_Position < m_TableRangeMin)
			m_Position += m_TableLength;
		if (m_Position >= m_TableRangeMax)
			m_Position -= m_TableLength;
	}

	public int getPos() {
		return m_Position;
	}

	public void incPos(int incrementBy) {
		m_Position += incrementBy;
		if (m_Position < m_TableRangeMin)
			m_Position += m_TableLength;
		if (m_Position >= m_TableRangeMax)
			m_Position -= m_TableLength;
	}
}
