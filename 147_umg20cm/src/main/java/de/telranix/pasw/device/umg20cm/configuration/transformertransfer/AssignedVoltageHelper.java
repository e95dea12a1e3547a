package de.telranix.pasw.device.umg20cm.configuration.transformertransfer;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Class that encapsulates the assigned voltage stuff to avoid code duplication.<br>
 *
 * In context of this class the term index is often used.<br>
 * The range of the index is 0-5, the index 0-2 coresponds to the 3 base voltage
 * inputs L1, L2 and L3 of the device. The indexes 3-5 correspond to the line-to-line
 * voltages L2L1, L3L2 and L1L3.<br>
 *
 */
public final class AssignedVoltageHelper {

    /**
     * Set with all possible assignable voltage inputs for transformers.
     * L1, L2 and L3 are main input channels of the device. L2L1, L3L2 and
     * L1L3 are the line-to-line voltages.
     */
    private final static Set<Types> VOLTINPUTS = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L2L1, Types.L3L2, Types.L1L3);

    /**
     * Map for mapping between device command value for assigned voltage to a types element.
     */
    private final static Map<Integer, Types> INDEX2TYPE;

    /** Map for mapping a types element to a device command value. */
    private final static Map<Types, Integer> TYPE2INDEX;

    /** Map for mapping from all selectable inputs to the coresponding default voltage input. */
    private final static Map<Types, Types> TYPE2DEFAULTVOLT;

    /*
     * Init the maps. (Maps are final.)
     */
    static {
        // Both maps are filled by the same calls, so each stays the exact inverse of the other for
        // the six pairs below.
        final Map<Integer, Types> index2Type = new HashMap<>(6);
        final Map<Types, Integer> type2Index = new EnumMap<>(Types.class);

        // The index is the value stored in the device register. Reordering these pairs changes
        // what is read from and written to the device.
        addIndexTypePair(index2Type, type2Index, 0, Types.L1);
        addIndexTypePair(index2Type, type2Index, 1, Types.L2);
        addIndexTypePair(index2Type, type2Index, 2, Types.L3);
        addIndexTypePair(index2Type, type2Index, 3, Types.L2L1);
        addIndexTypePair(index2Type, type2Index, 4, Types.L3L2);
        addIndexTypePair(index2Type, type2Index, 5, Types.L1L3);

        INDEX2TYPE = index2Type;
        TYPE2INDEX = type2Index;

        final Map<Types, Types> type2DefVolt = new EnumMap<>(Types.class);
        final Types[] voltInputs = new Types[] {
            Types.L1, Types.L2, Types.L3
        };
        // This loops stores a selectable input and it's default transformer voltage value
        // in a global map. The default assinged voltage value for a input connection is
        // L1, L2 or L3, cycling through the inputs in groups of three.
        for (final Types input: EnumSet.range(Types.Input01, Types.Input20)) {
            // This relies on Input01 to Input20 being declared consecutively in Types. For
            // example, Input05 gives 4, and 4 % 3 = 1, so its default is L2.
            final int inputNr = input.ordinal() - Types.Input01.ordinal();
            type2DefVolt.put(input, voltInputs[inputNr % 3]);
        }

        TYPE2DEFAULTVOLT = type2DefVolt;
    }

    private AssignedVoltageHelper() {
    }

    /**
     * Add an index and a Type element to the both maps.
     *
     * @param index2Type map for map {@code INDEX2TYPE}
     * @param type2Index map for map {@code TYPE2INDEX}
     * @param index index that shuld be added
     * @param type type that shuld be added
     */
    private static void addIndexTypePair(final Map<Integer, Types> index2Type, final Map<Types, Integer> type2Index, final int index, final Types type) {
        index2Type.put(index, type);
        type2Index.put(type, index);
    }

    /**
     * Converts the index to the coresponding type element.
     *
     * @param index index number
     * @return {@link Types} element
     */
    public static Types convertIndex2Type(final int index) {
        // Returns null for any index outside 0-5, such as an unexpected value read from the
        // device.
        return INDEX2TYPE.get(index);
    }

    /**
     * Converts the type element to the coresponding index.
     *
     * @param type type element
     * @return index element
     */
    public static Integer convertType2Index(final Types type) {
        // Returns null for any type that is not one of the six voltage inputs.
        return TYPE2INDEX.get(type);
    }

    /**
     * @return umodifyable {@link Set} of {@link Types}
     */
    public static Set<Types> getVoltageInputs() {
        // The view is read-only, so callers cannot alter VOLTINPUTS.
        return Collections.unmodifiableSet(VOLTINPUTS);
    }

    /**
     * Get the default transformer voltage index for the {@link Types} input.
     * @param input {@link Types} that shuld convertert in the default assigned voltage index
     * @return default assigned voltage index (range of 0-2)
     */
    public static int getDefaultVoltIndex(final Types input) {
        // This uses the same formula as the static block, so for Input01 to Input20 the index
        // matches the type in TYPE2DEFAULTVOLT. For example, Input07 gives 6 % 3 = 0, which is L1.
        final int inputNr = input.ordinal() - Types.Input01.ordinal();
        return inputNr % 3;
    }

    /**
     * Get the default transformer voltage {@link Types} for the {@link Types} input.
     * @param input {@link Types} of the input that shuld used to get the default assigned voltage
     * @return default assigned voltage (L1, L2 or L3)
     */
    public static Types getDefaultVoltInput(final Types input) {
        // Returns null for types outside Input01 to Input20.
        return TYPE2DEFAULTVOLT.get(input);
    }
}
