package de.telranix.pasw.value.impl.measure.impl;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.value.core.api.lightweight.ITypeToken;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Utility class, mainly for converting from {@code Input} to IType and vice versa.
 */
public final class InputTools {

    /**
     * Bimap from Input to IType.
     */
    private static final BiMap<Input, IType> CONVERT_MAP;

    static {

        // An EnumMap holds the Input keys. The map is copied into an ImmutableBiMap at the end,
        // which throws IllegalArgumentException on a duplicate IType, and that failure stops the
        // class from initialising.
        Map<Input, IType> tmpMap = new EnumMap<>(Input.class);

        // Single entries
        tmpMap.put(Input.L1, TypeBuilder.of(Type.L1).build());
        tmpMap.put(Input.L2, TypeBuilder.of(Type.L2).build());
        tmpMap.put(Input.L3, TypeBuilder.of(Type.L3).build());
        tmpMap.put(Input.L4, TypeBuilder.of(Type.L4).build());
        tmpMap.put(Input.L5, TypeBuilder.of(Type.L5).build());
        tmpMap.put(Input.L6, TypeBuilder.of(Type.L6).build());
        tmpMap.put(Input.L2L1, TypeBuilder.of(Type.L2L1).build());
        tmpMap.put(Input.L3L2, TypeBuilder.of(Type.L3L2).build());
        tmpMap.put(Input.L1L3, TypeBuilder.of(Type.L1L3).build());
        tmpMap.put(Input.Main, TypeBuilder.of(Type.Main).build());
        tmpMap.put(Input.Overall, TypeBuilder.of(Type.Overall).build());
        tmpMap.put(Input.Aux, TypeBuilder.of(Type.Aux).build());
        tmpMap.put(Input.RemoteModbus, TypeBuilder.of(Type.RemoteModbus).build());

        // ComparatorOutput1 to ComparatorOutput128
        for (int i = 0; i < 128; i++) {
            // Ordinal arithmetic requires ComparatorOutput1 to ComparatorOutput128 to be declared
            // consecutively in Input. Reordering the enum silently changes the mapping. The index
            // is 1-based, so ComparatorOutput5 maps to Comparator index 5.
            tmpMap.put(Input.values()[Input.ComparatorOutput1.ordinal() + i],
                       TypeBuilder.of(Type.Comparator).index(i + 1).build());
        }

        // DigitalIn1 to DigitalIn16
        for (int i = 0; i < 16; i++) {
            // Same consecutive-ordinal requirement, for DigitalIn1 to DigitalIn16.
            tmpMap.put(Input.values()[Input.DigitalIn1.ordinal() + i],
                       TypeBuilder.of(Type.DigitalIn).index(i + 1).build());
        }

        // DigitalOut1 to DigitalOut16
        for (int i = 0; i < 16; i++) {
            // Same consecutive-ordinal requirement, for DigitalOut1 to DigitalOut16.
            tmpMap.put(Input.values()[Input.DigitalOut1.ordinal() + i],
                       TypeBuilder.of(Type.DigitalOut).index(i + 1).build());
        }

        // Input01 to Input08
        for (int i = 0; i < 8; i++) {
            // Same consecutive-ordinal requirement, for Input01 to Input08.
            tmpMap.put(Input.values()[Input.Input01.ordinal() + i],
                       TypeBuilder.of(Type.Input).index(i + 1).build());
        }

        // ComparatorGroup01 to ComparatorGroup02
        tmpMap.put(Input.ComparatorGroup01, TypeBuilder.of(Type.ComparatorGroup).index(1).build());
        tmpMap.put(Input.ComparatorGroup02, TypeBuilder.of(Type.ComparatorGroup).index(2).build());

        // Groups with multiple indices
        List<Input> comp1 = Arrays.asList(
            Input.ComparatorOutput1A,
            Input.ComparatorOutput1B,
            Input.ComparatorOutput1C
        );
        List<Input> comp2 = Arrays.asList(
            Input.ComparatorOutput2A,
            Input.ComparatorOutput2B,
            Input.ComparatorOutput2C
        );
        List<Input> comp3 = Arrays.asList(
            Input.ComparatorOutput3A,
            Input.ComparatorOutput3B,
            Input.ComparatorOutput3C
        );
        List<Input> comp4 = Arrays.asList(
            Input.ComparatorOutput4A,
            Input.ComparatorOutput4B,
            Input.ComparatorOutput4C
        );
        List<Input> comp5 = Arrays.asList(
            Input.ComparatorOutput5A,
            Input.ComparatorOutput5B,
            Input.ComparatorOutput5C
        );
        // Each list gets a group and a position, so ComparatorOutput3B maps to Comparator(3, 2).
        addTypesDoubleIndexed(tmpMap, Type.Comparator, Arrays.asList(comp1, comp2, comp3, comp4, comp5));

        List<Input> comp1SecondPart = Arrays.asList(
            Input.ComparatorOutput1D,
            Input.ComparatorOutput1E,
            Input.ComparatorOutput1F,
            Input.ComparatorOutput1G,
            Input.ComparatorOutput1H,
            Input.ComparatorOutput1I,
            Input.ComparatorOutput1J
        );
        List<Input> comp2SecondPart = Arrays.asList(
            Input.ComparatorOutput2D,
            Input.ComparatorOutput2E,
            Input.ComparatorOutput2F,
            Input.ComparatorOutput2G,
            Input.ComparatorOutput2H,
            Input.ComparatorOutput2I,
            Input.ComparatorOutput2J
        );
        // The offset of 3 continues numbering after C. ComparatorOutput1D maps to Comparator(1,
        // 4), and ComparatorOutput2J maps to Comparator(2, 10).
        addTypesDoubleIndexed(tmpMap, Type.Comparator, Arrays.asList(comp1SecondPart, comp2SecondPart), 3);

        // Event input types
        for (int i = 0; i < 5; i++) {
            // Requires EmaxChannel1 to EmaxChannel5 to be consecutive, and maps EmaxChannel3 to
            // EmaxChannel index 3.
            tmpMap.put(Input.values()[Input.EmaxChannel1.ordinal() + i],
                       TypeBuilder.of(InputTypeToken.EmaxChannel).index(i + 1).build());
        }
        tmpMap.put(Input.AuxInput, TypeBuilder.of(InputTypeToken.AuxInput).build());
        // Tariff1 maps to TariffInput index 1, and Tariff2 to index 2.
        addTypesIndexed(tmpMap, InputTypeToken.TariffInput, Arrays.asList(Input.Tariff1, Input.Tariff2));
        List<Input> relayOut1 = Arrays.asList(
            Input.RelayOut1a,
            Input.RelayOut1b,
            Input.RelayOut1c
        );
        List<Input> relayOut2 = Arrays.asList(
            Input.RelayOut2a,
            Input.RelayOut2b,
            Input.RelayOut2c
        );
        // RelayOut2c maps to RelayOut(2, 3).
        addTypesDoubleIndexed(tmpMap, InputTypeToken.RelayOut, Arrays.asList(relayOut1, relayOut2));

        // The immutable bimap gives lookups in both directions and never changes after class
        // initialisation.
        CONVERT_MAP = ImmutableBiMap.copyOf(tmpMap);
    }

