/*
 * Translates between the configuration's phase types and the device's phase numbers 1, 2 and 3
 * through one immutable bidirectional map, so both directions read the same three pairs.
 */
package de.telranix.pasw.device.umg96rmbase.configuration.phasemapping;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.Optional;

public final class PhaseMappingHelper {

    private static final BiMap<IType, Integer> MAPPING_TO_DEVICE = ImmutableBiMap.<IType, Integer>builder().
        put( InputHelper.getTypeL1(), 1 ).
        put( InputHelper.getTypeL2(), 2 ).
        put( InputHelper.getTypeL3(), 3 ).
        build();

    private PhaseMappingHelper() {
    }

    public static Optional<IType> convertFromDeviceToConfig( final int intVal ) {
        // The sign is dropped first, so -2 yields the same type as 2; 0, anything beyond ±3 and
        // Integer.MIN_VALUE (whose absolute value stays negative) find no key and give an empty
        // result.
        return Optional.ofNullable( MAPPING_TO_DEVICE.inverse().get( Math.abs( intVal ) ) );
    }

    public static Optional<Integer> convertFromConfigToDevice( final IType mapping ) {
        // A null type or a type outside the three mapped ones gives an empty result.
        return Optional.ofNullable( mapping ).map( MAPPING_TO_DEVICE::get );
    }

}
