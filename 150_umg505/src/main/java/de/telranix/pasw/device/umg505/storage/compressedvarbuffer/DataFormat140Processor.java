package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.shared_503_505.storage.BufferData;
import de.telranix.pasw.device.shared_503_505.storage.compressedvarbuffer.LoopBreakException;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.umg505.storage.TimeConvertUMG505;
import de.telranix.pasw.device.umg505.storage.TimeStructUMG505;
import de.telranix.pasw.device.values.MinMaxEnum;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Dieser Prozessor versucht die Events im Buffer zu dekodieren.
 */
public class DataFormat140Processor extends AbstractDataProcessor
{
	private final TimeConvertUMG505       m_TimeConvert;
	private final int                     m_TableRangeMin;
	private final int                     m_TableRangeMax;
	private final int                     m_TableLength;

	private final int                     m_FirstEventPtr;

	final             CompressedVarBufferHeader m_Header;
	final             BufferData                m_BufferData;

	private           int                       m_SpeicherIndex;
	private           long                      m_ActualTime;

	private           int                       m_NumberRealEvents;


	/**
	 * Dem Processor werden hier die benoetigten Daten uebergeben um diese im Buffer dekodieren
	 * zu koennen. Hier wird der Zeitzeiger positioniert.
	 * @param header Header
	 * @param timeConvert TimeConverter
	 * @param bufferData BufferData
	 * @param maxHeaderPtr Pointer der letzten HeaderPosition
	 */
	public DataFormat140Processor(final CompressedVarBufferHeader header,
	                              final CompressedVarBufferHeader maxHeaderPtr,
	                              final BufferData bufferData,
	                              final TimeConvertUMG505 timeConvert) {
		super();
		m_TimeConvert = timeConvert;
		m_Header = header;
		m_BufferData = bufferData;

		// den Bereich dieser Tabelle feststellen, er beginnt bei Offset und ist temporaere Daten breit...
		m_TableRangeMin = (int) (header.getStartPtr() - maxHeaderPtr.getStartPtr());
		// A table counts as not wrapped only while at least 10 bytes are left before maxData. The
		// end is rounded up to a multiple of 10 so that it falls on a whole 10-byte slot.
		int firstEventPtr;
		// den Range-Max berechnen und den Peak-Bereich vorsehen
		if (header.getActData() + 10 <= header.getMaxData()) { // Wrap nicht erreicht
			// der erste Data-Pointer ist Offset
			if( header.getActData() % 10 != 0) {
				// den aktuellen Pointer auf ein Vielfaches von 10 setzen
				m_TableRangeMax = m_TableRangeMin + (header.getActData() / 10 + 1) * 10;
				// Example: actData 23 gives 30, so the table is 30 bytes long and decoding starts
				// at table byte 29.
				firstEventPtr = (header.getActData() / 10 + 1) * 10;
			} else {
				m_TableRangeMax = m_TableRangeMin + header.getActData();
				firstEventPtr = header.getActData();
			}
		} else {
			// bereits gewrappt
			m_TableRangeMax = m_TableRangeMin + header.getMaxData();
			// der erste Data-Pointer ist Offset modulo maxEvents
			firstEventPtr = header.getActData() % header.getMaxData();
		}
		// Every index from here on is absolute, meaning relative to the start of the whole buffer
		// and not of this table.
		m_FirstEventPtr = m_TableRangeMin + firstEventPtr;
		m_TableLength = m_TableRangeMax - m_TableRangeMin;
		// Decoding runs backwards from the byte just before the first event position. Returning to
		// m_FirstEventPtr - 1 is the stop condition used everywhere below.
		m_SpeicherIndex = m_FirstEventPtr - 1;
		// These two checks keep the start index inside [m_TableRangeMin, m_TableRangeMax). When
		// wrapped with firstEventPtr 0, it wraps to the last table byte.
		if (m_SpeicherIndex < m_TableRangeMin) {
			m_SpeicherIndex += m_TableLength;
		}
		if (m_SpeicherIndex >= m_TableRangeMax) {
			m_SpeicherIndex -= m_TableLength;
		}
	}


