/*
 * Adds two lookups to the base map's value-type index: one by Modbus address and one by value
 * type, min/max type and content type. Both are built once in the constructor from the same
 * helper's value params and are not changed afterwards.
 */
package de.telranix.pasw.device.valuelist.minmax.valuemap;

import de.telranix.pasw.device.valuelist.minmax.declarations.ContentType;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class AbstractMinMaxMap< T extends IMinMaxValueParams > extends BaseMinMaxMap< T > 
{
    private final Map< Integer, T > m_Addr2ValueParams;
    
    public AbstractMinMaxMap( final BaseMinMaxValueMapsHelper< T > maps )
    {
        super( maps );
        
        final Set< T > valueparamsset = maps.getValueParams();
        final int mapsize = valueparamsset.size();
        final Map< Integer, T> addr2valueparams = new HashMap<>( mapsize );
        
        // If several params share a Modbus address, each one overwrites the last, so the set's
        // iteration order decides which one is kept.
        valueparamsset.stream().forEach( valueparams -> addr2valueparams.put( valueparams.getModbusAddress(), valueparams ) );
        m_Addr2ValueParams = Collections.unmodifiableMap( addr2valueparams );
    }
    
    
    public T getValueParams( final ValueType vType, final IMinMaxType minMaxType, final ContentType contentType  ) 
    {
        // Returns the first params of the value type that match all three keys, or null.
        return getValueParamsIntern( vType, t -> t.hasMatchingParams( vType, minMaxType, contentType ) );
    }
    
    
    /**
     * Treats the valueid as a Modbus address and returns null when no params have that address.
     */
    public T findValueParams( final int valueid ) 
    {
        return m_Addr2ValueParams.get( valueid );
    }
    
    public Integer findModbusAddress( final ValueType valuetype, final IMinMaxType minMaxType, final ContentType contentType ) 
    {
        final T valueparams = getValueParams( valuetype, minMaxType, contentType );
        // Gives null instead of an exception when no params match.
        return Optional.ofNullable( valueparams ).map( IValueParams::getModbusAddress ).orElse( null );
    }
    
}
