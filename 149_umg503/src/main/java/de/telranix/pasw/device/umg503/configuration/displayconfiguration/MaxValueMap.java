/*
 * Holds the value-id table for the MAXVALUE subtype. It covers per-phase currents, voltages,
 * powers, cos phi, frequency, harmonics 0 to 19 and THD, plus line-to-line voltages, SUM13 totals,
 * neutral current and PowerEmax. Both directions are static HashMaps filled once during class
 * initialisation and shared by all instances. DisplayValue reaches them through the IValueMap
 * methods.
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
public final class MaxValueMap implements IValueMap {

    private static final Map<ValueType, Integer> MAP_VALUETYPE2VALUEID;
    private static final Map<Integer, ValueType> MAP_VALUEID2VALUETYPE;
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
                Types.L3 };
        // EnumSet.range includes both ends, so each set holds every Values constant declared from
        // Harmonic_x_0 through Harmonic_x_19.
        final Set<Values> FFT_U = EnumSet.range( Values.Harmonic_U_0, Values.Harmonic_U_19 );
        final Set<Values> FFT_I = EnumSet.range( Values.Harmonic_I_0, Values.Harmonic_I_19 );

        // Per-phase ids add i to a base. For example, I_Effective on L2 is 9+1=10, and Frequency
        // on L3 is 93+2=95.
        for ( int i = 0; i < 3; i++ ) {
            final Types type = types[i];
            MaxValueMap.putValue( 9 + i, Values.I_Effective, type );
            MaxValueMap.putValue( 21 + i, Values.U_Effective, type );
            MaxValueMap.putValue( 45 + i, Values.PowerActive, type );
            MaxValueMap.putValue( 57 + i, Values.PowerApparent, type );
            MaxValueMap.putValue( 69 + i, Values.PowerReactivefund, type );
            MaxValueMap.putValue( 81 + i, Values.CosPhi_IND_CAP, type );
            MaxValueMap.putValue( 93 + i, Values.Frequency, type );
            for ( final Values value : FFT_U ) {
                final int index = value.ordinal() - Values.Harmonic_U_0.ordinal();
                // Harmonic ids interleave the phases: 2500 + i + index*3. For example,
                // Harmonic_U_5 on L3 is 2500+2+15=2517, and the U range runs from 2500 to 2559.
                // The index comes from enum ordinals, so it depends on the declaration order of
                // Values.
                MaxValueMap.putValue( 2500 + i + ( index * 3 ), value, type );
            }
            for ( final Values value : FFT_I ) {
                final int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
                // Current harmonics use the same scheme from base 2600, giving 2600 to 2659.
                MaxValueMap.putValue( 2600 + i + ( index * 3 ), value, type );
            }
            MaxValueMap.putValue( 2050 + i, Values.TotalHarmonicDisturbation_U, type );
            MaxValueMap.putValue( 2060 + i, Values.TotalHarmonicDisturbation_I, type );
        }

        // Line-to-line voltages use ids 33, 34 and 36; id 35 is not registered here.
        MaxValueMap.putValue( 33, Values.U_Effective, Types.L2L1 );
        MaxValueMap.putValue( 34, Values.U_Effective, Types.L3L2 );
        MaxValueMap.putValue( 36, Values.U_Effective, Types.L1L3 );

        // sum
        MaxValueMap.putValue( 1003, Values.PowerActive, Types.SUM13 );
        MaxValueMap.putValue( 1007, Values.PowerApparent, Types.SUM13 );
        MaxValueMap.putValue( 1011, Values.PowerReactivefund, Types.SUM13 );
        MaxValueMap.putValue( 1015, Values.CosPhi_IND_CAP, Types.SUM13 );

        // max value for the neutral conductor current
        MaxValueMap.putValue( 1019, Values.I_Effective, Types.Neutral );

        // max values for misc
        MaxValueMap.putValue( 4003, Values.PowerEmax, Types.Overall );
    }

    /**
     * A repeated type or id overwrites the earlier mapping in its direction. Only the type's Types
     * part is added to the set kept under its Values key.
     */
    private static void putValue( final Integer valueid, final Values value, final Types type ) {
        final ValueType vtype = ValueType.valueOf( value, type );
        MAP_VALUETYPE2VALUEID.put( vtype, valueid );
        MAP_VALUEID2VALUETYPE.put( valueid, vtype );
        Set<Types> types = MaxValueMap.VALUE_MAP.get( value );
        if ( types == null ) {
            types = EnumSet.noneOf( Types.class );
            MaxValueMap.VALUE_MAP.put( value, types );
        }
        types.add( type );
    }

    /**
     * Constructor.
     */
    public MaxValueMap() {
    }

    @Override
    public ValueType convertValueID2ValueType( final int valueid ) {
        // Returns null for ids not listed in fillValueMap, which DisplayValue treats as "not this
        // subtype".
        return MAP_VALUEID2VALUETYPE.get( valueid );
    }

    @Override
    public int convertValueType2ValueId( final ValueType vtype ) {
        // An unregistered type throws NullPointerException while the null lookup result is
        // unboxed.
        return MAP_VALUETYPE2VALUEID.get( vtype ).intValue();
    }

    @Override
    public ValueSubType getValueSubType() {
        return ValueSubType.MAXVALUE;
    }
}
