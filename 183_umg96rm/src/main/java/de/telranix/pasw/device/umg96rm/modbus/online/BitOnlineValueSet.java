/*
 * Groups the bit values that share one register address and value format, so the packet reader
 * decodes that register once and sets every member from it.
 */
package de.telranix.pasw.device.umg96rm.modbus.online;

import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Packs together online values with their "buddies".
 *
 */
public class BitOnlineValueSet {

	private final Integer m_ModbusAddress;
	private final ValueFormat m_ValueFormat;
	private final Map<ValueType, BitOnlineValue> m_OnlineValues;

	public BitOnlineValueSet(Integer modbusAddress, ValueFormat valueFormat) {
		m_ModbusAddress = modbusAddress;
		m_ValueFormat = valueFormat;
		m_OnlineValues = new HashMap<>();
	}

	public Integer getModbusAddress() {
		return m_ModbusAddress;
	}

	public ValueFormat getValueFormat() {
		return m_ValueFormat;
	}

	/**
	 * Keyed by value type, so adding a second value for the same type replaces the first one. Both
	 * add and remove lock the map.
	 */
	public void addValue(ValueType vType, BitOnlineValue onlValue) {
		synchronized (m_OnlineValues) {
			m_OnlineValues.put(vType, onlValue);
		}
	}

	public void removeValue(ValueType vType) {
		synchronized (m_OnlineValues) {
			m_OnlineValues.remove(vType);
		}
	}

	public Collection<BitOnlineValue> getOnlineValues() {
		// Returns a read-only view backed by the map, so later additions and removals show through
		// it.
		return Collections.unmodifiableCollection(m_OnlineValues.values());
	}
}
