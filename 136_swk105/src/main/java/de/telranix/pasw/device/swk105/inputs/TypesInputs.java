/*
 * Builds fixed tables of voltage and current input types for the device, once at class load.
 * Voltage has three unindexed lines, L1 to L3. Current has one list for the base device followed
 * by one list per module, and a single running system index numbers them all. The outer and inner
 * lists are wrapped unmodifiable, so every caller shares the same read-only tables.
 */
package de.telranix.pasw.device.swk105.inputs;

import de.telranix.pasw.value.core.api.builder.ITypeBuilder;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TypesInputs {
    /**
     * Base systems carry three lines each and no neutral, so the base list holds 4 x 3 = 12
     * entries.
     */
    private static final int BASE_SYSTEM_COUNT = 4;
    /**
     * Module systems add a neutral line, so each module list holds 2 x 4 = 8 entries.
     */
    private static final int MODULE_SYSTEM_COUNT = 2;
    private static final int MODULE_COUNT = 5;
    // Voltage
    private static final List<TypeInput> VOLTAGE_INPUTS;
    // Current
    private static final List<List<TypeInput>> CURRENT_INPUTS;
    private static final ITypeBuilder BASETYPE_L1 = TypeBuilder.of(Type.L1);
    private static final ITypeBuilder BASETYPE_L2 = TypeBuilder.of(Type.L2);
    private static final ITypeBuilder BASETYPE_L3 = TypeBuilder.of(Type.L3);
    private static final ITypeBuilder BASETYPE_NEUTRAL = TypeBuilder.of(Type.Neutral);
    private static final String BASEID_L1 = "L1";
    private static final String BASEID_L2 = "L2";
    private static final String BASEID_L3 = "L3";
    private static final String BASEID_NEUTRAL = "Neutral";

    static {
        List<TypeInput> voltInputs = new ArrayList<>(3);
        voltInputs.add(new TypeInput(BASETYPE_L1.build(), BASEID_L1));
        voltInputs.add(new TypeInput(BASETYPE_L2.build(), BASEID_L2));
        voltInputs.add(new TypeInput(BASETYPE_L3.build(), BASEID_L3));
        VOLTAGE_INPUTS = Collections.unmodifiableList(voltInputs);

        // one list for the base device plus one per module
        List<List<TypeInput>> currInputs = new ArrayList<>(1 + MODULE_COUNT);
        // The index keeps counting across base and modules: base systems get 1 to 4, module 0 gets
        // 5 and 6, and module 4 gets 13 and 14.
        int systemIndex = 1;

        List<TypeInput> currInputsBase = new ArrayList<>(BASE_SYSTEM_COUNT);
        for (int i = 0; i < BASE_SYSTEM_COUNT; i++) {
            addCurrSystem(currInputsBase, systemIndex, false);
            systemIndex++;
        }
        currInputs.add(Collections.unmodifiableList(currInputsBase));

        // Modules take positions 1 to 5 in CURRENT_INPUTS, after the base list at position 0.
        for (int moduleNr = 0; moduleNr < MODULE_COUNT; moduleNr++) {
            List<TypeInput> currInputsModule = new ArrayList<>(MODULE_SYSTEM_COUNT);

            for (int i = 0; i < MODULE_SYSTEM_COUNT; i++) {
                addCurrSystem(currInputsModule, systemIndex, true);
                systemIndex++;
            }
            currInputs.add(Collections.unmodifiableList(currInputsModule));
        }
        CURRENT_INPUTS = Collections.unmodifiableList(currInputs);
    }

    private static void addCurrSystem(List<TypeInput> currInputs, int systemIndex, boolean withNeutral) {
        addLine(currInputs, BASETYPE_L1, systemIndex, BASEID_L1);
        addLine(currInputs, BASETYPE_L2, systemIndex, BASEID_L2);
        addLine(currInputs, BASETYPE_L3, systemIndex, BASEID_L3);
        if (withNeutral) {
            addLine(currInputs, BASETYPE_NEUTRAL, systemIndex, BASEID_NEUTRAL);
        }
    }

    /**
     * The id joins the base name and the system index with an underscore, so L2 with index 6 gives
     * "L2_6".
     */
    private static void addLine(List<TypeInput> list, ITypeBuilder baseType, int systemIndex, String baseLineName) {
        list.add(new TypeInput(
                baseType.index(systemIndex).build(),
                String.format("%s_%d", baseLineName, systemIndex)));
    }

    public static final List<TypeInput> getVoltInputs() {
        return VOLTAGE_INPUTS;
    }

    public static int getModuleCount() {
        return MODULE_COUNT;
    }

    public static List<List<TypeInput>> getCurrInputs() {
        return CURRENT_INPUTS;
    }

}
