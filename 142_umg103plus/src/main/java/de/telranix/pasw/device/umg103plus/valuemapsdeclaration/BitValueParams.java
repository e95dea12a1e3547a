package de.telranix.pasw.device.umg103plus.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IBitValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;

/**
 * add the property bit Pattern to the base properties of a value
 */
public class BitValueParams  extends BaseValueParams implements IBitValueParams
{
    private final int m_BitPattern;
    
    /**
     * The bit pattern is stored as given; any int is accepted.
     */
    public BitValueParams( int address, int bitpattern, ValueType vType , ValueSubType valueSubType)
    {
        super( address, vType, valueSubType);
        m_BitPattern = bitpattern;
    }


    @Override
    public int getBitPattern()
    {
        return m_BitPattern;
    }

    /**
     * Hash code over value type, value subtype, modbus address and bit pattern
     * @returns a hash code value for this object.
     **/
    @Override
    public int hashCode()
    {
        // Covers exactly the fields compared in compareSettings, so equal objects hash alike,
        // which hash-based sets and HashMultimap rely on.
        return Objects.hash(getValueType(), getValueSubType(), getModbusAddress(), m_BitPattern);
    }
    
    /**
     * Common default equals method pattern, null safe.
     * @returns true of two objects are equal to each other
     **/
    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }

        // getClass instead of instanceof: a subclass instance never equals a BitValueParams, which
        // keeps equals symmetric.
        if (obj != null && getClass() == obj.getClass())
        {
            return compareSettings((BitValueParams)obj);
        }

        return false;
    }

    /**
     * Comparison of this object with another one
     * compares value type, value subtype, modbus address and bit pattern
     * @param other other BitValueParams object to be compared with
     * @return true if all settings are equal
     */
    private boolean compareSettings(BitValueParams other) 
    {
        // Type and subtype may be null; Objects.equals treats two nulls as equal.
        boolean result =        Objects.equals(getValueType(), other.getValueType());
        result = result &&      Objects.equals(getValueSubType(), other.getValueSubType());
        result = result &&      (getModbusAddress() == other.getModbusAddress());
        result = result &&      (getBitPattern() == other.getBitPattern());
        
        return result;
    }
}
