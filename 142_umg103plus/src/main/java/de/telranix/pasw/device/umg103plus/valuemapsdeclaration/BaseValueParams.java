package de.telranix.pasw.device.umg103plus.valuemapsdeclaration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * Base properties of a value
 */
public class BaseValueParams implements IValueParams<ValueSubType>
{
    /**
     * No equals or hashCode here, so plain BaseValueParams instances are equal only to themselves;
     * the subclasses define value equality.
     */
    private final int m_ModbusAddress;
    private final ValueType m_ValueType;
    private final ValueSubType m_ValueSubType;

    public BaseValueParams( int modbusAddress, ValueType valueType, ValueSubType valuesubtype )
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
        // No replacement function, so the stored subtype is returned as is.
        return getValueSubType(null);
    }

    
    /**
     * Return valuesubtype or replaced subtype (via valuesubtype map)
     * @param replaceFunction this function converts a "used" value subtype into another value subtype
     * @return the actual used value subtype or the replaced one
     */
    @Override
    public ValueSubType getValueSubType(Function<ValueSubType, ValueSubType> replaceFunction)
    {
        // A null function, or one that returns null, falls back to the stored subtype. The result
        // is null only when the stored subtype is null.
        return Optional.ofNullable(replaceFunction)
                       .map(t -> t.apply(m_ValueSubType))
                       .orElse(m_ValueSubType);
    }    
    
    @Override
    public boolean hasMatchingParams(ValueType vType, ValueSubType vSubType)
    {
        // Matches on the stored subtype, not a replaced one; null matches only null.
        return Objects.equals(getValueType(), vType) && 
               Objects.equals(getValueSubType(), vSubType);
    }
}