	/**
	 * Der eigentliche Dekoder der Daten im Buffer in Records...
	 */
	@Override
	protected void processDataSpec(final ByteBuffer bufferReadOnly,
	                               final Task task,
	                               final Task subTask) throws StorageException, IOException
	 {
		m_NumberRealEvents = 0;
		// The workload counts the stored bytes (at most maxData), the header counter values and
		// 20. It is summed as long, so the addition itself cannot overflow int.
		subTask.setWorkload((int) ((long)Math.min(m_Header.getMaxData(), m_Header.getActData())
		                           + m_Header.getBuffervaluecount() + 20));
		subTask.setWorkDone(0);
		try {
			// With neither buffer data nor counter values nothing is emitted, but the finally
			// block still resets the progress.
			if (m_Header.getActData() > 0 || m_Header.getBuffervaluecount() > 0){
				final TimeStructUMG505 counterTime = new TimeStructUMG505();
				counterTime.copySettings(m_Header.getLasttimeTimeStruct());
				if (!m_TimeConvert.checkDateTime(counterTime)) {
					counterTime.throwTimeErrorException();
				}
				// The counter values follow the buffer contents in time, so they are emitted
				// first, from the highest index down. Time steps back one timebase per value, with
				// the timebase in seconds converted to ms.
				m_ActualTime = m_TimeConvert.getTimeInMillis(counterTime);

				// als erstes die Daten im Counter abarbeiten, da diese Daten dem Bufferinhalt folgen
				for (int i = m_Header.getBuffervaluecount() - 1; i >= 0; --i) {
					insertValue(m_Header.getBuffervalue(i));
					m_ActualTime -= m_Header.getTimebase() * 1000;
					++m_NumberRealEvents;
				}

				if (m_Header.getActData() > 0){
					boolean loopFlag = false;
					// im buffer deko Daten nun 20 bis zum Start rueckwaerts abfragen
					do {
						try {
							decodeValues(bufferReadOnly);
						} catch (final LoopBreakException lbx) {
							loopFlag = true;
						} finally {
							if (!loopFlag) {
								// Wrapped only: reaching nine bytes above the first event pointer
								// forces the stop index, so the do-while ends after this slot.
								if (m_Header.getActData() + 10 > m_Header.getMaxData()) {
									// der Zeiger ist am Anfang angekommen
									if (m_SpeicherIndex == (m_FirstEventPtr + 9)) {
										// am Ende angekommen!!
										m_SpeicherIndex = m_FirstEventPtr - 1;
									}
								}
								subTask.setWorkDone(m_NumberRealEvents);
							}
						}
						// Cancellation is checked only between slots, never inside one.
						loopFlag |= task.isCanceled();
					} while (!loopFlag && m_SpeicherIndex != (m_FirstEventPtr - 1));
				}
			}
		} finally {
			subTask.setWorkload(-1);
			subTask.setWorkDone(0);
		}
	}

