/*
 * Reads one dataset's raw bytes from the device's ring buffer into a shared data buffer, up to 200
 * bytes per Modbus request. It starts at the block that holds the current write position and wraps
 * around until the window is covered or that block comes round again. The caller seeds the
 * counters, header times and header-valid flag through the setters, calls readData, then reads the
 * counters and flag back. Subclasses supply readDataSpec, which inspects the copied bytes and can
 * steer the retry loop through the protected flags.
 */
package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.shared_503_505.storage.ReadOutCancelledException;
import de.telranix.pasw.device.umg503.storage.TimeConvertUMG503;
import de.telranix.pasw.device.umg503.storage.TimeStructUMG503;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
* Datenleser für die Pufferdaten.
* Eigene Datenleser können von diesem Template erben.
*/
public abstract class AbstractDataReader {
	
	protected final CompressedVarBufferHeader m_Header;
	protected final TimeConvertUMG503 m_TimeConvert;

	protected int m_ReadHdrCount;
	protected int m_HeaderErrorCount;
	protected TimeStructUMG503 m_HeaderTime1;
	protected TimeStructUMG503 m_HeaderTime2;
	/**
	 * Absolute start pointer of the first dataset; offsets into the data buffer are taken relative
	 * to it.
	 */
	private long m_BufferStartAddress;

	protected boolean m_HeaderOK;
	protected boolean m_DataBlockOK;
	protected boolean m_HeaderProofReady;
	/**
	 * Buffer-relative offset of the block being read; its Modbus address is 20000 plus this offset
	 * divided by 200.
	 */
	protected int m_MyPtr;

	public AbstractDataReader(final CompressedVarBufferHeader header, final TimeConvertUMG503 timeconvert) {
		m_Header = header;
		m_TimeConvert = timeconvert;
	}

	public int getReadHdrCount() {
		return m_ReadHdrCount;
	}
	public void setReadHdrCount(final int readHdrCount) {
		m_ReadHdrCount = readHdrCount;
	}
	public int getHeaderErrorCount() {
		return m_HeaderErrorCount;
	}
	public void setHeaderErrorCount(final int headerErrorCount) {
		m_HeaderErrorCount = headerErrorCount;
	}
	public void setHeaderTime1(final TimeStructUMG503 headerTime1) {
		m_HeaderTime1 = headerTime1;
	}
	public void setHeaderTime2(final TimeStructUMG503 headerTime2) {
		m_HeaderTime2 = headerTime2;
	}
	public void setBufferStartAddress(final long bufferStartAddress) {
		m_BufferStartAddress = bufferStartAddress;
	}
	public boolean isHeaderOK() {
		return m_HeaderOK;
	}
	public void setHeaderOK(final boolean headerOK) {
		m_HeaderOK = headerOK;
	}

