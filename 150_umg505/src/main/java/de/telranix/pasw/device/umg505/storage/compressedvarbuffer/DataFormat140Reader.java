package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import de.telranix.pasw.device.umg505.storage.TimeConvertUMG505;
import de.telranix.pasw.device.umg505.storage.TimeStructUMG505;

import java.nio.ByteBuffer;

/**
 * Checks that the buffer block matches the header before it is decoded with format 140.
 */
public class DataFormat140Reader extends AbstractDataReader
{
	public DataFormat140Reader(final CompressedVarBufferHeader header, final TimeConvertUMG505 timeConvert){
		super(header, timeConvert);
	}


	/**
	 * Sucht und bewertet Datenbloecke im Buffer
	 * @param offset der Buffer Bereichsbeginn
	 * @param headerPtr der Header-Ptr im Buffer
	 * @param bufferReadOnly Der Puffer
	 */
	@Override
	protected void readDataSpec(final int offset,
	                            final int headerPtr,
	                            final ByteBuffer bufferReadOnly)
	{
		boolean set200offset = false;
		int tempPtr = offset+(m_Header.getActData() % m_Header.getMaxData());
		if( m_MyPtr==headerPtr ) {
			// Near the end of a 200-byte block (mod 200 above 190), or within the last 10 bytes of
			// the area, the reader moves on by 200. Example: 395 % 200 = 195.
			if( tempPtr % 200 > 190 ) {set200offset = true;}
			else if( tempPtr > offset+m_Header.getMaxData()-10 ) {set200offset = true;}
			if( set200offset ) {
				// It wraps to the offset rounded down to a multiple of 200. If that lands on the
				// same pointer, the reader does not move.
				int t = m_MyPtr+200;
				if( t>=offset+m_Header.getMaxData() ) {t = (offset/200)*200;}
				if( t==m_MyPtr ) {set200offset = false;}
			}
		}
		// After moving, the block is re-checked: the header is assumed valid and the data is not
		// yet valid.
		if( set200offset ) {
			m_HeaderProofReady= false;
			m_DataBlockOK     = false;
			m_HeaderOK       = true;
			m_MyPtr        += 200;
			if( m_MyPtr>=offset+m_Header.getMaxData() ) {m_MyPtr = (offset/200)*200;}
		} else {
			ByteBuffer BB;
			final int max = offset + m_Header.getMaxData();

			final int readPtr = offset + (m_Header.getActData() % m_Header.getMaxData());
			final BufferDataIndex BDI = new BufferDataIndex(offset, max, readPtr);
			BB = bufferReadOnly;

			// diese einzelnen komischen Bytezugriffe Modulo mit Pointerarithmetik sind fuer die Katz weil eh schon auf
			// Modulo geachtet werden muss
			int b1 = BB.get(BDI.getPos()) & 0xff;
			BDI.incPos(1);
			int b2 = BB.get(BDI.getPos()) & 0xff;
			BDI.incPos(1);
			int b3 = BB.get(BDI.getPos()) & 0xff;
			BDI.incPos(1);
			int b4 = BB.get(BDI.getPos()) & 0xff;

			// Four 0xff bytes at the write position must be followed by a valid time. Without
			// them, the header must have been read an even number of times, at least 2, with both
			// header times equal.
			if ((b1 == 0xff) && (b2 == 0xff) && (b3 == 0xff) && (b4 == 0xff)) {
				// Bufferende trifft evtl. zu, Zeit
				BDI.incPos(1);
				final TimeStructUMG505 time = new TimeStructUMG505();
				time.fetchTimeFromBuffer(BB, BDI);
				if (!m_TimeConvert.checkDateTime(time)) {
					m_DataBlockOK = false;//wirds schon sein
				}
			} else {
				// noch nicht bis hierhin geschoben... prüfen wir nun ob bereits
				if ((m_ReadHdrCount%2)==0 && m_ReadHdrCount>=2) {
					// Die Header waren gleich, somit wird jetzt gecheckt ob die Daten echt sind
					if (!m_HeaderTime1.equals(m_HeaderTime2) ) {
						m_DataBlockOK = false;
						m_HeaderOK  = false;
					}
				}else {
					m_DataBlockOK = false;
					m_HeaderOK = false;
				}
			}
		}
	}
}
