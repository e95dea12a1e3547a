/*
 * Holds the value-id table for the MAXAVGVALUE subtype: ids 663, 664 and 665 stand for I_Effective
 * on L1, L2 and L3. Both lookup directions live in static maps filled once during class
 * initialisation, so every instance shares the same table. DisplayValue uses it through the
 * IValueMap calls.
 */
package de.telranix.pasw.device.umg503.configuration.displayconfiguration;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration.IValueMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class containing bidirectional maps between modbus value ids and the common value types.
 */
public final class MaxAvgValueMap implements IValueMap {

    private static final Map<ValueType, Integer> MAP_VALUETYPE2VALUEID;
    private static final Map<Integer, ValueType> MAP_VALUEID2VALUETYPE;
    /**
     * Groups the registered Types under each Values key. Each set is an EnumSet created the first
     * time its value is registered.
     */
    private static final Map<Values, Set<Types>> VALUE_MAP;

    static {
        MAP_VALUETYPE2VALUEID = new HashMap<ValueType, Integer>();
        MAP_VALUEID2VALUETYPE = new HashMap<Integer, ValueType>();
        VALUE_MAP = new HashMap<Values, Set<Types>>();
        fillValueMap();
    }

    private static void fillValueMap() {
        final Types[] types = { //
        Types.L1, //
                Types.L2, //
                Types.L3 //
        };
        for ( int i = 0; i < 3; i++ ) {
            final Types type = types[i];
            // Ids are assigned in phase order: 663+i, so L1=663, L2=664 and L3=665.
            MaxAvgValueMap.putValue( 663 + i, Values.I_Effective, type );
        }
    }

    private static void putValue( final Integer valueid, final Values value, final Types type ) {
        final ValueType vtype = ValueType.valueOf( value, type );
        // Writes both directions together, so an id and its type always resolve to each other.
        MAP_VALUETYPE2VALUEID.put( vtype, valueid );
        MAP_VALUEID2VALUETYPE.put( valueid, vtype );
        Set<Types> types = MaxAvgValueMap.VALUE_MAP.get( value );
        if ( types == null ) {
            types = EnumSet.noneOf( Types.class );
            MaxAvgValueMap.VALUE_MAP.put( value, types );
        }
        types.add( type );
    }

    /**
     * Constructor.
     */
    public MaxAvgValueMap() {
    }

    @Override
    public ValueType convertValueID2ValueType( final int valueid ) {
        // Returns null for an unknown id; DisplayValue's id constructor relies on that to move on
        // to the next map.
        return MAP_VALUEID2VALUETYPE.get( valueid );
    }

    @Override
    public int convertValueType2ValueId( final ValueType vtype ) {
        // An unknown type makes the HashMap lookup return null, and unboxing it throws
        // NullPointerException.
        return MAP_VALUETYPE2VALUEID.get( vtype ).intValue();
    }

    @Override
    public ValueSubType getValueSubType() {
        return ValueSubType.MAXAVGVALUE;
    }
}