	/** Liest die Daten vom Gerät. Standard-Routine - darf nicht überlagert werden! */
	public void readData(final IModbusService modbusService, final ByteBuffer bbuffer, final ByteBuffer databuffer, final Task mainTask, final Task task) throws IOException, ReadOutCancelledException {
		final long bufferaddress = m_Header.getStartPtr();
		// Nothing is read when the header reports no data; otherwise ten more than actData are
		// read, capped at maxData, e.g. actData 500 with maxData 1000 gives 510.
		final int numbereventstoread = m_Header.getActData()==0 ? 0 : Math.min(m_Header.getActData()+10, m_Header.getMaxData());
		if (numbereventstoread>0) {
			int numbereventsreaded=0;
			// Position of this dataset inside the data buffer, e.g. start pointer 4350 with buffer
			// start 4000 gives 350.
			final int relBufferAddress = (int) (bufferaddress-m_BufferStartAddress);
			final int actPtrAddress = m_Header.getActPtrAddress(relBufferAddress); 
			m_MyPtr = actPtrAddress;
			task.setWorkload(numbereventstoread);
			
			task.setWorkload(numbereventstoread);
			try {

				do {
					if (mainTask.isCanceled()) { throw new ReadOutCancelledException(); }
					m_HeaderProofReady = true;
					m_DataBlockOK = true;
					
					int bytestoread;
					do {
						if (mainTask.isCanceled()) { throw new ReadOutCancelledException(); }
						m_DataBlockOK = true;
						m_HeaderOK = true;
						// Reads a full 200-byte block unless fewer bytes remain before the window
						// end at relBufferAddress plus numbereventstoread.
						bytestoread = Math.min(200, relBufferAddress+numbereventstoread-m_MyPtr);			
						bbuffer.clear(); 
						bbuffer.limit(bytestoread);
						// Each 200-byte block has its own Modbus address, 20000 plus the block
						// index.
						modbusService.readData((short)(20000+(m_MyPtr/200)), bbuffer, null);
						//bbuffer bytenummer myPtr
						//databuffer: bytenummer relBufferAddress im Eventbuffer
						final int srcindex;
						final int destindex;
						final int length;
						// Block starts inside the window: bytes are copied from its first byte to
						// the same offset, trimmed so nothing lands past relBufferAddress plus
						// maxData.
						if (m_MyPtr>=relBufferAddress) { 
							srcindex=0; 
							destindex=m_MyPtr;
							length=Math.min(bytestoread, relBufferAddress+m_Header.getMaxData()-m_MyPtr);
						} else { 
							// Block starts before the dataset because blocks are 200-aligned, so
							// the leading bytes are skipped; e.g. relBufferAddress 350 with the
							// block at 200 gives source index 150, destination 350, length 50.
							srcindex=relBufferAddress-m_MyPtr; 
							destindex=relBufferAddress;
							length=m_MyPtr+bytestoread-relBufferAddress;
						}
						System.arraycopy(bbuffer.array(), srcindex, databuffer.array(), destindex, length);
						
						// The subclass check runs on the block that holds the write position, and
						// again on any pass where it left m_HeaderProofReady false; with
						// m_DataBlockOK false and m_HeaderOK true, that repeats the same block.
						if ((m_MyPtr==actPtrAddress) || !m_HeaderProofReady) { // proof header when reaching ptr address (checks the new dataset)
							m_HeaderOK = true;
							m_HeaderProofReady = true;
							this.readDataSpec(relBufferAddress, actPtrAddress, databuffer);
						}
					} while (!m_DataBlockOK && m_HeaderOK && !m_HeaderProofReady);
					if (!m_HeaderOK) { break; } // kein gültiger Headereintrag gefunden 
					
					numbereventsreaded += bytestoread;
					// A block that starts before the dataset only counts its bytes from
					// relBufferAddress on, so the leading relBufferAddress%200 bytes are taken off
					// again, e.g. 200 minus 150 counts 50.
					if (m_MyPtr<relBufferAddress) { numbereventsreaded -= relBufferAddress%200; }
					m_MyPtr += bytestoread;
					// Once the window end is reached, reading wraps to the aligned block that
					// contains the dataset start.
					if (m_MyPtr>=relBufferAddress+numbereventstoread) { m_MyPtr = (relBufferAddress/200)*200; }
					// Stops after a full round back to the block that holds the write position.
					if (m_MyPtr == actPtrAddress) break;
					if (numbereventsreaded<numbereventstoread) {task.setWorkDone(numbereventsreaded);}
				} while (numbereventsreaded<numbereventstoread);
			} 
			finally {
				// Runs on cancellation or I/O failure too, so the progress display is always
				// reset.
				task.setAction("");
				task.setToIndeterminate();
				}
	    } 
	}

	/** Beinhaltet spezifische Methoden zum Lesen der bufferspezifischen Pufferdaten */
	protected abstract void readDataSpec(final int relBufferAddress, final int actPtrAddress, final ByteBuffer databuffer);

}
