/*
 * Adds a bit mask to the base parameters so one register can carry several flags, each told apart
 * by its pattern.
 */
package de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IBitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;

public class BitValueParams extends BaseValueParams implements IBitValueParams {

	private final int m_BitPattern;
	
	public BitValueParams(final int address, final int bitpattern, final ValueType valueType, final ValueSubType valueSubType) {
		super(address, valueType, valueSubType);
		m_BitPattern = bitpattern;
	}

	public int getBitPattern() {
		return m_BitPattern;
	}
	
	/**
	 * Uses the same four fields as equals. Two flags at the same address that differ only in bit
	 * pattern therefore stay distinct in hash sets and maps.
	 */
	@Override
    public int hashCode() {
        return Objects.hash(getValueType(), getValueSubType(), getModbusAddress(), m_BitPattern);
    }

    @Override
    public boolean equals(final Object obj) {
        if ( obj == this ) {
        	return true;
        }
        if ( obj == null ) {
        	return false;
        }
        // Exact class comparison, so an instance of a subclass never equals a BitValueParams.
        if ( getClass() != obj.getClass() ) {
            return false;
        }
        
        final BitValueParams other = (BitValueParams)obj;
		boolean result = Objects.equals(getValueType(), other.getValueType());
        result = result && Objects.equals(getValueSubType(), other.getValueSubType());
        result = result && getModbusAddress() == other.getModbusAddress();
        result = result && getBitPattern() == other.getBitPattern();

        return result;
    }

}
