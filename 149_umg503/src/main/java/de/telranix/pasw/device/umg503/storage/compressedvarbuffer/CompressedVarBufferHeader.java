/*
 * Holds one dataset's header as read from the device, and derives from it the value type and the
 * block where readout starts. readHeaderData must run first; until then every numeric field is
 * zero and the time is a fresh struct. The header is a 58-byte block at Modbus address 15000 plus
 * the dataset number, decoded with absolute reads at fixed offsets, so the buffer position does
 * not matter.
 */
package de.telranix.pasw.device.umg503.storage.compressedvarbuffer;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg503.storage.BufferValueTypes;
import de.telranix.pasw.device.umg503.storage.TimeStructUMG503;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
* Header der Pufferdaten.
*/
public class CompressedVarBufferHeader {
	
	/**
	 * Nine 16-bit buffer values at offsets 40 to 57 end the 58-byte header.
	 */
	final static int MAXDATASETCOUNT = 9;
	
	public final static int DATAFORMAT_ECOMTRADE = 0x8C; // E-Werte mit Scaling 0.1, Spannungs-Strom-Werte mit Scaling [V]/[A]
	
	private final int[] m_Buffervalues = new int[MAXDATASETCOUNT];
	private final int m_DataSetNr;

	private int m_Flag;
	private int m_ValueID;
	private int m_Timebase;
	private int m_DatasetCount;
	private int m_MaxData;
	private int m_ActData;
	private long m_StartPtr;
	private float m_Kalib;
	private final TimeStructUMG503 m_Lasttime;
	private int m_Dataformat;
	private int m_Tabwert;
	private int m_Buffervaluecount;
	
	/** Erzeugt ein Objekt dieser Klasse */
	public CompressedVarBufferHeader(final int datasetnr) {
		m_DataSetNr = datasetnr;
		m_Lasttime = new TimeStructUMG503();
	}

	/** Liest den Header aus. Pos: 15000+DataSetNr */
	public void readHeaderData(final IModbusService modbusService, final ByteBuffer bbuffer) throws IOException {
		// The getters below read absolutely from index 0 in ByteBuffer's default big-endian order
		// unless the caller changed it.
		bbuffer.limit(58);
		modbusService.readData((short)(15000+m_DataSetNr), bbuffer, null);
		// 16-bit fields are masked to unsigned values from 0 to 65535.
		m_Flag = bbuffer.getShort(0) & 0xffff;
		m_ValueID = bbuffer.getShort(2) & 0xffff;
		m_Timebase = bbuffer.getShort(4) & 0xffff;
		m_DatasetCount = bbuffer.getShort(6) & 0xffff;
		// maxData and actData stay signed 32-bit values; the start pointer at offset 16 is widened
		// to an unsigned long.
		m_MaxData = bbuffer.getInt(8); 
		m_ActData = bbuffer.getInt(12);
		m_StartPtr = bbuffer.getInt(16) & 0xffffffffL;
		m_Kalib = bbuffer.getFloat(24);
		// The time stamp occupies bytes 28 to 33.
		m_Lasttime.fetchTimeFromBuffer(bbuffer, 28);
		m_Dataformat = bbuffer.getShort(34) & 0xffff;
		m_Tabwert = bbuffer.getShort(36) & 0xffff;
		m_Buffervaluecount = bbuffer.getShort(38) & 0xffff;
		// Buffer values are kept signed, without the mask.
		for (int i = 0; i< MAXDATASETCOUNT; i++) { m_Buffervalues[i] = bbuffer.getShort(40+i*2); }
	}

	   
	public int getActData() { return m_ActData; }
	public int getBuffervaluecount() { return m_Buffervaluecount; }
	public int getBuffervalue(final int index) { return m_Buffervalues[index]; }
	public int getDataSetNr() { return m_DataSetNr; }
	public int getDataformat() { return m_Dataformat; }
	public int getFlag() { return m_Flag; }
	public float getKalib() { return m_Kalib; }
	public TimeStructUMG503 getLasttimeTimeStruct() { return m_Lasttime; }
	public int getMaxData() { return m_MaxData; }
	public long getStartPtr() { return m_StartPtr; }
	public int getTabwert() { return m_Tabwert; }
	public int getTimebase() { return m_Timebase; }
	public int getDatasetCount() { return m_DatasetCount; }

	/**
	 * An unknown format yields null, which the two name getters show as "?".
	 */
	public ValueType getValueType() {
		ValueType result = null;
    	switch (m_Dataformat) {
    	case CompressedVarBufferHeader.DATAFORMAT_ECOMTRADE: result = BufferValueTypes.convertValueid2Valuetype(m_ValueID); break;
    	case 0x22: result = BufferValueTypes.convertEnergyvalueid2Valuetype(m_ValueID); break;
    	case 0x90: result = ValueType.valueOf(Values.PowerEmax, Types.Overall); break;
    	default: break;
    	}
    	return result;
	}
	public String getValueTypeName() {
		final ValueType headerVType = this.getValueType();
		return (headerVType==null) ? "?" : headerVType.getName();
	}
	public String getValueTypeShortName() {
		final ValueType headerVType = this.getValueType();
		return (headerVType==null) ? "?" : headerVType.getShortName();
	}
    
    /**
     * Takes the write offset actData modulo maxData, shifts it into the data buffer and rounds
     * down to a 200-byte block; e.g. actData 1250, maxData 1000 and relbufferaddress 350 give 250
     * plus 350, which is 600. A maxData of 0 throws ArithmeticException.
     */
    public int getActPtrAddress(final long relbufferaddress) {
    	int actPtrAddress;
		switch (m_Dataformat) {
		case CompressedVarBufferHeader.DATAFORMAT_ECOMTRADE:
			actPtrAddress = m_ActData%m_MaxData;
			actPtrAddress += relbufferaddress;
			actPtrAddress = (actPtrAddress/200)*200;
			break;
		case 0x22:  
			actPtrAddress = m_ActData%m_MaxData;
			actPtrAddress += relbufferaddress;
			actPtrAddress = (actPtrAddress/200)*200;
			break;
		// Format 0x90 steps back six bytes and wraps below the dataset start, e.g. actData 1003,
		// maxData 1000, relbufferaddress 350: 3 plus 344 is 347, plus 1000 is 1347, rounded down
		// to 1200.
		case 0x90:
			actPtrAddress = m_ActData%m_MaxData;
			actPtrAddress += (relbufferaddress-6);
			if (actPtrAddress < relbufferaddress) {actPtrAddress += m_MaxData;}
			actPtrAddress = (actPtrAddress/200)*200;
			break;
		default:
			actPtrAddress = m_ActData%m_MaxData;
			actPtrAddress += relbufferaddress;
			actPtrAddress = (actPtrAddress/200)*200;
			break;
		}
		return actPtrAddress;
    }
}
