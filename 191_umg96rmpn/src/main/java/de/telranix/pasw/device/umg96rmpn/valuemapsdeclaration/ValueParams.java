/*
 * Parameters for a numeric register. Besides address, type and subtype it keeps a scale factor and
 * the register's ValueFormat, and it can match on format as well as type and subtype.
 */
package de.telranix.pasw.device.umg96rmpn.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;

public class ValueParams extends BaseValueParams implements IFloatValueParams {

	private final float m_ScaleFactor;
	private final ValueFormat m_ValueFormat;
	
	public ValueParams(final int address, final ValueType vType, final ValueSubType valueSubType, final float scalefactor, final ValueFormat valueformat) {
		super(address, vType, valueSubType);
		m_ScaleFactor = scalefactor;
		m_ValueFormat = valueformat;
	}

	public float getScaleFactor() {
		return m_ScaleFactor;
	}

	public ValueFormat getValueFormat() {
		return m_ValueFormat;
	}

	/**
	 * Covers the same five fields that equals compares, keeping the two consistent for use as hash
	 * keys.
	 */
	@Override
    public int hashCode() {
        return Objects.hash(getValueType(), getValueSubType(), getModbusAddress(), m_ScaleFactor, m_ValueFormat);
    }

    @Override
    public boolean equals(final Object obj) {
        if ( obj == this ) {
        	return true;
        }
        if ( obj == null ) {
        	return false;
        }
        if ( getClass() != obj.getClass() ) {
            return false;
        }
        
        final ValueParams other = (ValueParams)obj;

        boolean result = getModbusAddress() == other.getModbusAddress();
        result = result && Objects.equals(getValueType(), other.getValueType());
        result = result && Objects.equals(getValueSubType(), other.getValueSubType());
        // Float equality is exact, so scale factors must be identical values, not merely close
        // ones.
        result = result && getScaleFactor() == other.getScaleFactor();
        result = result && Objects.equals(getValueFormat(), other.getValueFormat());

        return result;
    }
    
    @Override
    public boolean hasMatchingParams( final ValueType vType, final ValueSubType vSubType, final ValueFormat valFormat ) {
        return hasMatchingParams(vType, vSubType) && hasMatchingFormat(valFormat);
    }
    
    /**
     * Null-safe, so a null format matches only params whose format is also null.
     */
    public boolean hasMatchingFormat( final ValueFormat valFormat ) {
        return Objects.equals(getValueFormat(), valFormat);
    }

}
