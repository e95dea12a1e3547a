/*
 * Maps each of the fifteen digital-input constants of Types onto the Input constant with the same
 * name, using a fixed lookup table that is filled once when the class loads.
 */
package de.telranix.pasw.device.prodata2.configuration.counteradjust;

import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.EnumMap;
import java.util.Map;

public final class TypesConverter {
    /**
     * EnumMap keyed by Types that holds exactly the DigitalIn1 to DigitalIn15 entries; only
     * convertType reads it after the static block.
     */
    private final static Map<Types, Input> CONVERTMAP;

    static {
        CONVERTMAP = new EnumMap<Types, Input>(Types.class);
        CONVERTMAP.put(Types.DigitalIn1, Input.DigitalIn1);
        CONVERTMAP.put(Types.DigitalIn2, Input.DigitalIn2);
        CONVERTMAP.put(Types.DigitalIn3, Input.DigitalIn3);
        CONVERTMAP.put(Types.DigitalIn4, Input.DigitalIn4);
        CONVERTMAP.put(Types.DigitalIn5, Input.DigitalIn5);
        CONVERTMAP.put(Types.DigitalIn6, Input.DigitalIn6);
        CONVERTMAP.put(Types.DigitalIn7, Input.DigitalIn7);
        CONVERTMAP.put(Types.DigitalIn8, Input.DigitalIn8);
        CONVERTMAP.put(Types.DigitalIn9, Input.DigitalIn9);
        CONVERTMAP.put(Types.DigitalIn10, Input.DigitalIn10);
        CONVERTMAP.put(Types.DigitalIn11, Input.DigitalIn11);
        CONVERTMAP.put(Types.DigitalIn12, Input.DigitalIn12);
        CONVERTMAP.put(Types.DigitalIn13, Input.DigitalIn13);
        CONVERTMAP.put(Types.DigitalIn14, Input.DigitalIn14);
        CONVERTMAP.put(Types.DigitalIn15, Input.DigitalIn15);
    }

    public static Input convertType(Types type) {
        // Returns null for any Types constant that has no entry, so callers must handle a null
        // Input.
        return CONVERTMAP.get(type);
    }

}
