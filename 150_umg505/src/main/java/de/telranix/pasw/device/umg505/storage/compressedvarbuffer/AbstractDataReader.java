/*
 * Copies one data set's area from the device into the shared data buffer at that data set's
 * offset, reading blocks of at most 200 bytes. readData starts at the 200-aligned block derived
 * from the header's fill level and walks forward. It wraps to the area's first block and stops on
 * reaching the starting block again or once the expected byte count is read. After the first block
 * the readDataSpec hook may inspect the bytes and set the protected flags, which drive a re-read
 * of the block and tell the caller through isHeaderOK whether to repeat the data set. The caller
 * sets the buffer start address and header state before readData.
 */
package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.storage.ReadOutCancelledException;
import de.telranix.pasw.device.umg505.storage.TimeConvertUMG505;
import de.telranix.pasw.device.umg505.storage.TimeStructUMG505;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class AbstractDataReader {
	protected final CompressedVarBufferHeader m_Header;
	protected final TimeConvertUMG505 m_TimeConvert;

	protected int m_ReadHdrCount;
	protected int m_HeaderErrorCount;
	protected TimeStructUMG505 m_HeaderTime1;
	protected TimeStructUMG505 m_HeaderTime2;
	/**
	 * Start pointer of the area held at index 0 of the data buffer; subtracting it from a header's
	 * start pointer gives that data set's offset in the data buffer.
	 */
	private long m_BufferStartAddress;
	protected boolean m_HeaderOK;
	protected boolean m_DataBlockOK;
	protected boolean m_HeaderProofReady;
	/**
	 * Current read position in data buffer coordinates, a multiple of 200 at each block read
	 * because it starts aligned and every short block forces a wrap to an aligned address.
	 */
	protected int m_MyPtr;

	public AbstractDataReader(CompressedVarBufferHeader header, TimeConvertUMG505 timeConvert) {
		m_Header = header;
		m_TimeConvert = timeConvert;
	}

	public int getReadHdrCount() {
		return m_ReadHdrCount;
	}

	public void setReadHdrCount(int readHdrCount) {
		m_ReadHdrCount = readHdrCount;
	}

	public int getHeaderErrorCount() {
		return m_HeaderErrorCount;
	}

	public void setHeaderErrorCount(int headerErrorCount) {
		m_HeaderErrorCount = headerErrorCount;
	}

	public void setHeaderTime1(TimeStructUMG505 headerTime1) {
		m_HeaderTime1 = headerTime1;
	}

	public void setHeaderTime2(TimeStructUMG505 headerTime2) {
		m_HeaderTime2 = headerTime2;
	}

	public void setBufferStartAddress(long bufferStartAddress) {
		m_BufferStartAddress = bufferStartAddress;
	}

	public boolean isHeaderOK() {
		return m_HeaderOK;
	}

	public void setHeaderOK(boolean headerOK) {
		m_HeaderOK = headerOK;
	}

	public void readData(IModbusService service, ByteBuffer b, ByteBuffer dataBuffer, Task task, Task subTask) throws IOException, ReadOutCancelledException {
		final long startPtr;
		final int bufferSize, tmpWorkload;
		final int startParmBlockNr;
		final int ptrAddress;
		final int workload;
		int workDone;
		{
			startPtr = m_Header.getStartPtr();
			// Reads ten bytes past the fill level but never past the area size: actData 500 with
			// maxData 1000 gives 510, actData 995 gives 1000.
			bufferSize = m_Header.getActData() == 0 ? 0 : Math.min(m_Header.getActData() + 10, m_Header.getMaxData());
			tmpWorkload = bufferSize;
			if (tmpWorkload <= 0) return;
		}

		final long startOffset = startPtr - m_BufferStartAddress;
		// Rejects a data set whose whole area would not fit in the data buffer before any device
		// read is made.
		if (startOffset < 0 || startOffset + m_Header.getMaxData() > dataBuffer.capacity()) {
			throw new IOException(String.format("Buffer range %d..%d exceeds data buffer size %d", startOffset, startOffset + m_Header.getMaxData(), dataBuffer.capacity()));
		}
		startParmBlockNr = (int) startOffset;
		workload = bufferSize;
		workDone = 0;

		// Reading begins at the 200-aligned block that holds the start offset plus actData modulo
		// maxData.
		ptrAddress = m_Header.getActPtrAddress(startParmBlockNr);
		m_MyPtr = ptrAddress;

		subTask.setWorkload(workload);
		subTask.setWorkload(workload);

		try {
			do {
				if (task.isCanceled()) {
					throw new ReadOutCancelledException();
				}
				m_HeaderProofReady = true;
				m_DataBlockOK = true;

				int cntReadDat;
				// Re-reads the same block only while readDataSpec leaves the block marked bad, the
				// header good and the proof pending.
				do { // Lese-Schleife für die einzelnen Datenbereiche

					if (task.isCanceled()) {
						throw new ReadOutCancelledException();
					}
					m_DataBlockOK = true;
					m_HeaderOK = true;

					{
						// The last block of the area may be short: start 450, bufferSize 1000 and
						// m_MyPtr 1400 give min(200, 50) = 50 bytes, read from address 20000 +
						// 1400 / 200.
						cntReadDat = Math.min(200, startParmBlockNr + bufferSize - m_MyPtr);

						b.clear();
						b.limit(cntReadDat);
						service.readData((short)(20000 + m_MyPtr / 200), b, null);
					}

					{
						final int srcPos;
						final int dstPos;
						final int cntBytes;
						// A block at or after the area start is copied whole but clipped at the
						// area end; a block aligned down below the start copies only the bytes
						// from the start on, e.g. start 450 and m_MyPtr 400 give source 50, target
						// 450, 150 bytes.
						if (m_MyPtr >= startParmBlockNr) {
							srcPos = 0;
							dstPos = m_MyPtr;
							cntBytes = Math.min(cntReadDat, startParmBlockNr + m_Header.getMaxData() - m_MyPtr);
						} else {
							srcPos = startParmBlockNr - m_MyPtr;
							dstPos = startParmBlockNr;
							cntBytes = m_MyPtr + cntReadDat - startParmBlockNr;
						}
						System.arraycopy(b.array(), srcPos, dataBuffer.array(), dstPos, cntBytes);
					}

					// readDataSpec runs on the first block and again on any block read while a
					// subclass has left m_HeaderProofReady false.
					if (m_MyPtr == ptrAddress || !m_HeaderProofReady) {
						m_HeaderOK = true;
						m_HeaderProofReady = true;
						readDataSpec(startParmBlockNr, ptrAddress, dataBuffer);
					}
				} while (!m_DataBlockOK && m_HeaderOK && !m_HeaderProofReady);

				// A bad header ends this pass early; the caller sees it through isHeaderOK and
				// reads the data set again.
				if (!m_HeaderOK) {
					break;
				}

				workDone += cntReadDat;
				// The aligned-down block overlaps bytes already counted, so for start 450 it adds
				// 200 - 50 = 150.
				if (m_MyPtr < startParmBlockNr) {
					// Korrektur wegen halber Puffer Bloecke die zweimal
					// enthalten sind
					workDone -= startParmBlockNr % 200;
				}

				m_MyPtr += cntReadDat;
				// Past the area end, reading wraps to the aligned block of the area start, e.g.
				// 400 for start 450.
				if (m_MyPtr >= startParmBlockNr + bufferSize) {
					m_MyPtr = (startParmBlockNr / 200) * 200; // immer
					// die Adresse
					// des anlauf
					// Blocks
				}
				// Coming back to the first block means the whole ring has been read.
				if (m_MyPtr == ptrAddress) {
					break; // fertig
				}

				if (workDone < workload) {
					subTask.setWorkDone(workDone);
				}
			} while (workDone < workload);
		} finally {
			// Progress is reset even when reading is cancelled or fails.
			subTask.setAction("");
			subTask.setWorkDone(0);
			subTask.setWorkload(-1);
		}
	}

	protected abstract void readDataSpec(int startParmBlockNr, int ptrAddress, ByteBuffer dataBuffer);
}
