/*
 * Online value for one bit flag. It holds the register address and the bit mask that the bit-value
 * packet reader ANDs with the register content.
 */
package de.telranix.pasw.device.umg96rm.modbus.online;

import de.telranix.pasw.device.umg96rm.modbus.valuemaps.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class BitOnlineValue extends BaseOnlineValue {

	private Integer m_ModbusAddress;
	private Integer m_BitPattern;

	public BitOnlineValue(ValueType vType, BitValueParams valueparams) {
		super(vType);

		// With null params both fields stay null, which is the same state clearValueParams leaves.
		if (valueparams != null) {
			m_ModbusAddress = valueparams.getModbusAddress();
			m_BitPattern = valueparams.getBitPattern();
		} else {
			m_ModbusAddress = null;
			m_BitPattern = null;
		}
	}

	@Override
	public void clearValueParams() {
		m_ModbusAddress = null;
		m_BitPattern = null;
	}

	public Integer getModbusAddress() {
		return m_ModbusAddress;
	}

	public Integer getBitPattern() {
		return m_BitPattern;
	}
}
