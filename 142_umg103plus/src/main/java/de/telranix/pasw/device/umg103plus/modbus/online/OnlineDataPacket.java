package de.telranix.pasw.device.umg103plus.modbus.online;

import com.google.common.collect.Sets;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plus.modbus.online.values.IOnlineValueMap;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An OnlineDataPacket has a start modbus-address (inclusive) and a last modbus-address (inclusive).
 * It contains methods to read raw data-bytes from a modbusservice and to decode the raw data-bytes by a value map.
 * 
 */
public class OnlineDataPacket
{
	private final Set<ValueType> m_Values;
	private final int m_StartRegister;
	private final int m_LastRegister;
	private final IDevice m_Device;
	private final IOnlineValueMap m_ValueMap;
	private ByteBuffer m_BbData = ByteBuffer.allocate(0);
	
	
	/**
	 * @param device device the values are read from
	 * @param addrRange address range (start and last register inclusive) and the values read together when calling readValues
	 * @param valueMap value map used to decode the read data
	 */
	public OnlineDataPacket(final IDevice device, final AddressRange addrRange, final IOnlineValueMap valueMap)
	{
		m_Device = device;
		m_StartRegister = addrRange.getStartAddress();
		m_LastRegister = addrRange.getLastAddress();
		Set<ValueType> valueset = addrRange.getValueTypes();
		// Copying keeps the range's iteration order and decouples this packet from later changes
		// to the range's set.
		m_Values = new LinkedHashSet<>(valueset.size());
		m_Values.addAll(valueset);
		m_ValueMap = valueMap;
	}
	
	
	public int getStartRegister()
	{
		return m_StartRegister;
	}
	
	
	public int getLastRegister()
	{
		return m_LastRegister;
	}
	
	
	public boolean containsValue(final ValueType valuetype)
	{
		return m_Values.contains(valuetype);
	}
	
	
	public boolean containsAtLeastOneValue(final Set<ValueType> vTypes)
	{
		return !Sets.intersection(m_Values, vTypes).isEmpty();
	}
	
	
	/**
	 * Reads values from the modbusservice and decodes them address by address by the value map.
	 * 
	 * @throws IOException
	 */
	public void readValues() throws IOException
	{
		ByteBuffer bbBuffer = getValues();
		// Decoding is big-endian; this overrides the byte order set when the buffer was allocated.
		bbBuffer.order(ByteOrder.BIG_ENDIAN);
		int address = getStartRegister();
		int endaddress = getLastRegister();
		
		// Stops at the end of the data or after the last register, whichever comes first.
		for (; bbBuffer.hasRemaining() && address <= endaddress ;)
		{
			final int bufferpos = bbBuffer.position();
			m_ValueMap.decodeAddressValues(bbBuffer, address);
			// Each register is two bytes. For example, a 32-bit value consumes 4 bytes and
			// advances the address by 2. decodeAddressValues must consume at least one register,
			// or this loop never ends.
			address += (bbBuffer.position() - bufferpos) / 2;
		}
	}
	
	
	/**
	 * Reads Data from modbusservice for this package
	 * @return ByteBuffer with data for this package
	 * @throws IOException
	 */
	private ByteBuffer getValues() throws IOException
	{
		if (m_BbData != null)
			m_BbData.clear();
		
		// Start and last are inclusive: registers 100 to 103 are 4 registers, so 8 bytes.
		int bytecount = (m_LastRegister + 1 - m_StartRegister) * 2;
		
		// The buffer is reused between reads and reallocated only when it must grow. The limit is
		// set to the exact count so a larger buffer is not overfilled.
		if (m_BbData == null || m_BbData.capacity() < bytecount)
		{
			m_BbData = ByteBuffer.allocate(bytecount);
			m_BbData.order(ByteOrder.LITTLE_ENDIAN);
		}
		
		m_BbData.limit(bytecount);
		m_BbData.position(0);
		
		IModbusService modbus = m_Device.getService(IModbusService.class);
		
		try
		{
			modbus.readData((short)m_StartRegister, m_BbData, null);
		}
		finally
		{
			// The service is closed even when the read throws.
			modbus.closeService();
		}
		
		return m_BbData;
	}
}
