/*
 * Holds the fixed Modbus address, value type and subtype of one value and checks whether it
 * matches a requested type and subtype; subclasses build equality on these getters.
 */
package de.telranix.pasw.device.valuelist.valueparamimpl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public class BaseValueParams implements IValueParams<ValueSubType>
{
	private final int			m_ModbusAddress;
	private final ValueType		m_ValueType;
	private final ValueSubType	m_ValueSubType;

	public BaseValueParams(int modbusAddress, ValueType valueType, ValueSubType valuesubtype)
	{
		m_ModbusAddress = modbusAddress;
		m_ValueType = valueType;
		m_ValueSubType = valuesubtype;
	}

	@Override
	public int getModbusAddress()
	{
		return m_ModbusAddress;
	}

	@Override
	public ValueType getValueType()
	{
		return m_ValueType;
	}

	@Override
	public ValueSubType getValueSubType()
	{
		return getValueSubType(null);
	}

	@Override
	public ValueSubType getValueSubType(Function<ValueSubType, ValueSubType> replaceFunction)
	{
		// A null function, or one that returns null, yields the stored subtype, since Optional.map
		// turns a null result into an empty Optional.
		return Optional.ofNullable(replaceFunction).map(t -> t.apply(m_ValueSubType)).orElse(m_ValueSubType);
	}

	@Override
	public boolean hasMatchingParams(ValueType vType, ValueSubType vSubType)
	{
		// Null-safe: a null stored type or subtype matches only a null argument.
		return Objects.equals(getValueType(), vType) && Objects.equals(getValueSubType(), vSubType);
	}
}
