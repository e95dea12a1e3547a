package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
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
 * 	Dieser Prozessor werkelt im treibenden Modus...<br>
 * 	Ding ist, der anzeigende Dekoder macht nun <u>das</u> was der Emmitter tut, da man hier durch den Zwang der immer und nur gleichen Events
 * 	eben alles komplett dekodieren kann, somit wird das Event sogar mit der datenweise zugemixten Zeit ausgestattet wie beim Emmitter.
 *
 */
public class DataFormat144Processor extends AbstractDataProcessor{

	private final TimeConvertUMG505 m_TimeConvert;
	private final int              m_TableRangeMin;
	private final int              m_TableRangeMax;
	private final int              m_TableLength;

	private final int              m_FirstEventPtr;

	final CompressedVarBufferHeader m_Header;
	final BufferData                m_BufferData;

	private int  m_SpeicherIndex;
	private long m_ActualTime;

	private int m_NumberRealEvents;

	/**
	 * @param header Header
	 * @param timeConvert TimeConverter
	 * @param bufferData BufferData
	 * @param maxHeaderPtr Pointer der letzten HeaderPosition
	 */
	public DataFormat144Processor(final CompressedVarBufferHeader header,
	                              final CompressedVarBufferHeader maxHeaderPtr,
	                              final BufferData bufferData,
	                              final TimeConvertUMG505 timeConvert)
	 {
		super();
		m_TimeConvert = timeConvert;
		m_Header   = header;
		m_BufferData=bufferData;

		// den Bereich dieser Tabelle feststellen, er beginnt bei Offset und ist temporaere Daten breit...
		m_TableRangeMin = (int)(header.getStartPtr()-maxHeaderPtr.getStartPtr());

		// den Range-Max berechnen und den Peak-Bereich vorsehen
		int firstEventPtr;
		// Unlike format 140, a table is wrapped as soon as actData reaches maxData, and there is
		// no rounding.
		if( header.getActData()<header.getMaxData()){
			// nicht gewrapped
			m_TableRangeMax=m_TableRangeMin+header.getActData();
			// der erste Data-Pointer ist Offset
			firstEventPtr=header.getActData();
		}else{
			// bereits gewrappt
			m_TableRangeMax=m_TableRangeMin+header.getMaxData();
			// der erste Data-Pointer ist Offset modulo maxEvents
			firstEventPtr=header.getActData()%header.getMaxData();
		}
		m_FirstEventPtr=m_TableRangeMin + firstEventPtr;
		m_TableLength=m_TableRangeMax-m_TableRangeMin;
	}


	/**
	 * Der eigentliche Dekoder der Daten im Buffer in Records...
	 */
	@Override
	protected void processDataSpec(final ByteBuffer bufferReadOnly, final Task task, final Task subTask) throws StorageException, IOException{
			m_NumberRealEvents = 0;
			// die Anzahl der Eintraege, da jeder Eintrag 8 Byte belegt
			long quersumme=(m_TableLength+7L)/8L;
			// The workload is the entry count, each entry being 8 bytes, rounded up. Example: 20
			// bytes gives 3.
			subTask.setWorkload((int)quersumme);
			subTask.setWorkDone(0);
			try{
				// nun werden die Events abgearbeitet
				if( m_Header.getActData()>0 )
				{
					// nun die lasttime holen...
					final TimeStructUMG505 counterTime=new TimeStructUMG505();
					counterTime.copySettings(m_Header.getLasttimeTimeStruct());
					if (!m_TimeConvert.checkDateTime(counterTime)){
						counterTime.throwTimeErrorException();
					}
					m_ActualTime = m_TimeConvert.getTimeInMillis(counterTime);
					// Fallback time used when the first decoded entry has no valid time.
					final long useMe = m_ActualTime;

					// und nun arbeiten wir im Dekodierer...
					boolean loopFlag; // dieser Wert reisst die Endschleife ab und verhindert das Durchlaufen der
					// Wrap-Eigenschaften, le sigh...

					m_SpeicherIndex = m_FirstEventPtr-1; // ist zu diesem Zeitpunkt immer gesetzt, da in new gesetzt
					// These checks keep the start index inside the table. With firstEventPtr 0 it
					// wraps to the last byte.
					if(m_SpeicherIndex<m_TableRangeMin ){
						m_SpeicherIndex+=m_TableLength;
					}
					// letzter Wert in der Kette??? Modulo-Zerreissprobe tritt im nächsten Teil auf.
					if(m_SpeicherIndex>=m_TableRangeMax ){
						m_SpeicherIndex-=m_TableLength;
					}

					loopFlag=false;
					// Only a LoopBreakException, cancellation or reaching the stop index ends the
					// loop.
					do{
						try{
							decodeValues(bufferReadOnly, useMe);
						} catch (final LoopBreakException lbx){
							loopFlag=true;
						}
						subTask.setWorkDone(m_NumberRealEvents);
						loopFlag |= task.isCanceled();
					}while(!loopFlag && m_SpeicherIndex!=(m_FirstEventPtr-1));
				}
			} finally {
				subTask.setWorkload(-1);
				subTask.setWorkDone(0);
			}
	}


