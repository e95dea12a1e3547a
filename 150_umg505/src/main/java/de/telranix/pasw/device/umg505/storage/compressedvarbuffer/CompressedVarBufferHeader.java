/*
 * Holds one data set's header as read from the device and derives two things from it: the value
 * type for its data format and the 200-aligned address where reading of its area starts.
 * readHeaderData must run before the getters return device values; until then the fields hold Java
 * defaults.
 */
package de.telranix.pasw.device.umg505.storage.compressedvarbuffer;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg505.storage.BufferValueTypes;
import de.telranix.pasw.device.umg505.storage.TimeStructUMG505;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Helper class for headers for compressed Var buffers.
 */
public class CompressedVarBufferHeader {

	private final int m_DataSetNr;
	private int m_Flag;
	private int m_ValueID;
	private int m_Timebase;
	private int m_DatasetCount;
	private int m_MaxData;
	private int m_ActData;
	private long m_StartPtr;
	private float m_Kalib;
	private final TimeStructUMG505 m_Lasttime;
	private int m_Dataformat;
	private int m_Tabwert;

	private int m_Buffervaluecount;

	/**
	 * Nine raw 16-bit values, kept sign-extended unlike the other 16-bit fields.
	 */
	private int[] m_Buffervalues = new int[9];

	public CompressedVarBufferHeader(int dataSetNr) {
		m_DataSetNr = dataSetNr;
		m_Lasttime = new TimeStructUMG505();
	}

	// Reads the header data of this data set
	public void readHeaderData(IModbusService service, ByteBuffer b) throws IOException {
		// Reads 58 bytes from address 15000 plus the data set number; 16-bit fields are masked to
		// 0..65535, 32-bit fields are taken as int values, and the last time starts at byte 28.
		b.limit(58);
		service.readData((short)(15000 + m_DataSetNr), b, null);
		m_Flag = ((int) b.getShort(0)) & 0xFFFF;
		m_ValueID = ((int) b.getShort(2)) & 0xFFFF;
		m_Timebase = ((int) b.getShort(4)) & 0xFFFF;
		m_DatasetCount = ((int) b.getShort(6)) & 0xFFFF;
		m_MaxData = b.getInt(8) & 0xFFFFFFFF;
		m_ActData = b.getInt(12) & 0xFFFFFFFF;
		m_StartPtr = b.getInt(16) & 0xFFFFFFFF;
		m_Kalib = b.getFloat(24);
		m_Lasttime.fetchTimeFromBuffer(b, 28);
		m_Dataformat = ((int) b.getShort(34)) & 0xFFFF;
		m_Tabwert = ((int) b.getShort(36)) & 0xFFFF;
		m_Buffervaluecount = ((int) b.getShort(38)) & 0xFFFF;
		for (int i = 0; i < 9; i++) {
			m_Buffervalues[i] = (int) b.getShort(40 + i * 2);
		}
	}

	public int getActData() {
		return m_ActData;
	}

	public int getBuffervaluecount() {
		return m_Buffervaluecount;
	}

	public int getBuffervalue(int index) {
		return m_Buffervalues[index];
	}

	public int getDataSetNr() {
		return m_DataSetNr;
	}

	public int getDataformat() {
		return m_Dataformat;
	}

	public int getFlag() {
		return m_Flag;
	}

	public float getKalib() {
		return m_Kalib;
	}

	public TimeStructUMG505 getLasttimeTimeStruct() {
		return m_Lasttime;
	}

	public int getMaxData() {
		return m_MaxData;
	}

	public long getStartPtr() {
		return m_StartPtr;
	}

	public int getTabwert() {
		return m_Tabwert;
	}

	public int getTimebase() {
		return m_Timebase;
	}

	public int getDatasetCount() {
		return m_DatasetCount;
	}

	public int getValueID() {
		return m_ValueID;
	}

	/**
	 * Formats other than 0x22, 0x8C and 0x90 yield null.
	 */
	public ValueType getValueType() {
		ValueType result = null;
		switch (m_Dataformat) {
		case 0x22:
			result = BufferValueTypes.convertEnergyvalueid2Valuetype(m_ValueID);
			break;
		case 0x8C:
			result = BufferValueTypes.convertValueid2Valuetype(m_ValueID);
			break;
		case 0x90:
			result = ValueType.valueOf(Values.PowerEmax, Types.Overall);
			break;
		}
		return result;
	}

	/**
	 * Rounds the start offset plus actData modulo maxData down to a multiple of 200: actData 1234,
	 * maxData 1000 and start 450 give 684 and thus 600; a maxData of 0 makes the modulo throw
	 * ArithmeticException.
	 */
	public int getActPtrAddress(long startBlockNr) {
		int ptrAddress;
		switch (m_Dataformat) {
		default:
			ptrAddress = ((int) ((m_ActData % m_MaxData) + startBlockNr) / 200) * 200;
			break;
		case 0x90:
			// Format 0x90 steps back 6 bytes and wraps into the area if that falls before the
			// start: actData 2, maxData 1000 and start 450 give 446, then 1446 and 1400.
			int ptrBuffropValueSize = (int) ((m_ActData % m_MaxData) + (startBlockNr - 6));
			if (ptrBuffropValueSize < startBlockNr) {
				ptrBuffropValueSize += m_MaxData;
			}
			ptrAddress = (ptrBuffropValueSize / 200) * 200;
			break;
		case 0x22:
		case 0x8C:
			ptrAddress = ((int) ((m_ActData % m_MaxData) + startBlockNr) / 200) * 200;
			break;
		}
		return ptrAddress;
	}
}
