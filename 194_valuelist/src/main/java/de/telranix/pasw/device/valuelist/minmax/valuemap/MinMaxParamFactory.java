/*
 * Creates min/max params by choosing a creator by content type and passing the address, value type
 * and subtype on to it. The creator table is built once in a static block and cannot be changed
 * afterwards. The result is wrapped in an Optional.
 */
package de.telranix.pasw.device.valuelist.minmax.valuemap;

import de.telranix.pasw.device.valuelist.minmax.declarations.ContentType;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxParamCreator;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxParamFactory;
import de.telranix.pasw.device.valuelist.minmax.declarations.IMinMaxValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.IMinMaxType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

public class MinMaxParamFactory implements IMinMaxParamFactory< IMinMaxValueParams > 
{
    private static final Map< ContentType, IMinMaxParamCreator > CREATORS;
    
    static
    {
        // EnumMap with one creator for each ContentType.
        final Map< ContentType, IMinMaxParamCreator > creators = new EnumMap<>( ContentType.class );
        // VALUE creates MinMaxParamValue with Float format, and TIMESTAMP creates MinMaxParamTime
        // with UInt32 format.
        creators.put( ContentType.VALUE, MinMaxParamValue.getFactory() );
        creators.put( ContentType.TIMESTAMP, MinMaxParamTime.getFactory() );
        CREATORS = Collections.unmodifiableMap( creators );
    }
    
    /**
     * Both creators unbox the address, so a null address throws NullPointerException instead of
     * giving empty.
     */
    @Override
    public Optional< IMinMaxValueParams > createValueParams( final Integer address, final ValueType vType, 
                                                             final IMinMaxType minMaxType, final ContentType contentType ) 
    {
        // A null content type finds no creator and gives empty. A creator returning null also
        // gives empty.
        return Optional.ofNullable( CREATORS.get( contentType ) ).map( creator -> creator.create( address, vType, minMaxType ) );
    }
}
