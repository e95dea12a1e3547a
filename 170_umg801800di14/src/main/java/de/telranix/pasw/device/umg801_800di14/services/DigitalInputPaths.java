/*
 * Maps the binary-input state value types of the digital inputs to OPC path strings under a
 * module's namespace. A static block builds two parallel, unmodifiable lists, the inputs and their
 * BinInp_State value types, and a value type's position in the second list picks the input number
 * in the path.
 */
package de.telranix.pasw.device.umg801_800di14.services;

import de.telranix.pasw.device.umg801.opc.OpcNamespace;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.stream.Collectors;

public class DigitalInputPaths {
    private final static List<Types> DIGITAL_INPUTS;
    private static final List<ValueType> VALUE_TYPES;
    
    static {
        List<ValueType> vtypes = new ArrayList<>();
        // Two ranges are joined, so enum constants declared between DigitalIn10 and DigitalIn11
        // are left out; EnumSet iterates in declaration order, which fixes the list order.
        EnumSet<Types> digIns = EnumSet.range(Types.DigitalIn1, Types.DigitalIn10);
        digIns.addAll(EnumSet.range(Types.DigitalIn11, Types.DigitalIn14));
        DIGITAL_INPUTS = Collections.unmodifiableList(digIns.stream().collect(Collectors.toList()));
        for (Types input : DIGITAL_INPUTS) {
            // Added in the same order as DIGITAL_INPUTS, so both lists share indices.
            vtypes.add(ValueType.valueOf(Values.BinInp_State, input));
        }
        VALUE_TYPES = Collections.unmodifiableList(vtypes);
    }

    private static String state(int moduleId, ValueType valueType) {
        // The path always ends with the State node below the input's base path.
        return basePathFor(moduleId, valueType) + "\\State";
    }

    private static String basePathFor(int moduleId, ValueType valueType) {
        // The number is the list position plus one, so the value type at index 0 gives
        // ...\Io\DigitalIn1; callers check isDigitalInput first because a value type not in the
        // list has indexOf -1.
        return OpcNamespace.forModuleId(moduleId) + "\\Io\\DigitalIn" + (VALUE_TYPES.indexOf(valueType) + 1);
    }

    public static boolean isDigitalInput(ValueType valueType) {
        return VALUE_TYPES.contains(valueType);
    }

    public static List<Types> getDigitalInputs() {
        return DIGITAL_INPUTS;
    }
    
    /**
     * Public entry point; currently always resolves to the State node.
     */
    public static String path(int moduleId, ValueType valueType) {
        return state(moduleId, valueType);
    }
}
