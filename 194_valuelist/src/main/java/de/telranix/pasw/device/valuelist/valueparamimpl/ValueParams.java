/*
 * Describes a numeric value at a Modbus address, adding a scale factor and a value format to the
 * base address, type and subtype. Equality and hashing cover all five fields, and matching can
 * also require a specific format on top of the base type and subtype check.
 */
package de.telranix.pasw.device.valuelist.valueparamimpl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;

public class ValueParams extends BaseValueParams implements IFloatValueParams
{
	private final float				m_ScaleFactor;
	private final ValueFormat	m_ValueFormat;

	public ValueParams(int address, ValueType vType, ValueSubType valueSubType, float scalefactor, ValueFormat valueformat)
	{
		super(address, vType, valueSubType);
		m_ScaleFactor = scalefactor;
		m_ValueFormat = valueformat;
	}

	@Override
	public float getScaleFactor()
	{
		return m_ScaleFactor;
	}

	@Override
	public ValueFormat getValueFormat() {
		return m_ValueFormat;
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(getValueType(), getValueSubType(), getModbusAddress(), m_ScaleFactor, m_ValueFormat);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		// The getClass comparison keeps subclass instances from ever equalling a ValueParams.
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		return compareSettings((ValueParams) obj);
	}
	private boolean compareSettings(ValueParams other)
	{
		boolean result = (getModbusAddress() == other.getModbusAddress());
		result = result && Objects.equals(getValueType(), other.getValueType());
		result = result && Objects.equals(getValueSubType(), other.getValueSubType());
		// Scale factors are compared exactly with ==, with no tolerance.
		result = result && (getScaleFactor() == other.getScaleFactor());
		result = result && Objects.equals(getValueFormat(), other.getValueFormat());
		return result;
	}

	@Override
	public boolean hasMatchingParams(ValueType vType, ValueSubType vSubType, ValueFormat valFormat)
	{
		// Both checks must pass: an instance with type T, subtype S and format F matches (T, S, F)
		// but not (T, S, null) unless F is null.
		return hasMatchingParams(vType, vSubType) && hasMatchingFormat(valFormat);
	}

	@Override
	public boolean hasMatchingFormat(ValueFormat valFormat)
	{
		return Objects.equals(getValueFormat(), valFormat);
	}
}
