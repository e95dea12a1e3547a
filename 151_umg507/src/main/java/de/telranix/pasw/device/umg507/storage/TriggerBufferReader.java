/*
 * Parses fixed-layout trigger records from a byte buffer and turns each complete record into one
 * Event and one effective-value Sequence. A record is a 16-byte header (seconds, milliseconds,
 * data word, reason word, signed point offset, float time step) followed by four 128-byte blocks
 * of 32 floats each, 528 bytes in all. getData walks the buffer one field per loop pass, keeping
 * the in-record offset in m_BytePosition and the buffer index in m_BufferPosition across calls.
 * After the fourth block it calls saveEvent, derives m_ValueType from the data word, then calls
 * saveSequence. Both save methods skip records at or before the last sync time given to the
 * constructor.
 */
package de.telranix.pasw.device.umg507.storage;

import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.values.Event;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.device.values.Sequence;
import de.telranix.pasw.device.values.SequenceReason;
import de.telranix.pasw.device.values.SequenceType;

import java.nio.ByteBuffer;

public class TriggerBufferReader implements IValueReader {

	/**
	 * Holds the 128 samples of the current record, filled block by block as 0–31, 32–63, 64–95,
	 * 96–127.
	 */
	private float[] m_MemoryArray = new float[128];
	private final SequenceData m_SequenceData;
	private final long m_LastSyncSequence;
	private final EventData m_EventData;
	private final long m_LastSyncEvent;
	
	/**
	 * Offset within the current record of the next field to read; it is kept between getData calls
	 * so parsing resumes at the same field.
	 */
	private int m_BytePosition;
	private long m_SecTime;
	private int m_MilliSecTime;
	private int m_Data;
	private int m_Reason;
	private int m_NrPointsOffset;
	private float m_TimeDistPoints;
	private ValueType m_ValueType;
	private int m_BufferPosition;

	public TriggerBufferReader(SequenceData sequencedata,  long lastsyncsequence, EventData eventdata, long lastsyncevent) {
		m_SequenceData = sequencedata;
		m_LastSyncSequence = lastsyncsequence;
		m_EventData = eventdata;
		m_LastSyncEvent = lastsyncevent;
		m_BytePosition = 0;

	}

	@Override
	public int getData(ByteBuffer bbuffer) throws StorageException {

		int myIndexInFile = m_BufferPosition;

		int index = myIndexInFile;
		// The loop only checks that a field starts before the limit, not that the whole field
		// fits.
		while (index < bbuffer.limit()) {

			switch (m_BytePosition) {
				case 0: // Sekunden
				// Any offset not listed falls into the seconds branch and restarts a record.
				default:
					m_SecTime = bbuffer.getInt(index) & 0xffffffffL;
					m_BytePosition = 4;
					index += 4;
					break;
				case 4: // Millisekunden
					m_MilliSecTime = (bbuffer.getShort(index) & 0xffff);
					m_BytePosition = 6;
					index += 2;
					break;
				case 6: // Data
					m_Data = bbuffer.getShort(index) & 0xffff;
					m_BytePosition = 8;
					index += 2;
					break;
				case 8: // Reason
					m_Reason = bbuffer.getShort(index) & 0xffff;
					m_BytePosition = 10;
					index += 2;
					break;
				case 10: // Number Points, Offset
					// Read signed, unlike the other header words, so the offset can be negative.
					m_NrPointsOffset = (bbuffer.getShort(index));									
					m_BytePosition = 12;
					index += 2;
					break;
				case 12: // DeltaT
					m_TimeDistPoints = bbuffer.getFloat(index);
					m_BytePosition = 16;
					index += 4;
					break;
				case 16: // Buffer
					for(int i = 0; i < 32; i++)
					{						
						m_MemoryArray[i] = bbuffer.getFloat(index+i*4);
					}					
					// Offsets advance 16, 144, 272, 400, matching the next case labels.
					m_BytePosition += 128;
					index += 128;
					break;
				case 144: // Buffer
					for(int i = 0; i < 32; i++)
					{						
						m_MemoryArray[32+i] = bbuffer.getFloat(index+i*4);
					}					
					m_BytePosition += 128;
					index += 128;
					break;
				case 272: // Buffer
					for(int i = 0; i < 32; i++)
					{						
						m_MemoryArray[64+i] = bbuffer.getFloat(index+i*4);
					}					
					m_BytePosition += 128;
					index += 128;
					break;
				case 400: // Buffer
					for(int i = 0; i < 32; i++)
					{						
						m_MemoryArray[96+i] = bbuffer.getFloat(index+i*4);
					}					
					// Reset before saving, so the next loop pass starts a new record.
					m_BytePosition = 0;
					index += 128;
					// EINTRAG SICHERN INS EVENT
					saveEvent();
					
					// m_ValueType must be set before saveSequence reads it.
					m_ValueType = ValueType.valueOf(Values.U_Effective, Types.L1);
					switch(m_Data)
					{
					case 0x0020: m_ValueType = ValueType.valueOf(Values.U_Effective, Types.L2); break;
					case 0x0040: m_ValueType = ValueType.valueOf(Values.U_Effective, Types.L3); break;
					case 0x0080: m_ValueType = ValueType.valueOf(Values.I_Effective, Types.L1); break;
					case 0x0100: m_ValueType = ValueType.valueOf(Values.I_Effective, Types.L2); break;
					case 0x0200: m_ValueType = ValueType.valueOf(Values.I_Effective, Types.L3); break;
					default: m_ValueType = ValueType.valueOf(Values.U_Effective, Types.L1); break;
					}
					// EINTRAG SICHERN INS SEQUENCE
					saveSequence();
					
					break;
			}
		}
		

		m_BufferPosition = index;
		
		// Always returns 0; progress is reported through getBufferPosition.
		return 0;

	}