	// [START]-------------------------------------------------------------------------------------------------------------------
	private void decodeValues(final ByteBuffer bufferReadOnly, final long startDate) throws LoopBreakException, StorageException{
	//---------------------------------------------------------------------------------------------------------------------------
		final BufferDataIndex BDI=new BufferDataIndex(m_TableRangeMin, m_TableRangeMax, m_SpeicherIndex - 7);
		// nun die Daten der Reihe nach dekodieren
		byte b=bufferReadOnly.get(BDI.getPos());
		// feststellen wofür das 0 byte steht....
		final int resetType=(b&0x80)>>7;
		// Entry layout: bit 7 is the reset type, bit 6 the sign, and bits 0-5 plus the next byte
		// the magnitude. The time follows.
		final boolean sign = (b&0x40)==0x40; // 0==positiv, 1==negativ...
		int high = b&0x3f; high<<=8; high&=0xff00;
		BDI.incPos(1);
		final int bb = bufferReadOnly.get(BDI.getPos()) & 0xff;
		high |= bb;
		// den Delta-Value rhs als letzter Wert
		int value = high;
		if( sign) {
			value=-value;
		}
		// die Zeit abarbeiten
		BDI.incPos(1);
		final TimeStructUMG505 zeit=new TimeStructUMG505();
		zeit.fetchTimeFromBuffer(bufferReadOnly, BDI);
		if (m_TimeConvert.checkDateTime(zeit)){
			m_ActualTime=m_TimeConvert.getTimeInMillis(zeit);
		} else {
			// überhaupt den Minutencounter versuchen zu berechnen, falls der Header-Zeiger mitten im Packet liegt
			if( m_NumberRealEvents==0) {
				// Only the first entry takes the header's last time. Later entries step back from
				// the previous entry's time.
				m_ActualTime=startDate;
			}else {
				m_ActualTime-=m_Header.getTimebase();
			}
		}

		final float fValue= value / ((float) m_Header.getKalib());
		// Each entry emits two values with the same timestamp: the scaled value and its reset
		// type.
		m_BufferData.insertValue(ValueType.valueOf(Values.PowerEmax, Types.Overall),
		                       MinMaxEnum.Avg,
		                       m_Header.getTimebase(),
		                       m_ActualTime * 1_000_000,
		                       fValue);
		m_BufferData.insertValue(ValueType.valueOf(Values.EmaxIntervalresetType, Types.Overall),
		                       MinMaxEnum.Avg,
		                       m_Header.getTimebase(),
		                       m_ActualTime * 1_000_000,
		                       resetType);
		++m_NumberRealEvents;
		// One entry is 8 bytes. The stop index is checked before and after wrapping, because
		// either form can hit it.
		m_SpeicherIndex-=8;
		checkSpeicherIndex();
	}


	//-------------------------------------------------------------------------------------------------------------------
	private void checkSpeicherIndex() throws LoopBreakException
	//-------------------------------------------------------------------------------------------------------------------
	{
		if( m_SpeicherIndex==(m_FirstEventPtr-1)) {
			throw new LoopBreakException();
		}
		// Modulo-Zerreissprobe
		if( m_SpeicherIndex<m_TableRangeMin ){
			m_SpeicherIndex+=m_TableLength;
		}
		// im Modulo-Doppel
		if( m_SpeicherIndex==(m_FirstEventPtr-1) ){
			throw new LoopBreakException();
		}
	}
}
