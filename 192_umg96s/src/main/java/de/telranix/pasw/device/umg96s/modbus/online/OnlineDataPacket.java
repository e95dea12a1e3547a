/*
 * Describes one block of consecutive Modbus registers from the start register to the last
 * register, plus the value types the block carries. getValues reads the whole block from the
 * device's Modbus service into a byte buffer that is reused between calls.
 */
package de.telranix.pasw.device.umg96s.modbus.online;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implementierung eines Modbus Online Telegrams
 *
 */
public class OnlineDataPacket {
	private final Set<ValueType> m_Values = new LinkedHashSet<>(50);
	private final IDevice m_Device;
	private int m_StartRegister;
	private int m_LastRegister;
	private ByteBuffer m_BbData = ByteBuffer.allocate(0);

	public OnlineDataPacket(IDevice device) {
		m_Device = device;
	}
	
	public void setStartRegister(int startregister) {
		m_StartRegister = startregister;
	}
	
	public int getStartRegister() {
		return m_StartRegister;
	}
	
	public void setLastRegister(int lastregister) {
		m_LastRegister = lastregister;
	}
	
	public int getByteCount(){
		// The last register is counted inclusively and each register is two bytes. For example,
		// registers 200 to 281 give (281 + 1 - 200) * 2 = 164 bytes.
		return (m_LastRegister + 1 - m_StartRegister) * 2;
	}
	
	public void addValueType(Values value, Types type) {
		m_Values.add(ValueType.valueOf(value, type));
	}

	public Set<ValueType> getValueTypes() {
		if (m_Values != null) {
			Iterator<ValueType> values = m_Values.iterator();
			// The caller gets a copy in insertion order, so changes to the returned set never
			// reach this packet.
			final Set<ValueType> values_temp = new LinkedHashSet<>(m_Values.size());
			while (values.hasNext()) {
				final ValueType valuetype = values.next();
				values_temp.add(valuetype);
			}
			return values_temp;
		} else
			return Collections.emptySet();
	}

	public ByteBuffer getValues() throws IOException {
		if (m_BbData != null)
			m_BbData.clear();

		// After clear(), remaining() equals the buffer's capacity. A new buffer is therefore
		// allocated only on the first call or after the register range has changed.
		if(m_BbData == null || m_BbData.remaining() != getByteCount()){
			m_BbData = ByteBuffer.allocate(getByteCount());
			m_BbData.order(ByteOrder.LITTLE_ENDIAN);
		}
		
		final IModbusService modbus = m_Device.getService(IModbusService.class);

		try {
			modbus.readData((short) m_StartRegister, m_BbData, null);
		} finally {
			// The finally block closes the service even when readData throws.
			modbus.closeService();
		}

		return m_BbData;
	}
}
