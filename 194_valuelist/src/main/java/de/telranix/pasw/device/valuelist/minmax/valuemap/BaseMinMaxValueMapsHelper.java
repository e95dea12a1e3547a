/*
 * Collects the address ranges and value params of min/max value maps, and keeps the lowest start
 * address and the highest last address over every distinct range added. Ranges are registered with
 * addAddressRange first. putValue then stores the params and hands the value type, built from
 * value and type, to the first registered range that contains the given address. Callers get both
 * collections only as read-only views, so all changes go through these methods.
 */
package de.telranix.pasw.device.valuelist.minmax.valuemap;

import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class BaseMinMaxValueMapsHelper< T extends IMinMaxValueParams > 
{
    /**
     * Insertion ordered, so when ranges overlap, the range added earliest is the one that receives
     * a value type.
     */
    private final Set< AddressRange > m_AddrRangeCnt;
    private final Set< T > m_ValueParams;
    /**
     * Both bounds stay null until the first range is added, so callers must handle null on an
     * empty helper.
     */
    private Integer m_MinAddress = null;
    private Integer m_MaxAddress = null;
    
    public BaseMinMaxValueMapsHelper() 
    {
        m_AddrRangeCnt = new LinkedHashSet<>( 1 );
        m_ValueParams = new HashSet<>( 1 );
    }
    
    public Set< AddressRange > getAddrRangeCnt() 
    {
        return Collections.unmodifiableSet( m_AddrRangeCnt );
    }

    public Integer getMinAddress() 
    {
        return m_MinAddress;
    }

    public Integer getMaxAddress() 
    {
        return m_MaxAddress;
    }

    public Set< T > getValueParams()
    {
        return Collections.unmodifiableSet( m_ValueParams );
    }
    
    public void addAddressRange( final AddressRange addrRange )
    {
        // A range equal to one already held is skipped entirely: it is neither stored nor used for
        // the bounds.
        boolean rangeFound = false;
        for( final AddressRange rng : m_AddrRangeCnt )
        {
            if( rng.equals( addrRange ) )
            {
                rangeFound = true;
                break;
            }
        }
        if( !rangeFound ) 
        {
            m_AddrRangeCnt.add( addrRange );
            // Example: adding 100..109 and then 40..59 gives minimum 40 and maximum 109.
            m_MinAddress = m_MinAddress == null ? addrRange.getStartAddress() : Math.min( m_MinAddress.intValue(), addrRange.getStartAddress() );
            m_MaxAddress = m_MaxAddress == null ? addrRange.getLastAddress() : Math.max( m_MaxAddress.intValue(), addrRange.getLastAddress() );
        }
    }
    
    /**
     * Stops at the first range that contains the address; an address outside every range gets no
     * value type and causes no error.
     */
    private void addAddressRangeValueType( final int modbusaddress, final ValueType vtype ) 
    {
        for( final AddressRange addrRange : m_AddrRangeCnt ) 
        {
            if( addrRange.containsAddress( modbusaddress ) ) 
            {
                addrRange.addValueType( vtype );
                break;
            }
        }
    }
    
    protected void putValue( final Values value, final Types type, final T valueParams, final Integer modbusAddress )
    {
        final ValueType vtype = ValueType.valueOf( value, type );
        // Params are stored even when no range holds the address, and params equal to stored ones
        // are kept once.
        m_ValueParams.add( valueParams );
        // Unboxing a null address here throws NullPointerException, after the params were already
        // added.
        addAddressRangeValueType( modbusAddress, vtype );
    }
}