    /**
     * Adds each element in the list to the map using
     * {@code TypeBuilder.of(basicType).index(index).build()},
     * where index is the element index plus 1 (i.e. first element gets index 1, second element gets index 2, etc.).
     */
    private static void addTypesIndexed(Map<Input, IType> map, ITypeToken basicType, List<Input> inputs) {
        // Indices are 1-based. The list order decides the index.
        int index = 1;
        for (Input input : inputs) {
            map.put(input, TypeBuilder.of(basicType).index(index).build());
            index++;
        }
    }

    /**
     * Adds each inner list to the map using
     * {@code TypeBuilder.of(basicType).index(firstIndex, secondIndex).build()},
     * where the index is the element index plus 1 (i.e. first element gets index 1, second element gets index 2, etc.).
     * The first index refers to the first dimension of the nested list, the second index to the second dimension.
     *
     * <p>Example: {@code inputs = Arrays.asList(Arrays.asList(Input.L1, Input.L2), Arrays.asList(Input.L3, Input.L4))}
     * will result in {@code map.put(Input.L1, TypeBuilder.of(basicType).index(1, 1).build())},
     * {@code map.put(Input.L2, TypeBuilder.of(basicType).index(1, 2).build())},
     * {@code map.put(Input.L3, TypeBuilder.of(basicType).index(2, 1).build())},
     * {@code map.put(Input.L4, TypeBuilder.of(basicType).index(2, 2).build())}
     */
    private static void addTypesDoubleIndexed(Map<Input, IType> map,
                                              ITypeToken basicType,
                                              List<List<Input>> inputs) {
        addTypesDoubleIndexed(map, basicType, inputs, 0);
    }

    /**
     * See {@link #addTypesDoubleIndexed(java.util.Map, ITypeToken, java.util.List)}
     *
     * @param offsetSecondIndex the offset of the second index, i.e. start at {@code index+1+offset} instead of
     *                          {@code index+1}
     */
    private static void addTypesDoubleIndexed(Map<Input, IType> map,
                                              ITypeToken basicType,
                                              List<List<Input>> inputs,
                                              int offsetSecondIndex) {
        int firstIndex = 1;
        for (List<Input> inputList : inputs) {
            // With an offset of 0 the second index starts at 1. Each inner list restarts the
            // second index, while the first index counts the lists.
            int secondIndex = offsetSecondIndex + 1;
            for (Input input : inputList) {
                map.put(input, TypeBuilder.of(basicType).index(firstIndex, secondIndex).build());
                secondIndex++;
            }
            firstIndex++;
        }
    }

    // Prevent instantiation
    private InputTools() {
    }

    /**
     * Converts an Input to an IType.
     */
    public static IType getIType(Input input) {
        // Returns null for an Input that has no entry.
        return CONVERT_MAP.get(input);
    }

    /**
     * Converts an IType to an Input.
     */
    public static Input getInput(IType iType) {
        // Matches on IType equals and hashCode. An IType that equals no stored one gives null.
        return CONVERT_MAP.inverse().get(iType);
    }

}
