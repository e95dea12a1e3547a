/*
 * Holds, for one value type, the register address and bit mask taken from its bit value
 * parameters, which the bit value map uses to group values per register and to test bits.
 */
package de.telranix.pasw.device.umg20cm.modbus.online.bitvalues;

import de.telranix.pasw.device.impl.base.onlinevalues.BaseImplOnlineValue;
import de.telranix.pasw.device.umg20cm.valuemapsdeclaration.BitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

class BitOnlineValue extends BaseImplOnlineValue {

	private final Integer m_ModbusAddress;
	private final Integer m_BitPattern;


	BitOnlineValue(ValueType vType, BitValueParams valueparams) {
		super(vType);
		// Without parameters both fields stay null.
		if(valueparams != null) {
			m_ModbusAddress = valueparams.getModbusAddress();
			m_BitPattern = valueparams.getBitPattern();
		}else {
			m_ModbusAddress = null;
			m_BitPattern = null;			
		}
	}

	Integer getModbusAddress() {
		return m_ModbusAddress;
	}

	Integer getBitPattern() {
		return m_BitPattern;
	}

	
}
