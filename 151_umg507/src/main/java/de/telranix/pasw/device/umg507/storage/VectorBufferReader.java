/*
 * Parses fixed-layout waveform records from a byte buffer and turns each record into one Event and
 * two waveform Sequences, one for voltage and one for current. A record has a 24-byte header
 * (seconds, milliseconds, data word, reason word, signed point offset, float time step, voltage
 * and current scale factors) followed by 165 signed 16-bit voltage samples and 165 current
 * samples, each split into blocks of 41, 41, 41 and 42 values, 684 bytes in all. getData reads one
 * field per loop pass, tracking the in-record offset in m_BytePosition and the buffer index in
 * m_BufferPosition across calls. The event and the voltage sequence are saved when the last
 * voltage block is read; the current sequence is saved after the last current block, reusing the
 * same header values and sample array.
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

public class VectorBufferReader implements IValueReader {

	/**
	 * Shared by the voltage and current halves: indexes 0–40, 41–81, 82–122 and 123–164 take the
	 * four blocks, and the current blocks overwrite the voltage values after the voltage sequence
	 * has been saved.
	 */
	private float[] m_MemoryArray = new float[165];
	private final SequenceData m_SequenceData;
	private final long m_LastSyncSequence;
	private final EventData m_EventData;
	private final long m_LastSyncEvent;
	
	/**
	 * Offset within the current record of the next field; kept between getData calls so parsing
	 * resumes where it stopped.
	 */
	private int m_BytePosition;
	private long m_SecTime;
	private int m_MilliSecTime;
	private int m_Data;
	private int m_Reason;
	private int m_NrPointsOffset;
	private float m_TimeDistPoints;
	private float m_ScaleFactorU;
	private float m_ScaleFactorI;
	private ValueType m_ValueType;
	private int m_BufferPosition;

	public VectorBufferReader(SequenceData sequencedata,  long lastsyncsequence, EventData eventdata, long lastsyncevent) {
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
		
		// Only the start of each field is checked against the limit.
		while (index < bbuffer.limit()) {

			switch (m_BytePosition) {
				case 0: // Sekunden
				// An unlisted offset is treated as the start of a new record.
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
					// Signed read, so the offset may be negative.
					m_NrPointsOffset = (bbuffer.getShort(index));									
					m_BytePosition = 12;
					index += 2;
					break;
				case 12: // DeltaT
					m_TimeDistPoints = bbuffer.getFloat(index);
					m_BytePosition = 16;
					index += 4;
					break;
				case 16: // Scale Factor U
					m_ScaleFactorU = bbuffer.getFloat(index);
					// A zero scale factor is replaced by a fixed default so samples are not all
					// scaled to zero.
					if (m_ScaleFactorU == 0) m_ScaleFactorU = (float) 0.5631;
					m_BytePosition = 20;
					index += 4;
					break;
				case 20: // Scale Factor I
					m_ScaleFactorI = bbuffer.getFloat(index);
					if (m_ScaleFactorI == 0) m_ScaleFactorI = (float) 0.0086743;
					m_BytePosition = 24;
					index += 4;
					break;
				case 24: // Buffer Block 1/4 U

					// Each raw sample is a signed short multiplied by the scale factor; raw -200
					// with factor 0.5 gives -100.0.
					for (int i = 0; i < 41; i++) {
						short valueint = bbuffer.getShort(index+ i * 2);
						m_MemoryArray[i] = valueint*m_ScaleFactorU;
					}
					
					// Block sizes 82, 82, 82, 84 move the offset 24, 106, 188, 270, 354 for
					// voltage and on to 684 for current.
					m_BytePosition += 82;
					index += 82;
					break;
				case 106: // Buffer Block 2/4 U

					for (int i = 0; i < 41; i++) {
						short valueint = bbuffer.getShort(index + i * 2);
						m_MemoryArray[41+i] = valueint*m_ScaleFactorU;
					}
					
					m_BytePosition += 82;
					index += 82;
					break;
				case 188: // Buffer Block 3/4 U

					for (int i = 0; i < 41; i++) {
						short valueint = bbuffer.getShort(index + i * 2);
						m_MemoryArray[82+i] = valueint*m_ScaleFactorU;
					}
					
					m_BytePosition += 82;
					index += 82;
					break;
				case 270: // Buffer Block 4/4 U

					for (int i = 0; i < 42; i++) {
						short valueint = bbuffer.getShort(index + i * 2);
						m_MemoryArray[123+i] = valueint*m_ScaleFactorU;
					}
					
					// Unlike the final current block, this advances rather than resets, so the
					// next pass reads the current blocks at 354.
					m_BytePosition += 84;
					index += 84;
					
					// EINTRAG SICHERN INS EVENT
					saveEvent();
					// Data word 0x2000 selects L2, 0x4000 selects L3, anything else L1; the value
					// type must be set before saveSequence.
					switch(m_Data)
					{
					case 0x2000: m_ValueType = ValueType.valueOf(Values.U_Effective, Types.L2); break;
					case 0x4000: m_ValueType = ValueType.valueOf(Values.U_Effective, Types.L3); break;
					default: m_ValueType = ValueType.valueOf(Values.U_Effective, Types.L1); break;
					}
					
					// EINTRAG SICHERN INS SEQUENCE
					saveSequence();
					break;
				case 354: // Buffer Block 1/4 I

					for (int i = 0; i < 41; i++) {
						short valueint = bbuffer.getShort(index + i * 2);
						m_MemoryArray[i] = valueint*m_ScaleFactorI;
					}
					
					m_BytePosition += 82;
					index += 82;
					break;
				case 436: // Buffer Block 2/4 I

					for (int i = 0; i < 41; i++) {
						short valueint = bbuffer.getShort(index + i * 2);
						m_MemoryArray[41+i] = valueint*m_ScaleFactorI;
					}
					
					m_BytePosition += 82;
					index += 82;
					break;
				case 518: // Buffer Block 3/4 I

					for (int i = 0; i < 41; i++) {
						short valueint = bbuffer.getShort(index + i * 2);
						m_MemoryArray[82+i] = valueint*m_ScaleFactorI;
					}
					
					m_BytePosition += 82;
					index += 82;
					break;
				case 600: // Buffer Block 4/4 I

					for (int i = 0; i < 42; i++) {
						short valueint = bbuffer.getShort(index + i * 2);
						m_MemoryArray[123+i] = valueint*m_ScaleFactorI;
					}
					
					// Reset marks the end of the 684-byte record, so the next pass reads a new
					// header.
					m_BytePosition = 0;
					index += 84;
					
					// Same phase mapping as for voltage, but for current values.
					switch(m_Data)
					{
					case 0x2000: m_ValueType = ValueType.valueOf(Values.I_Effective, Types.L2); break;
					case 0x4000: m_ValueType = ValueType.valueOf(Values.I_Effective, Types.L3); break;
					default: m_ValueType = ValueType.valueOf(Values.I_Effective, Types.L1); break;
					}
					// EINTRAG SICHERN INS SEQUENCE
					saveSequence();
					break;				
			}
		}

		m_BufferPosition = index;

		// Always returns 0; callers read progress through getBufferPosition.
		return 0;

	}

	/**
	 * Later checks override earlier ones; reason 0 leaves VoltageOver, 0x0101 gives CurrentOver.
	 */
	private EventType getEventType(int reason) {
		EventType result = EventType.VoltageOver;

		if ((reason & 0x000F) != 0)
			result = EventType.VoltageUnder;
		if ((reason & 0x00F0) != 0)
			result = EventType.VoltageOver;
		if ((reason & 0x0F00) != 0)
			result = EventType.CurrentOver;

		return result;
	}

	/**
	 * Later masks win: 0x0003 matches L1 and L2 masks and returns L2.
	 */
	private Input getInput(int data) {
		Input result = Input.L1;

		if ((data & 0x0111) != 0)
			result = Input.L1;
		if ((data & 0x0222) != 0)
			result = Input.L2;
		if ((data & 0x0444) != 0)
			result = Input.L3;

		return result;
	}

	private void saveEvent() throws StorageException {		
		Event e = new Event();
		// Record time in nanoseconds: 10 s and 250 ms give 10,250,000,000 ns.
		long time = ( m_SecTime * 1000000000L ) +( m_MilliSecTime * 1000000L);
		float fValue = m_NrPointsOffset*m_TimeDistPoints;		
			
		// Offset times step is truncated to whole milliseconds before scaling to nanoseconds;
		// offset -20 with step 0.01 s gives -200,000,000 ns.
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
		
		
		// Events at or before the last sync time are dropped.
		if(e.getStartTime() > m_LastSyncEvent)
		{
			this.m_EventData.insertEvent(e);
		}
			
		
	}

	private void saveSequence() throws StorageException {
		long endTime = ( m_SecTime * 1000000000L ) +( m_MilliSecTime * 1000000L);
		
		// The waveform covers 165 steps ending at the record time; with a 0.001 s step that is
		// 0.165 s, 165,000,000 ns before endTime.
		double fValue = (double) m_MemoryArray.length * m_TimeDistPoints;		
			
		long difftime = Math.round(fValue*1E9);
		
		long startTime = endTime - difftime;
	
		Sequence s = new Sequence();
		s.setType(SequenceType.Waveform);
		s.setValueType(m_ValueType);
		s.setReason(SequenceReason.Event);
		// Pretrigger is 165 plus the signed offset, so offset -20 gives 145.
		s.setPretrigger(m_MemoryArray.length + m_NrPointsOffset);
		s.setStartTime(startTime);
		s.setEndTime(endTime);
		s.setSampleRate((float)(1.0/m_TimeDistPoints));
	
		// Samples are packed as big-endian float bytes, 660 bytes for 165 values, taken from the
		// array as it is at call time.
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
		
		// Sequences whose start is at or before the last sync time are not inserted.
		if( s.getStartTime() > m_LastSyncSequence )
		{
			this.m_SequenceData.insertSequence(s);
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

	public int getBytePosition() {
		return m_BytePosition;
	}

	@Override
	public String getError() {
		return null;
	}
	
}
