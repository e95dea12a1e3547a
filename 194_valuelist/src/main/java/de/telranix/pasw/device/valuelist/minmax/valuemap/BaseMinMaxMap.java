/*
 * Indexes min/max value params by value type and keeps the address ranges and the lowest and
 * highest Modbus address from the helper that built them. Subclasses look up params through
 * getValueParamsIntern, which filters the params of one value type.
 */
package de.telranix.pasw.device.valuelist.minmax.valuemap;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class BaseMinMaxMap< T extends IMinMaxValueParams > 
{
    /**
     * A HashMultimap lets one value type map to many params. An equal params object under the same
     * type is stored only once.
     */
    private final Multimap< ValueType, T > m_VType2ValueParams;
    private final Set< AddressRange > m_AddrRangeContent;
    private final Integer m_MinAddress;
    private final Integer m_MaxAddress;
    
    protected BaseMinMaxMap( final BaseMinMaxValueMapsHelper maps )
    {
        final Set< T > valueparamsset = maps.getValueParams();
        final Multimap< ValueType, T > vtype2valueparams = HashMultimap.create();
        
        valueparamsset.stream().forEach( valueparams -> vtype2valueparams.put( valueparams.getValueType(), valueparams ) );
        
        m_VType2ValueParams = vtype2valueparams;
        m_AddrRangeContent = Collections.unmodifiableSet( maps.getAddrRangeCnt() );
        m_MinAddress = maps.getMinAddress();
        m_MaxAddress = maps.getMaxAddress();
    }
    
    public boolean containsValueType( final ValueType vType ) 
    {
        return m_VType2ValueParams.containsKey( vType );
    }
    
    public Collection< T > getValueParams() 
    {
        return Collections.unmodifiableCollection( m_VType2ValueParams.values() );
    } 
    
    public Collection< T > getValueParams( final ValueType vType ) 
    {
        // Returns the multimap's live collection, which is empty rather than null for an unknown
        // type and is not wrapped read-only.
        return m_VType2ValueParams.get( vType );
    } 
    
    protected T getValueParamsIntern( final ValueType vType, final Predicate< T > filterFunction )
    {
        // Skips null entries, and the first match in the multimap's unspecified order wins.
        // Returns null when nothing matches.
        return getValueParams( vType ).stream().filter( Objects::nonNull ).filter( filterFunction ).findFirst().orElse( null );
    }
    
    public Set< AddressRange > getAddressRangeContents() 
    {
        return Collections.unmodifiableSet( m_AddrRangeContent );
    }
    
    public boolean isInAddressRange( final int modbusRegister ) 
    {
        // Gives false when either bound is missing. Both bounds are inclusive, so with bounds 100
        // and 200, both 100 and 200 are in range.
        return m_MinAddress != null && m_MaxAddress != null 
               ? m_MinAddress.intValue() <= modbusRegister && modbusRegister <= m_MaxAddress.intValue()
               : false;
    }
    
    
}