	/** Dekodiert alle Eventwerte */
	private void decodeValues(final ByteBuffer bufferReadOnly) throws LoopBreakException,
	                                                                  StorageException {
		boolean doWrite;

		doWrite = true;
		long peakPosition = -1;
		// This must use the same wrapped rule as the constructor, or the slot arithmetic would
		// drift.
		final boolean wrapped = m_Header.getActData() + 10 > m_Header.getMaxData();
		if (!wrapped) {
			peakPosition = m_SpeicherIndex - m_TableRangeMin;
		} else {
			// The stop index leaves peakPosition at -1, so only the wrapped condition below
			// applies there.
			if (m_SpeicherIndex != (m_FirstEventPtr - 1)) {
				peakPosition = m_SpeicherIndex - m_FirstEventPtr;
				if (peakPosition < 0) {
					peakPosition += m_TableLength;
				}
			}
		}
		boolean timeMarkFound = false;
		// At the stop position, or past the first slot, the slot starting at index - 9 is tested
		// for three 0xff bytes.
		if( (wrapped && m_SpeicherIndex==(m_FirstEventPtr-1))
			|| peakPosition>9
			|| (!wrapped && peakPosition==9)) {
			// entweder am Ende oder nach einem Peak, auf jeden Fall mit einer 0xffffff beginnen
			final BufferDataIndex bdi = new BufferDataIndex(m_TableRangeMin,
			                                                m_TableRangeMax,
			                                                m_SpeicherIndex - 9);
			timeMarkFound = checkForTimeMark(bufferReadOnly, bdi);
			// Not wrapped and index 9 bytes into the table means this is the lowest slot. A time
			// mark there ends decoding.
			if( m_Header.getActData()+10 <= m_Header.getMaxData() && m_SpeicherIndex-m_TableRangeMin==9&&timeMarkFound) {
				// ende, wir sind wohl auf dem letzten Eintrag
				throw new LoopBreakException();
			}
		}
		if (timeMarkFound) {
			// wenn mit 0xff beginnende Werte den peak beginnen, dann lag ein PufferPeak vor.
			boolean handlePeak = false;
			long peakPos = m_SpeicherIndex - m_FirstEventPtr;
			if (peakPos < 0) {
				peakPos += m_TableLength;
			}
			// The slot counts as a peak when it lies right above the first event pointer, or when
			// the slot below it also starts with 0xff 0xff. Otherwise its time is taken.
			if (peakPos == 9) {
				handlePeak = true;
			} else {
				final BufferDataIndex bdi = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 19);
				int bb1 = bufferReadOnly.get(bdi.getPos()) & 0xff; // erstes byte
				bdi.incPos(1);
				int bb2 = bufferReadOnly.get(bdi.getPos()) & 0xff; // zweites byte
				if (bb1 == 0xff && bb2 == 0xff){
					handlePeak = true;
				}
			}
			if (!handlePeak) {
				// The time is read from the last 5 bytes of this slot. An invalid time keeps
				// m_ActualTime unchanged.
				final BufferDataIndex bdi = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 5);
				final TimeStructUMG505 zeit = new TimeStructUMG505();
				zeit.fetchTimeFromBuffer(bufferReadOnly, bdi);
				if (m_TimeConvert.checkDateTime(zeit)) {
					m_ActualTime = m_TimeConvert.getTimeInMillis(zeit);
				}
			}
			// A time-mark slot carries no values, so the whole 10 bytes are skipped.
			m_SpeicherIndex -= 10;
		} else {
			// nun prüfen ob die nächsten 10 byte die timebase repräsentieren
			boolean timeMark;
			// die anzahl der Daten, mit denen der Packer die DeltaValues dekodiert hat
			int dateValuesToRead = 9;
			boolean entry29;
			boolean entry29Valid = false;
			long timemarkTime = m_ActualTime;
			// The first 10 bytes above m_FirstEventPtr have no slot below them that could be a
			// time mark.
			if ( m_SpeicherIndex<=(m_FirstEventPtr+9) && m_SpeicherIndex>=m_FirstEventPtr) {
				// wir starten an einer durch 10 teilbaren Freien Position, es ist also sicher kein timemark
				timeMark = false;
			} else {
				// pruefen whether es vorliegt
				final BufferDataIndex bdi = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 19);
				timeMark = checkForTimeMark(bufferReadOnly, bdi);
				if (timeMark) {
					// checkForTimeMark left the index on the third 0xff byte, so one step reaches
					// the value count.
					bdi.incPos(1); // auf die Anzahl der Daten zeigen
					dateValuesToRead = bufferReadOnly.get(bdi.getPos()) & 0xff;
					// At most 9 values fit a 10-byte slot: 2 bytes of base and 8 delta bytes.
					if (dateValuesToRead >= 9) {
						dateValuesToRead = 9;
					}
					bdi.incPos(1); // auf die Zeit in Millisekunden zeigen
					// nun die Zeit auswerten
					final TimeStructUMG505 zeit = new TimeStructUMG505();
					zeit.fetchTimeFromBuffer(bufferReadOnly, bdi);
					timemarkTime = m_ActualTime;
					if (m_TimeConvert.checkDateTime(zeit)) {

						timemarkTime = m_TimeConvert.getTimeInMillis(zeit);

						// A mark newer than the current time, or an invalid mark, makes this slot
						// be skipped unwritten.
						if (timemarkTime > m_ActualTime) {
							doWrite = false;
							m_SpeicherIndex -= 10;
							checkSpeicherIndex();
						}
						m_ActualTime = timemarkTime;
						// Example: count 9 and timebase 60 give mark time + 540000 ms.
						m_ActualTime += dateValuesToRead * m_Header.getTimebase() * 1000;
					} else {
						doWrite = false;
						m_SpeicherIndex -= 10;
						checkSpeicherIndex();
					}
					if (doWrite) {
						entry29Valid = false;
						// Within 29 bytes of m_FirstEventPtr there is no slot at index - 29 to
						// check.
						if( (m_SpeicherIndex<(m_FirstEventPtr+29) && m_SpeicherIndex>=m_FirstEventPtr)) {
							// wir starten zu nah an der Freien Position, es ist also sicher kein entry 29
							entry29 = false;
						} else {
							// auf jeden Fall ist ein entry 29 vermutlich da
							final BufferDataIndex bdi29 = new BufferDataIndex(m_TableRangeMin,
							                                                  m_TableRangeMax,
							                                                  m_SpeicherIndex - 29);
							entry29 = checkForTimeMark(bufferReadOnly, bdi29);
							if (entry29) {
								entry29Valid = true;
								// der entry29 ist die zeit minus eins mal timebase
								m_ActualTime = timemarkTime + ((dateValuesToRead - 1) * m_Header.getTimebase() * 1000);
								// The time is truncated to a whole multiple of the timebase in ms.
								// Example: timebase 60, 125000 ms becomes 120000 ms.
								long temp = m_ActualTime;
								temp /= m_Header.getTimebase() * 1000;
								temp *= m_Header.getTimebase() * 1000;
								m_ActualTime = temp;
							}
						}
					}
				}
			}
			if( doWrite ) {
				// A count of 0 emits nothing, but the slot is still skipped.
				if( dateValuesToRead>0){
					decompressDataPacket(bufferReadOnly, timeMark, entry29Valid, timemarkTime, dateValuesToRead);
				}
				m_SpeicherIndex -= 10;
			}
		}
		// This runs even after a skip above. A second stop check is harmless because it throws
		// again.
		checkSpeicherIndex();
	}



	/**
	 * Dieser Wert wird nun emmitiert
	 * @param decoded Der fertig dekodierte Wert
	 */
	private void insertValue(int decoded) throws StorageException {
		float value;

		// cosPhi raw values are folded into -4095..4096 by ±8192. Example: 8000 becomes -192.
		if (Values.CosPhi_IND_CAP.equals(m_Header.getValueType().getValue())) {
			if (decoded < -4095) {
				decoded += 8192;
			}
			if (decoded > 4096) {
				decoded -= 8192;
			}
			value = decoded / (float) m_Header.getKalib();
			// After scaling, cosPhi values below -0.999 are stored as 1.
			if (value < -0.999) {
				value = 1;
			}
		} else {
			value = decoded / (float) m_Header.getKalib();
		}

		// m_ActualTime is in ms; BufferData receives nanoseconds.
		m_BufferData.insertValue(m_Header.getValueType(),
		                       MinMaxEnum.Avg,
		                       m_Header.getTimebase(),
		                       m_ActualTime * 1_000_000,
		                       value);
	}



	/*-------------------------------------------------------------------------------------------------------------------*/
	private void decompressDataPacket(final ByteBuffer buf,
	                                  final boolean timeMark,
	                                  final boolean entry29Valid,
	                                  final long timemarkTime,
	                                  final int valuesToRead) throws StorageException
	/*-------------------------------------------------------------------------------------------------------------------*/
	{
		// das Vorzeichenbit
		boolean sign = false; // 0==positiv, 1==negativ.
		// der Bitshift
		int bitshift = 0;
		// der Delta-Value rhs als letzter Wert
		int rhsDelta = 0;

		// Slot layout: bits 5-7 of the first byte hold the shift, bit 4 holds the sign, and bits
		// 0-3 plus the next byte hold a 12-bit magnitude. Example: 0x35 0x10 gives shift 1 and
		// -1296.
		final BufferDataIndex BDI = new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 9);
		// feststellen wofür das 0 byte steht....
		int b = buf.get(BDI.getPos()) & 0xff;
		sign = (b & 0x10) == 0x10;
		bitshift = b >> 5;
		b &= 0xf;
		b <<= 8;
		b &= 0xff00;
		BDI.incPos(1);
		int bb = buf.get(BDI.getPos()) & 0xff;
		b |= bb;
		rhsDelta = b;
		if (sign) {
			rhsDelta = -rhsDelta;
		}
		if (Values.CosPhi_IND_CAP.equals(m_Header.getValueType().getValue())) {
			if (rhsDelta < -4095) {
				rhsDelta += 8192;
			}
			if (rhsDelta > 4096) {
				rhsDelta -= 8192;
			}
		}
		// den rechten Wert extrahieren
		final BufferDataIndex bdiRight = new BufferDataIndex(m_TableRangeMin,m_TableRangeMax, m_SpeicherIndex - 9 + valuesToRead);
		// Deltas are read from the highest slot byte downwards, newest value first. valuesToRead -
		// 1 deltas are read, and the base value comes last.
		int storeVal;
		for (int i = 0; i <= valuesToRead - 2; i++) {
			if (i > 0) {
				bdiRight.incPos(-1);
			}
			// The byte is sign-extended, so deltas can be negative. Example: byte -3 with shift 1
			// adds -6 to the base.
			storeVal = buf.get(bdiRight.getPos()) << bitshift;
			storeVal += rhsDelta;
			insertValue(storeVal);
			m_ActualTime -= m_Header.getTimebase() * 1000;
			++m_NumberRealEvents;
		}
		// With a valid entry 29, the base value gets the mark time instead of the stepped-down
		// time.
		if (timeMark && entry29Valid){
			m_ActualTime=timemarkTime;
		}

		insertValue(rhsDelta);
		m_ActualTime -= m_Header.getTimebase() * 1000;
		++m_NumberRealEvents;
	}


	/*-------------------------------------------------------------------------------------------------------------------*/
	private void checkSpeicherIndex() throws LoopBreakException
	/*-------------------------------------------------------------------------------------------------------------------*/
	{
		// dann nullzeiger prüfen
		if (m_SpeicherIndex == (m_FirstEventPtr - 1)) {
			throw new LoopBreakException();
		}
		// Wrap...atIndex prüfen
		if (m_SpeicherIndex < m_TableRangeMin) {
			// Both the raw and the wrapped index can hit the stop value, so it is checked before
			// and after the wrap. Only downward wraps occur, because the index only decreases.
			m_SpeicherIndex += m_TableLength;
		}
		// Nullzeiger prüfen
		if (m_SpeicherIndex == (m_FirstEventPtr - 1)) {
			throw new LoopBreakException();
		}
	}


	/*-------------------------------------------------------------------------------------------------------------------*/
	private boolean checkForTimeMark(final ByteBuffer buffer, final BufferDataIndex BDI)
	/*-------------------------------------------------------------------------------------------------------------------*/
	{
		// The index is advanced by two, and callers rely on it sitting on the third byte
		// afterwards.
		int b1 = buffer.get(BDI.getPos()) & 0xff;
		BDI.incPos(1);
		int b2 = buffer.get(BDI.getPos()) & 0xff;
		BDI.incPos(1);
		int b3 = buffer.get(BDI.getPos()) & 0xff;
		return (b1 == 0xff && b2 == 0xff && b3 == 0xff);
	}
}
