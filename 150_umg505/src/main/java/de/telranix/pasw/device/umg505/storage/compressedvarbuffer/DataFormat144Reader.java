package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import de.telranix.pasw.device.umg505.storage.TimeConvertUMG505;
import de.telranix.pasw.device.umg505.storage.TimeStructUMG505;

import java.nio.ByteBuffer;

public class DataFormat144Reader extends AbstractDataReader {

	public DataFormat144Reader(final CompressedVarBufferHeader header, final TimeConvertUMG505 timeConvert){
		super(header, timeConvert);
	}


	/**
	 * Sucht und bewertet Datenbloecke im Buffer
	 * @param offset der Buffer Bereichsbeginn
	 * @param headerPtr der Header-Ptr im Buffer
	 * @param bufferReadOnly Der Puffer
	 */
	@Override
	protected void readDataSpec(final int offset, final int headerPtr, final ByteBuffer bufferReadOnly){
		boolean set200offset = false;
		// The time of the newest entry lies 6 bytes below the write position.
		final int tempPtr = m_Header.getActData() % m_Header.getMaxData() + (offset - 6);
		if( m_MyPtr==headerPtr ) {
			// The same 200-step move as in format 140, with thresholds adjusted for the 6-byte
			// time.
			if( tempPtr % 200 > 194 ) {
				set200offset = true;
			} else if( tempPtr > offset+m_Header.getMaxData()-6 ) {
				set200offset = true;
			}
			if( set200offset ) {
				int t = m_MyPtr+200;
				if( t>=offset+m_Header.getMaxData() ) {
					t = (offset/200)*200;
				}
				if( t==m_MyPtr ) {
					set200offset = false;
				}
			}
		}
		if( set200offset ){
			m_HeaderProofReady= false;
			m_DataBlockOK     = false;
			m_HeaderOK       = true;
			m_MyPtr        += 200;
			if( m_MyPtr>=offset+m_Header.getMaxData() ) {
				m_MyPtr=(offset/200)*200;
			}
		} else{
			// den letzten Wert auslesen
			final int max = offset + m_Header.getMaxData();

			// diese einzelnen komischen Bytezugriffe Modulo mit Pointerarithmetik sind fuer die Katz weil eh schon auf
			// Modulo geachtet werden muss
			// man beginnt wo bei DPTR+6?? Das haengt auch mit dem Buffer zusammen, da man kopiert, kann im Datenpool kein Fehler auflaufen
			final int readPtr = offset + ((m_Header.getActData()%m_Header.getMaxData()) - 6);
			final BufferDataIndex bdi = new BufferDataIndex(offset, max, readPtr);
			final TimeStructUMG505 time = new TimeStructUMG505();
			time.fetchTimeFromBuffer(bufferReadOnly, bdi);
			if (m_TimeConvert.checkDateTime(time)) {
				// jetzt prüfen ob sie gleich sind
				final TimeStructUMG505 zeit = new TimeStructUMG505();
				zeit.copySettings(m_Header.getLasttimeTimeStruct());
				// A valid time that differs from the header's last time marks both the header and
				// the data as invalid.
				if (!time.compare(zeit)){
					m_DataBlockOK        = false;
					m_HeaderOK          = false;
				}
			} else{
				m_DataBlockOK = false;//wirds schon sein
			}
		}
	}
}
