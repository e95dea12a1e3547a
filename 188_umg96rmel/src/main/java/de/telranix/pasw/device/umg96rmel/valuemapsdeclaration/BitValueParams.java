/*
 * Holds a Modbus address, a bit pattern and a value type, all fixed at construction and exposed
 * only through getters; nothing is checked, so any int values and a null type are accepted.
 */
package de.telranix.pasw.device.umg96rmel.valuemapsdeclaration;

import de.telranix.pasw.value.core.legacy.api.ValueType;

public class BitValueParams {

	private final int m_ModbusAddress;
	private final int m_BitPattern;
	private final ValueType m_ValueType;

	public BitValueParams(int address, int bitpattern, ValueType vtype) {
		this.m_ModbusAddress = address;
		this.m_BitPattern = bitpattern;
		this.m_ValueType = vtype;
	}

	public int getModbusAddress() {
		return m_ModbusAddress;
	}

	public int getBitPattern() {
		return m_BitPattern;
	}

	public ValueType getValueType() {
		return m_ValueType;
	}
}
