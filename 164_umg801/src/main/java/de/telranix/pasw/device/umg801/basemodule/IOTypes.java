package de.telranix.pasw.device.umg801.basemodule;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Generates instances of {@link IType}, which are in the static IO of the
 * <b>UMG 801</b>. That includes inputs such as the port inputs derived from the
 * {@link Type#L1}, {@link Type#L2} and {@link Type#L3} or the {@link Type#Input} Type
 * with an index from 1 to 24 and the outputs groups derived from the
 * {@link Type#DigitalOut}. The current input groups have 4 entries each. This class mostly contains 4
 * element Lists, but it is supposed to be used to generate lists of
 * {@link IType} in various KeyGroups.
 *
 * <p><b> EXAMPLE Methods:</b>
 * <li>{@link IOTypes#getCurrentInputsGroup1()} returns {@link List}{@link IType} of Input 1 - 4
 */
public final class IOTypes {
    /**
     * Only static lookups, so the class is not meant to be instantiated.
     */
    private IOTypes() { }

    /**
     * The phases L1–L3 carry no index, so this group has three entries where the others have four.
     */
    private static final List<IType> VOLTAGE_INPUTS_GROUP =
            ImmutableList.<IType>builder().add(TypeBuilder.of(Type.L1).build()).
            add(TypeBuilder.of(Type.L2).build()).
            add(TypeBuilder.of(Type.L3).build()).build();
    /**
     * Group n covers Input 4n-3 to 4n, so group 3 is Input 9 to 12. The six groups together give
     * Input 1–24 with no gaps or overlaps, and getCurrentInputsCt24 returns them in that order.
     */
    private static final List<IType> CURRENT_INPUTS_GROUP1 =
            ImmutableList.<IType>builder().add(TypeBuilder.of(Type.Input).index(1).build()).
            add(TypeBuilder.of(Type.Input).index(2).build()).
            add(TypeBuilder.of(Type.Input).index(3).build()).
            add(TypeBuilder.of(Type.Input).index(4).build()).build();
    private static final List<IType> CURRENT_INPUTS_GROUP2 =
            ImmutableList.<IType>builder().add(TypeBuilder.of(Type.Input).index(5).build()).
            add(TypeBuilder.of(Type.Input).index(6).build()).
            add(TypeBuilder.of(Type.Input).index(7).build()).
            add(TypeBuilder.of(Type.Input).index(8).build()).build();
    private static final List<IType> CURRENT_INPUTS_GROUP3 =
            ImmutableList.<IType>builder().add(TypeBuilder.of(Type.Input).index(9).build()).
            add(TypeBuilder.of(Type.Input).index(10).build()).
            add(TypeBuilder.of(Type.Input).index(11).build()).
            add(TypeBuilder.of(Type.Input).index(12).build()).build();
    private static final List<IType> CURRENT_INPUTS_GROUP4 =
            ImmutableList.<IType>builder().add(TypeBuilder.of(Type.Input).index(13).build()).
            add(TypeBuilder.of(Type.Input).index(14).build()).
            add(TypeBuilder.of(Type.Input).index(15).build()).
            add(TypeBuilder.of(Type.Input).index(16).build()).build();
    private static final List<IType> CURRENT_INPUTS_GROUP5 =
            ImmutableList.<IType>builder().add(TypeBuilder.of(Type.Input).index(17).build()).
            add(TypeBuilder.of(Type.Input).index(18).build()).
            add(TypeBuilder.of(Type.Input).index(19).build()).
            add(TypeBuilder.of(Type.Input).index(20).build()).build();
    private static final List<IType> CURRENT_INPUTS_GROUP6 =
            ImmutableList.<IType>builder().add(TypeBuilder.of(Type.Input).index(21).build()).
            add(TypeBuilder.of(Type.Input).index(22).build()).
            add(TypeBuilder.of(Type.Input).index(23).build()).
            add(TypeBuilder.of(Type.Input).index(24).build()).build();

    /**
     * Built on MultiFunctionalInput rather than Input, so its indices start again at 1.
     */
    private static final List<IType> CURRENT_INPUTS_GROUP3_MF =
            ImmutableList.<IType>builder().add(TypeBuilder.of(Type.MultiFunctionalInput).index(1).build()).
            add(TypeBuilder.of(Type.MultiFunctionalInput).index(2).build()).
            add(TypeBuilder.of(Type.MultiFunctionalInput).index(3).build()).
            add(TypeBuilder.of(Type.MultiFunctionalInput).index(4).build()).build();

    private static final List<IType> DIGITAL_INPUT_GROUP =
            ImmutableList.<IType>builder().add(TypeBuilder.of(Type.DigitalIn).index(1).build()).
            add(TypeBuilder.of(Type.DigitalIn).index(2).build()).
            add(TypeBuilder.of(Type.DigitalIn).index(3).build()).
            add(TypeBuilder.of(Type.DigitalIn).index(4).build()).build();

    private static final List<IType> DIGITAL_OUTPUT_GROUP =
            ImmutableList.<IType>builder().add(TypeBuilder.of(Type.DigitalOut).index(1).build()).
            add(TypeBuilder.of(Type.DigitalOut).index(2).build()).
            add(TypeBuilder.of(Type.DigitalOut).index(3).build()).
            add(TypeBuilder.of(Type.DigitalOut).index(4).build()).build();

    /**
     * Fourteen digital inputs. The first four are built with the same calls as
     * DIGITAL_INPUT_GROUP. This list is not part of IO_TYPES.
     */
    private static final List<IType> DIGITAL_INPUT_GROUP_DI14 =
        ImmutableList.<IType>builder().add(TypeBuilder.of(Type.DigitalIn).index(1).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(2).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(3).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(4).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(5).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(6).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(7).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(8).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(9).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(10).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(11).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(12).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(13).build()).
        add(TypeBuilder.of(Type.DigitalIn).index(14).build()).build();

    /**
     * Declared after the lists it copies: static fields initialize in text order, so moving this
     * above them would pass null to addAll and fail class loading. It holds L1–L3, Input 1–8,
     * multifunctional 1–4, DigitalIn 1–4 and DigitalOut 1–4. Input 9–24 and DigitalIn 5–14 are not
     * included. The set keeps insertion order and keeps only the first of any equal entries.
     */
    private static final Set<IType> IO_TYPES =
        ImmutableSet.<IType>builder().add(TypeBuilder.of(Type.L1).build()).
        add(TypeBuilder.of(Type.L2).build()).add(TypeBuilder.of(Type.L3).build()).
        addAll(CURRENT_INPUTS_GROUP1).addAll(CURRENT_INPUTS_GROUP2).
        addAll(CURRENT_INPUTS_GROUP3_MF).addAll(DIGITAL_INPUT_GROUP).
        addAll(DIGITAL_OUTPUT_GROUP).build();

    /**
     * Keys are zero-based: 0, 1 and 2 hold Input groups 1, 2 and 3 (Input 1–12), not the
     * multifunctional group. Map.of gives no iteration order, so groups should be looked up by
     * key. Like IO_TYPES, it must stay below the lists it references.
     */
    static final Map<Integer, List<IType>> CURRENT_INPUTS_GROUPS = Map.of(
        0, CURRENT_INPUTS_GROUP1, 1, CURRENT_INPUTS_GROUP2, 2, CURRENT_INPUTS_GROUP3);


    /**
     * Gets an immutable list of {@link IType} that represents an input group.
     * @return an immutable list of {@link IType}, In this case L1, L2 and L3
     */
    public static List<IType> getVoltageInputsGroup() {
        return VOLTAGE_INPUTS_GROUP;
    }

    /**
     * Gets an immutable list of {@link IType} that represents the first of 6 current
     * IOs GROUPS of the <b>UMG 801</b>. Those can be configured with installed
     * measurement modules.
     * @return an immutable list of {@link IType}
     */
    public static List<IType> getCurrentInputsGroup1() {
        return CURRENT_INPUTS_GROUP1;
    }

    /**
     *Gets an immutable list of {@link IType} that represents the second of 6 current IOs GROUPS of the <b>UMG 801</b>. Those can be configured with installed measure module.
     * @return an immutable list of {@link IType}
     */
    public static List<IType> getCurrentInputsGroup2() {
        return CURRENT_INPUTS_GROUP2;
    }

    /**
     * Gets an immutable list of {@link IType} that represents the third of 6 current IOs GROUPS of the <b>UMG 801</b>. Those can be configured with installed measurement modules.
     * @return an immutable list of {@link IType}
     */
    public static List<IType> getCurrentInputsGroup3() {
        return CURRENT_INPUTS_GROUP3;
    }

    /**
     * Gets an immutable list of {@link IType} that represents the fourth of 6 current IOs GROUPS of the <b>UMG 801</b>. Those can be configured with installed measurement modules.
     * @return an immutable list of {@link IType}
     */
    public static List<IType> getCurrentInputsGroup4() {
        return CURRENT_INPUTS_GROUP4;
    }

    /**
     * Gets an immutable list of {@link IType} that represents the fifth of 6 current IOs GROUPS of the <b>UMG 801</b>. Those can be configured with installed measurement modules.
     * @return an immutable list of {@link IType}
     */
    public static List<IType> getCurrentInputsGroup5() {
        return CURRENT_INPUTS_GROUP5;
    }

    /**
     * Gets an immutable list of {@link IType} that represents the sixth of 6 current IOs GROUPS of the <b>UMG 801</b>. Those can be configured with installed measurement modules.
     * @return an immutable list of {@link IType}
     */
    public static List<IType> getCurrentInputsGroup6() {
        return CURRENT_INPUTS_GROUP6;
    }

    /**
     * Gets an immutable list of {@link IType} that can represent multifunctional inputs.
     * @return an immutable list of {@link IType}
     */
    public static List<IType> getCurrentInputsGroup3Mf() {
        return CURRENT_INPUTS_GROUP3_MF;
    }

    /**
     * Gets an immutable list of {@link IType} that represents the digital inputs of the <b>UMG 801</b>.
     * @return an immutable list of {@link IType}
     */
    public static List<IType> getDigitalInputGroup() {
        return DIGITAL_INPUT_GROUP;
    }

    /**
     * Gets an immutable list of {@link IType} that represents the digital outputs of the <b>UMG 801</b>.
     * @return an immutable list of {@link IType}
     */
    public static List<IType> getDigitalOutputGroup() {
        return DIGITAL_OUTPUT_GROUP;
    }

    /**
     * Returns DigitalIn 1–14 in index order, as the same shared list on every call.
     */
    public static List<IType> getDigitalInputGroupDI14() {
        return DIGITAL_INPUT_GROUP_DI14;
    }

    /**
     *
     * @return a {@link List } of {@link IType} with Input 1 ... 24
     */
    public static List<IType> getCurrentInputsCt24() {
        // Builds a new 24-entry list on each call, holding Input 1 to 24 in group order. The group
        // lists themselves are shared and left unchanged.
        return ImmutableList.<IType>builder().addAll(CURRENT_INPUTS_GROUP1).
            addAll(CURRENT_INPUTS_GROUP2).addAll(CURRENT_INPUTS_GROUP3).
            addAll(CURRENT_INPUTS_GROUP4).addAll(CURRENT_INPUTS_GROUP5).
            addAll(CURRENT_INPUTS_GROUP6).build();
    }

    /**
     * Gets a {@link List} of  {@link IType} with Input 1 ... 12 SVD
     *
     * @return List of {@link IType} Inputs
     */
    public static List<IType> getCurrentInputsCt12SVD() {
        // Builds a new 12-entry list on each call, holding Input 1 to 12 in order. These are the
        // same entries as the three groups in CURRENT_INPUTS_GROUPS.
        return ImmutableList.<IType>builder().addAll(CURRENT_INPUTS_GROUP1).
            addAll(CURRENT_INPUTS_GROUP2).addAll(CURRENT_INPUTS_GROUP3).build();
    }


    /**
     * Gets a {@link Map} from {@link Integer} to {@link List} of {@link IType}
     * Integer is used as an index to fill multiple Measure Module slots in the
     * <b>UMG 801</b> during MeasureModule configuration. In order to create a
     * list of lists, with the inner lists generic, the outer list is a map.
     *
     * @return A {@link Map} of Inputs with an Integer from 0 to 2
     *         used as an index for different groups of Input possibilities.
     */
    public static Map<Integer, List<IType>> getInputsForVoltageDetectionCt12SVD() {
        // Returns the same shared map on every call. Calling get with a key outside 0 to 2 returns
        // null.
        return CURRENT_INPUTS_GROUPS;
    }

    /**
     * Returns the shared set of base IO entries. See IO_TYPES for which inputs it leaves out.
     */
    public static Set<IType> getIOTypes() {
        return IO_TYPES;
    }
}
