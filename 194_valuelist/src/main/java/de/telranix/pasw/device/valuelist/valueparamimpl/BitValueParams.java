/*
 * Describes a value read from a bit pattern at a Modbus address, adding the pattern and a decode
 * option to the base address, type and subtype. Equality and hashing cover all five fields, so
 * instances can serve as map keys or set members.
 */
package de.telranix.pasw.device.valuelist.valueparamimpl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.DecodeOption;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IBitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;

public class BitValueParams extends BaseValueParams implements IBitValueParams
{
	private final int					m_BitPattern;
	private final DecodeOption	m_DecodeOption;

	public BitValueParams(int address, int bitpattern, ValueType vType, ValueSubType valueSubType)
	{
		this(address, bitpattern, vType, valueSubType, DecodeOption.DECODE_ACCORDING_TO_BITPATTERN);
	}

	public BitValueParams(int address, int bitpattern, ValueType vType, ValueSubType valueSubType, DecodeOption decodeOption)
	{
		super(address, vType, valueSubType);
		m_BitPattern = bitpattern;
		m_DecodeOption = decodeOption;
	}

	@Override
	public int getBitPattern()
	{
		return m_BitPattern;
	}

	@Override
	public DecodeOption getDecodeOption() {
		return m_DecodeOption;
	}

	@Override
	public int hashCode()
	{
		// Hashes the same five fields that compareSettings compares, so equal instances get equal
		// hash codes.
		return Objects.hash(getValueType(), getValueSubType(), getModbusAddress(), m_BitPattern, m_DecodeOption);
	}
    
	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}
		// Comparing runtime classes rather than using instanceof means a subclass instance is
		// never equal to a BitValueParams, which keeps equals symmetric.
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		return compareSettings((BitValueParams) obj);
	}

	private boolean compareSettings(BitValueParams other)
	{
		boolean result = Objects.equals(getValueType(), other.getValueType());
		result = result && Objects.equals(getValueSubType(), other.getValueSubType());
		result = result && (getModbusAddress() == other.getModbusAddress());
		result = result && (getBitPattern() == other.getBitPattern());
		// Decode options are compared by reference, so two null options count as equal.
		result = result && (getDecodeOption() == other.getDecodeOption());
		return result;
	}
}
