/*
 * Immutable base for the bit and numeric parameter classes, holding a Modbus address, value type
 * and subtype, with a test that matches on type and subtype.
 */
package de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class BaseValueParams implements IValueParams<ValueSubType> {
	
	private final int m_ModbusAddress;
	private final ValueType m_ValueType;
	private final ValueSubType m_ValueSubType;

	public BaseValueParams(final int modbusAddress, final ValueType valueType, final ValueSubType valuesubtype) {
		m_ModbusAddress = modbusAddress;
		m_ValueType = valueType;
		m_ValueSubType = valuesubtype;
	}

	@Override
	public int getModbusAddress() {
		return m_ModbusAddress;
	}
	
	@Override
	public ValueType getValueType() {
		return m_ValueType;
	}
	
	@Override
	public ValueSubType getValueSubType() {
		return getValueSubType(null);
	}
	
	@Override
	public ValueSubType getValueSubType(final Function<ValueSubType, ValueSubType> replaceFunction) {
		return Optional.ofNullable(replaceFunction)
				.map(t -> t.apply(m_ValueSubType))
				.orElse(m_ValueSubType);
	}
	
	@Override
	public boolean hasMatchingParams( final ValueType vType, final ValueSubType vSubType ) {
        return Objects.equals(getValueType(), vType)
        		&& Objects.equals(getValueSubType(), vSubType);
    }
	
}
