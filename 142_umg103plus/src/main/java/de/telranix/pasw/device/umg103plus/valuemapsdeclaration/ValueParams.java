package de.telranix.pasw.device.umg103plus.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;

/**
 * add the scale factor property to the base properties of a value
 */
public class ValueParams extends BaseValueParams implements IFloatValueParams
{
    /**---------------------------------------------------------------------------
    m_ScaleFactor = Scale factor for the data record.
    m_ValueFormat= Value format of the data record
    ---------------------------------------------------------------------------**/    
    private final float m_ScaleFactor;
    private final ValueFormat m_ValueFormat;

    /**
     * Constructor for ValueParams
     * @param address the modbus address of the value
     * @param vType the ValueType of the value
     * @param valueSubType the ValueSubType of the value
     * @param scalefactor the Scalefactor of the value (e. g. 1.0f)
     * @param valueformat the ValueFormat of the value (e. g. Float)
     */
    public ValueParams(int address, ValueType vType, ValueSubType valueSubType, float scalefactor,ValueFormat valueformat)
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
    public ValueFormat getValueFormat()
    {
        return m_ValueFormat;
    }

    /**
     * Hash code over value type, value subtype, modbus address, scale factor and value format
     * @returns a hash code value for this object.
     **/
    @Override
    public int hashCode()
    {
        // Covers exactly the fields compared in compareSettings, so equal objects hash alike in
        // the hash-based collections that hold them.
        return Objects.hash(getValueType(), getValueSubType(), getModbusAddress(), m_ScaleFactor, m_ValueFormat);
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

        // getClass instead of instanceof, so an instance of a subclass never equals a ValueParams.
        if (obj != null && getClass() == obj.getClass())
        {
            return compareSettings((ValueParams)obj);
        }

        return false;
    }

    /**
     * Comparison of this object with another one
     * compares modbus address, value type, value subtype, scale factor and value format
     * @param other object for comparison
     * @return true if all settings are equal
     */
    private boolean compareSettings(ValueParams other)
    {
        boolean result =        (getModbusAddress() == other.getModbusAddress());
        result = result &&      Objects.equals(getValueType(), other.getValueType());
        result = result &&      Objects.equals(getValueSubType(), other.getValueSubType());
        // Primitive float comparison: a NaN scale factor never equals another instance's, so such
        // an object equals only itself through the identity check above.
        result = result &&      (getScaleFactor() == other.getScaleFactor());
        result = result &&      Objects.equals(getValueFormat(), other.getValueFormat());
        
        return result;
    }
    
    @Override
    public boolean hasMatchingParams(ValueType vType, ValueSubType vSubType, ValueFormat valFormat)
    {
        // Type, subtype and format must all match; the subtype is the stored one, without
        // replacement.
        return 
                hasMatchingParams(vType, vSubType) &&
                hasMatchingFormat(valFormat);
    }
    
    public boolean hasMatchingFormat(ValueFormat valFormat)
    {
         // A null format matches only a null format.
         return Objects.equals(getValueFormat(), valFormat);
    }
}
