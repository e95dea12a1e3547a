package de.telranix.pasw.device.prophi.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.Values;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ValueMapBuilder{
    /**
     * Must match the number of outputs registered in ValueMap.
     */
    private static final int MAXNR_OUTPUTS = 12;

    private ValueMapBuilder() {
    }

    /**
     * <p>
     * Creates a generic map for all outputs and alarm output.
     * </p>
     *
     * @return A value map for all possible values and all output types. Is never null.
     */
    public static Map<Values, Set<Types>> createValueMap() {
        return createValueMap(MAXNR_OUTPUTS, true);
    }

    /**
     * <p>
     * Creates a value map which has only an defined amount of outputs and an optinal alarm output.
     * </p>
     *
     * @param  outputNr  The Number of outputs which should be in the map.
     * @param  hasAlarm  Defines if the alarm output should be in the map.
     *
     * @return A value map for all possible values with an defined amount of assigned current output types. Is never null.
     */
    public static Map<Values, Set<Types>> createValueMap(final int outputNr, final boolean hasAlarm) {
        // outputNr is expected in 0..12. With 0 no outputs are kept, and a negative value makes
        // the HashSet constructor throw.
        final Set<Types> outputset = new HashSet<>(outputNr);
        for (int i = 0; i < outputNr; i++) {
            final Types type = Types.values()[Types.Output01.ordinal() + i];
            outputset.add(type);
        }
        final Map<Values, Set<Types>> valuemap = new HashMap<>();
        for (Values value : ValueMap.getValues()) {
            for (Types type : ValueMap.getTypes(value)) {
                boolean insert = true;
                // Only add the value for the given number of outputs and alarm output if hasAlarm == true.
                switch (value) {
                    case OperatingCycles:
                    case OperatingTime: {
                        insert = outputset.contains(type);
                        break;
                    }
                    case SwitchStatus: {
                        insert = outputset.contains(type) || ((Types.AlarmOutput.equals(type)) && hasAlarm);
                        break;
                    }
                }
                // A value whose types are all filtered out gets no key at all, never an empty set.
                if (insert) {
                    Set<Types> types = valuemap.get(value);
                    if (types == null) {
                        types = EnumSet.noneOf(Types.class);
                        valuemap.put(value, types);
                    }
                    types.add(type);
                }
            }
        }
        // Each call returns a new mutable map.
        return valuemap;
    }
}