	/**
	 * Later checks override earlier ones: reason 0x0011 gives VoltageOver, 0x0101 gives
	 * CurrentOver, and 0 gives VoltageUnder.
	 */
	private EventType getEventType(int reason) {
		EventType result = EventType.VoltageUnder;
		
		if((reason & 0x000F)!= 0) result = EventType.VoltageUnder;
		if((reason & 0x00F0)!= 0) result = EventType.VoltageOver;
		if((reason & 0x0F00)!= 0) result = EventType.CurrentOver;
		
		return result;
	}
	
	/**
	 * Later masks win: reason 0x0003 matches both 0x0111 and 0x0222 and yields L2.
	 */
	private Input getInput(int reason)
	{
		Input result = Input.L1;
		
		if((reason & 0x0111)!= 0) result = Input.L1;
		if((reason & 0x0222)!= 0) result = Input.L2;
		if((reason & 0x0444)!= 0) result = Input.L3;
		
		return result;
	}
	
	private void saveSequence() throws StorageException
	{
		long endTime = ( m_SecTime * 1000000000L ) +( m_MilliSecTime * 1000000L);
		
		// The record spans 128 time steps ending at the record time; with a 0.01 s step that is
		// 1.28 s, so start is 1,280,000,000 ns earlier.
		double fValue = (double) m_MemoryArray.length * m_TimeDistPoints;		
			
		long difftime = Math.round(fValue*1E9);
				
		long startTime = endTime - difftime;
	
		Sequence s = new Sequence();
		s.setType(SequenceType.EffectiveValues);
		s.setValueType(m_ValueType);
		s.setReason(SequenceReason.Event);
		// A negative offset moves the trigger point before the end: offset -20 gives 108.
		s.setPretrigger(m_MemoryArray.length + m_NrPointsOffset);
		s.setStartTime(startTime);
		s.setEndTime(endTime);
		s.setSampleRate((float)(1.0/m_TimeDistPoints));
	
		// Each float is stored as 4 big-endian bytes, 512 bytes for 128 samples.
		byte[] blobData = new byte[m_MemoryArray.length * 4];
		int pos = 0;
		for(int i = 0; i < m_MemoryArray.length; i++)
		{
			float value = m_MemoryArray[i];			
			int bits = Float.floatToRawIntBits(value);		
			blobData[pos++] = (byte) ((bits >> 24) & 0xFF);
			blobData[pos++] = (byte) ((bits >> 16) & 0xFF);
			blobData[pos++] = (byte) ((bits >> 8) & 0xFF);
			blobData[pos++] = (byte) ((bits >> 0) & 0xFF);
		}
		
		s.setBytes(blobData);
		if( s.getStartTime() > m_LastSyncSequence )
		{
			this.m_SequenceData.insertSequence(s);
		}
	}
	
	private void saveEvent() throws StorageException {				
		Event e = new Event();
		long time = ( m_SecTime * 1000000000L ) +( m_MilliSecTime * 1000000L);
		// With offset -20 and step 0.01 s, fValue is -0.2 s, shifting the event time 200,000,000
		// ns earlier.
		float fValue = m_NrPointsOffset*m_TimeDistPoints;		
			
		// The cast keeps only whole milliseconds, truncating toward zero before converting to
		// nanoseconds.
		long difftime = ((long)(fValue*1000))*1000000;
		
		time = time + difftime;
		e.setStartTime(time);
		e.setEndTime(time);
		e.setLimit(Float.NaN);
		e.setMax(Float.NaN);
		e.setMin(Float.NaN);
		e.setAvg(Float.NaN);
		e.setEventType(getEventType(m_Reason));
		e.setInput(getInput(m_Reason));
		
		if(e.getStartTime() > m_LastSyncEvent)
		{
			this.m_EventData.insertEvent(e);
		}
			
		
	}

	@Override
	public void setBufferPosition(int position) {
		m_BufferPosition = position;		
	}

	@Override
	public int getBufferPosition() {
		return m_BufferPosition;
	}
	
	public int getBytePosition()
	{
		return m_BytePosition;
	}

	@Override
	public String getError() {
		return null;
	}

}
