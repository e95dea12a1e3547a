package de.telranix.pasw.device.umg20cm.modbus.online.baseimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg20cm.commons.MeasValueType;
import de.telranix.pasw.device.umg20cm.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads one contiguous Modbus register range in a single request and lets the value map decode it
 * register by register.
 */
public abstract class BaseOnlineDataPacket<V> {

	private ByteBuffer m_BbData = ByteBuffer.allocate(0);

	private final IDevice m_Device;
	private final int m_StartRegister;
	private final int m_LastRegister;
	private final IOnlineValueMap m_ValueMap;

	public BaseOnlineDataPacket(IDevice device, AddressRange<V> addrRange, IOnlineValueMap valueMap) {
		m_Device = device;
		m_StartRegister = addrRange.getStartAddress();
		m_LastRegister = addrRange.getLastAddress();
		m_ValueMap = valueMap;

	}

	/**
	 * The start address (Modbus register) of the {@link AddressRange}.
	 */
	public int getStartRegister() {
		return m_StartRegister;
	}

	/**
	 * The last address (Modbus register) of the {@link AddressRange}.
	 */
	public int getLastRegister() {
		return m_LastRegister;
	}

	/**
	 * Tells whether the provided {@link ValueType} value type is contained in given address
	 * range of this data packet.
	 * 
	 * @param vType ValueType
	 * @return true if the provided {@link ValueType} is part of the address range.
	 */
	public abstract boolean containsValue(ValueType vType);

	/**
	 * Initialises this data packet with the given measurement value configuration.
	 */
	public abstract void initMeasValueConfig(MeasValueType measValType);

	/**
	 * Reads the values for this {@link BaseOnlineDataPacket} from device.
	 * The online values are decoded in Big Endian format.
	 * <p>
	 * All online value instances, which are part of this {@link BaseOnlineDataPacket} will be updated.
	 *
	 * @throws IOException
	 */
	public void readValues() throws IOException {
		final ByteBuffer bbBuffer = getValues();
		// Values are decoded big-endian; this replaces the little-endian order set when the buffer
		// was allocated.
		bbBuffer.order(ByteOrder.BIG_ENDIAN);
		int address = getStartRegister();
		final int endaddress = getLastRegister();
		// Stops at the end of the read data or after the last register of the range, whichever
		// comes first.
		while((bbBuffer.hasRemaining() == true) && (address <= endaddress)){
			int bufferpos = bbBuffer.position();
			m_ValueMap.decodeAddressValues(bbBuffer, address);
			int bufferlen = bbBuffer.position();
			// A register is two bytes, and one decode call may span several registers. For
			// example, a 4-byte value at register 100 moves the next address to 102.
			address += (bufferlen - bufferpos) / 2;			
		}
	}


	/**
	 * Reads data of this {@link BaseOnlineDataPacket} from device via Modbus.
	 *
	 * @throws IOException
	 */
	private ByteBuffer getValues() throws IOException {
		if (m_BbData != null) {
			m_BbData.clear();
		}
		/* the number of bytes to be read */
		int bytecount = (m_LastRegister + 1 - m_StartRegister) * 2;
		// The buffer only grows, so a smaller range reuses the larger buffer.
		if ((m_BbData == null) || (m_BbData.capacity() < bytecount)) {
			m_BbData = ByteBuffer.allocate(bytecount);
			m_BbData.order(ByteOrder.LITTLE_ENDIAN);
		}
		// The limit restricts the read to this range even when the reused buffer is larger.
		m_BbData.limit(bytecount);
		m_BbData.position(0);
		IModbusService modbus = m_Device.getService(IModbusService.class);
		try {
			modbus.readData((short)m_StartRegister, m_BbData, null);
		}finally {
			modbus.closeService();
		}
		return m_BbData;
	}

	
}
