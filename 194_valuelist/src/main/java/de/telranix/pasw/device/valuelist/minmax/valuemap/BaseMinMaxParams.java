/*
 * Holds the description of one min/max register, set once in the constructor and only read
 * afterwards. The two hasMatchingParams methods compare the params with a query by value type, by
 * subtype and, in the three-argument form, by content type. Address, format and scale factor are
 * never part of a match.
 */
package de.telranix.pasw.device.valuelist.minmax.valuemap;

import de.telranix.pasw.device.valuelist.minmax.declarations.ContentType;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * Describes one min/max register: its address, value type, subtype, content type, format and scale
 * factor.
 */
public class BaseMinMaxParams implements IMinMaxValueParams 
{
    private final int m_ModbusAddress;
    private final ValueType m_ValueType;
    private final IMinMaxType m_MinMaxType;
    private final ContentType m_ContentType;
    private final ValueFormat m_ValueFormat;
    /**
     * Defaults to 1f when the five-argument constructor is used.
     */
    private final float m_ScaleFactor;
    
    /**
     * Delegates to the full constructor, so both constructors set the fields in the same one
     * place.
     */
    public BaseMinMaxParams( final int address, final ValueType vtype, final IMinMaxType valuesubType, 
                             final ContentType contentType, final ValueFormat valueformat ) 
    {
        // Uses 1f as the scale factor.
        this( address, vtype, valuesubType, contentType, valueformat, 1f );
    }
    
    /**
     * No argument is checked, so null type, subtype, content type or format values are stored as
     * given. The match methods cope with nulls through Objects.equals.
     */
    public BaseMinMaxParams( final int address, final ValueType vtype, final IMinMaxType valuesubType, 
                             final ContentType contentType, final ValueFormat valueformat, final float scaleFactor ) 
    {
        m_ModbusAddress = address;
        m_ValueType = vtype;
        m_MinMaxType = valuesubType;
        m_ContentType = contentType;
        m_ValueFormat = valueformat;
        m_ScaleFactor = scaleFactor;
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
    public IMinMaxType getValueSubType() 
    {
        return m_MinMaxType;
    }
    
    /**
     * Lets a caller compare against a replaced subtype while the stored subtype stays unchanged.
     */
    @Override
    public IMinMaxType getValueSubType( final Function< IMinMaxType, IMinMaxType > replaceFunction ) 
    {
        // A null function returns the stored subtype. So does a function that returns null,
        // because map turns that result into empty.
        return Optional.ofNullable( replaceFunction ).map( t -> t.apply( m_MinMaxType ) ).orElse( m_MinMaxType );
    }
    
    @Override
    public ContentType getContentType() 
    {
        return m_ContentType;
    }
    
    @Override
    public ValueFormat getValueFormat() 
    { 
        return m_ValueFormat; 
    }
    
    @Override
    public float getScaleFactor() 
    { 
        return m_ScaleFactor; 
    }
    
    @Override
    public boolean hasMatchingParams( final ValueType vType, final IMinMaxType vSubType, final ContentType contentType ) 
    {
        // All three must match. Objects.equals treats two nulls as equal.
        return Objects.equals( getValueType(), vType ) && Objects.equals( getValueSubType(), vSubType )
               && Objects.equals( getContentType(), contentType );
    }

    /**
     * Content type is ignored here, so a VALUE and a TIMESTAMP params with the same type and
     * subtype both match.
     */
    @Override
    public boolean hasMatchingParams( final ValueType vType, final IMinMaxType vSubType ) {
        return Objects.equals( getValueType(), vType ) && Objects.equals( getValueSubType(), vSubType );
    }

	
}
