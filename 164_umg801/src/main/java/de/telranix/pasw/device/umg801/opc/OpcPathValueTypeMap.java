/*
 * Builds fixed lookup tables at class load that map backslash-separated OPC browse paths (voltage
 * group, current groups, multifunctional inputs, digital I/O and optional virtual meter groups) to
 * the ValueType or set of harmonic ValueTypes each path carries. The static block fills six
 * immutable maps from private builder methods, reading the feature system properties and the RCM
 * toggle once, so later property changes have no effect. convertPathToVType and valuesForPath
 * translate a path to value types, choosing the multifunctional table for the base module and a
 * harmonics table by device kind and module position. convertToPaths does the reverse by scanning
 * every table.
 */
package de.telranix.pasw.device.umg801.opc;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.device.umg801.ValuesHelper;
import de.telranix.pasw.device.umg801.configuration.rcm.RcmConfiguration;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.IntStream;

/**
 * Holds only static state; every builder method runs once from the static initializer, and any
 * exception there makes the class unusable through an ExceptionInInitializerError.
 */
public class OpcPathValueTypeMap {

    /**
     * Four current inputs per group: input n of group g has the global number g*4+n, which drives
     * the ordinal arithmetic on Types below.
     */
    private static final int CURRENT_INPUTS_PER_GROUP = 4;
    private static final int CURRENT_INPUTS_MIN_NR_GROUP = 1;
    private static final int CURRENT_INPUTS_MAX_NR_GROUP = 4;
    private static final int MULTIFUNCT_INPUTS_MIN_NR = 1;
    private static final int MULTIFUNCT_INPUTS_MAX_NR = 4;
    /**
     * Counts of digital inputs and outputs; each index is added to the DigitalIn1 or DigitalOut1
     * ordinal, so the Types constants must be declared consecutively.
     */
    private static final int DIG_INPUTS_NR = 4;
    private static final int DIG_OUTPUTS_NR = 4;
    /**
     * Maps each line-to-neutral phase to the path segment of its voltage channel; the key set
     * drives both the scalar and the harmonic LN builders.
     */
    private static final Map<Types, String> TYPES_VOLTAGE_LN = new HashMap<Types, String>() {
        {
            this.put(Types.L1, "U1");
            this.put(Types.L2, "U2");
            this.put(Types.L3, "U3");
        }
    };
    /**
     * Line-to-line phases share the same U1..U3 segments as the LN phases; the paths stay distinct
     * only through the ULL versus ULN suffixes.
     */
    private static final Map<Types, String> TYPES_VOLTAGE_LL = new HashMap<Types, String>() {
        {
            this.put(Types.L2L1, "U1");
            this.put(Types.L3L2, "U2");
            this.put(Types.L1L3, "U3");
        }
    };
    /**
     * Harmonic orders listed for base-device current inputs: numbered indices 0 to 62 are added
     * next to the base harmonic value.
     */
    public static final int MAX_HARMONICS_CURRENT_COUNT = 63;
    /**
     * Harmonic indices exposed for current inputs on modules and virtual meters: thirteen even
     * indices, so these sets hold the base value plus at most 13 numbered entries.
     */
    public static final int[] HARMONICS_CURRENT_MODULE_INDICES = {0, 2, 4, 6, 8, 10, 12, 14, 16, 18, 20, 22, 24};

    /**
     * Scalar path-to-type table for the standard layout; its IG3 paths use Input09..Input12 types,
     * while the same paths in the multifunctional table use MultiFunctionalInput types.
     */
    private static final Map<String, ValueType> VALUEMAP;
    /**
     * Paths under IG3 typed for multifunctional inputs; consulted first only when the caller says
     * the device has a multifunctional group.
     */
    private static final Map<String, ValueType> MULTIFUNCTIONAL_VALUEMAP;
    /**
     * Full harmonic sets for the UMG801 kind: current groups IG1 and IG2, the multifunctional IG3
     * inputs and the LL and LN voltage channels.
     */
    private static final Map<String, Set<ValueType>> HARMONICS;
    /**
     * Harmonic sets used for every other device kind; it holds voltage channels only, so a current
     * harmonic path looked up here yields an empty set.
     */
    private static final Map<String, Set<ValueType>> HARMONICS_UMG800;
    /**
     * Reduced current harmonic sets for IG1 and IG2 inputs when the path belongs to a module
     * rather than the base device.
     */
    private static final Map<String, Set<ValueType>> CURRENT_HARMONICS_ON_MODULES;
    /**
     * Reduced current harmonic sets for virtual meter groups 1 to 32; built whether or not the
     * virtual meter toggle is set.
     */
    private static final Map<String, Set<ValueType>> CURRENT_HARMONICS_VIRTUAL_METER;
    /**
     * Module position that denotes the base device; only at this position is the multifunctional
     * table preferred and full current harmonics returned.
     */
    private static final int BASEMODULE_INDEX = 0;
    /**
     * These toggles must stay declared above the static block: fields initialize in text order,
     * and a null here would make the unboxing in the builders throw during class load.
     */
    private static final Boolean TOGGLE_ADDITIONAL_MEAS_VALUES = Boolean.parseBoolean(System.getProperty(
            "pasw-feature-device-umg801-additional-meas-values", "false"
    ));
    private static final Boolean TOGGLE_VIRTUAL_METER = Boolean.parseBoolean(System.getProperty(
            "pasw-feature-device-umg800vm", "false"
    ));

    static {
        // Later putAll calls overwrite earlier entries with equal paths, so the order of these
        // calls decides which type wins on a collision; groups 0 to 5 produce paths IG1..IG6.
        Map<String, ValueType> valueMap = new HashMap<>();
        valueMap.putAll(voltageLNValues());
        valueMap.putAll(voltageLLValues());
        valueMap.putAll(voltageGroupValues());
        valueMap.putAll(currentGroupValues(0));
        valueMap.putAll(currentGroupValues(1));
        valueMap.putAll(currentGroupValues(2));
        valueMap.putAll(currentGroupValues(3));
        valueMap.putAll(currentGroupValues(4));
        valueMap.putAll(currentGroupValues(5));
        valueMap.putAll(digitalInputValues());
        valueMap.putAll(digitalOutputValues());
        // Each virtual meter group adds its own VirtualMeter\GroupN paths, 32 groups in all.
        if (Boolean.TRUE.equals(TOGGLE_VIRTUAL_METER)) {
            IntStream.rangeClosed(1, 32).forEach(groupNr -> valueMap.putAll(virtualMeterValues(groupNr)));
        }
        // Copying into an ImmutableMap keeps the tables read-only after initialization; the copy
        // follows the HashMap's iteration order.
        VALUEMAP = ImmutableMap.copyOf(valueMap);

        // Kept separate from VALUEMAP because both tables contain the same IG3 paths with
        // different input types.
        Map<String, ValueType> valueMapMultifunctional = new HashMap<>();
        valueMapMultifunctional.putAll(multifunctionalGroupValues());
        valueMapMultifunctional.putAll(multifunctionalInputValues());
        MULTIFUNCTIONAL_VALUEMAP = ImmutableMap.copyOf(valueMapMultifunctional);

        // Only current groups 0 and 1 get full harmonics here; group 2 (IG3) is covered by the
        // multifunctional input harmonics instead.
        Map<String, Set<ValueType>> harmonics = new HashMap<>();
        harmonics.putAll(currentGroupHarmonicValues(0,false));
        harmonics.putAll(currentGroupHarmonicValues(1,false));
        harmonics.putAll(multifunctionalInputHarmonicValues());
        // The voltage harmonic count depends on the device kind, so the LL and LN sets are built
        // once per kind for the two tables.
        harmonics.putAll(voltageLLHarmonicValues(ValuesHelper.getUHarmonicsCount(ValuesHelper.UMG80X.UMG801)));
        harmonics.putAll(voltageLNHarmonicValues(ValuesHelper.getUHarmonicsCount(ValuesHelper.UMG80X.UMG801)));
        HARMONICS = ImmutableMap.copyOf(harmonics);

        Map<String, Set<ValueType>> harmonicsUmg800 = new HashMap<>();
        harmonicsUmg800.putAll(voltageLLHarmonicValues(ValuesHelper.getUHarmonicsCount(ValuesHelper.UMG80X.UMG800)));
        harmonicsUmg800.putAll(voltageLNHarmonicValues(ValuesHelper.getUHarmonicsCount(ValuesHelper.UMG80X.UMG800)));
        HARMONICS_UMG800 = ImmutableMap.copyOf(harmonicsUmg800);

        // The same IG1 and IG2 paths as in HARMONICS, but the sets contain only the module
        // indices.
        Map<String, Set<ValueType>> currentHarmonicsOnModules = new HashMap<>();
        currentHarmonicsOnModules.putAll(currentGroupHarmonicValues(0, true));
        currentHarmonicsOnModules.putAll(currentGroupHarmonicValues(1, true));
        CURRENT_HARMONICS_ON_MODULES = ImmutableMap.copyOf(currentHarmonicsOnModules);

        Map<String, Set<ValueType>> harmonicsVirtualMeter= new HashMap<>();
        IntStream.rangeClosed(1, 32).forEach(i -> harmonicsVirtualMeter.putAll(virtualMeterGroupHarmonicValues(i)));
        CURRENT_HARMONICS_VIRTUAL_METER = ImmutableMap.copyOf(harmonicsVirtualMeter);
    }

    /**
     * For each LN phase, builds two sets keyed by the ULNHarmonics and ULNInterharmonics paths:
     * the base Harmonics_U or interHarmonics_U type plus numbered entries for indices 0 to
     * harmonicsCount-1. With a count of 0 each set holds only its base value.
     */
    private static Map<String, Set<ValueType>> voltageLNHarmonicValues(int harmonicsCount) {
        Map<String, Set<ValueType>> values = new HashMap<>();
        for (Types type : TYPES_VOLTAGE_LN.keySet()) {
            Set<ValueType> harmonics = new HashSet<>();
            Set<ValueType> interharmonics = new HashSet<>();
            ValueType baseHarmonic = ValueType.valueOf(Values.Harmonics_U, type);
            ValueType baseinterHarmonic = ValueType.valueOf(Values.interHarmonics_U, type);
            harmonics.add(baseHarmonic);
            interharmonics.add(baseinterHarmonic);
            for (int i = 0; i < harmonicsCount; i++) {
                harmonics.add(Values.getNumberedHarmonic(baseHarmonic, i));
                interharmonics.add(Values.getNumberedHarmonic(baseinterHarmonic, i));
            }
            // For Types.L2 this gives "Measurements\UG\U2", so the keys become
            // "Measurements\UG\U2\ULNHarmonics" and "...\ULNInterharmonics".
            String basePath = String.format("Measurements\\UG\\%s", TYPES_VOLTAGE_LN.get(type));
            values.put(String.format("%s\\ULNHarmonics", basePath), harmonics);
            values.put(String.format("%s\\ULNInterharmonics", basePath), interharmonics);
        }
        return values;
    }

    /**
     * Same construction as the LN builder but over the line-to-line phases, producing ULLHarmonics
     * and ULLInterharmonics keys under the shared U1..U3 segments.
     */
    private static Map<String, Set<ValueType>> voltageLLHarmonicValues(int harmonicsCount) {
        Map<String, Set<ValueType>> values = new HashMap<>();
        for (Types type : TYPES_VOLTAGE_LL.keySet()) {
            Set<ValueType> harmonics = new HashSet<>();
            Set<ValueType> interharmonics = new HashSet<>();
            ValueType baseHarmonic = ValueType.valueOf(Values.Harmonics_U, type);
            ValueType baseinterHarmonic = ValueType.valueOf(Values.interHarmonics_U, type);
            harmonics.add(baseHarmonic);
            interharmonics.add(baseinterHarmonic);
            for (int i = 0; i < harmonicsCount; i++) {
                harmonics.add(Values.getNumberedHarmonic(baseHarmonic, i));
                interharmonics.add(Values.getNumberedHarmonic(baseinterHarmonic, i));
            }
            String basePath = String.format("Measurements\\UG\\%s", TYPES_VOLTAGE_LL.get(type));
            values.put(String.format("%s\\ULLHarmonics", basePath), harmonics);
            values.put(String.format("%s\\ULLInterharmonics", basePath), interharmonics);
        }
        return values;
    }

    /**
     * Group index 2 is fixed so every path falls under IG3; inputs 0 to 3 map to
     * MultiFunctionalInput1..4 and to path segments I1..I4, each with the full set of 63 current
     * harmonic indices.
     */
    private static Map<String, Set<ValueType>> multifunctionalInputHarmonicValues() {
        final int groupNr = 2;
        Map<String, Set<ValueType>> values = new HashMap<>();
        for (int inputNr = 0; inputNr < MULTIFUNCT_INPUTS_MAX_NR; inputNr++) {
            Types type = Types.values()[Types.MultiFunctionalInput1.ordinal() + inputNr];
            values.putAll(currentInputHarmonicValues(
                    String.format("Measurements\\IG%d\\I%d", groupNr + 1, inputNr + 1), type
            ));
        }
        return values;
    }

    /**
     * Unlike currentGroupValues this has no branch for inputs above 20, so it only resolves the
     * intended types for small group numbers; it is called with groups 0 and 1 only, covering
     * Input01..Input08.
     */
    private static Map<String, Set<ValueType>> currentGroupHarmonicValues(int groupNr, boolean isModule) {
        Map<String, Set<ValueType>> values = new HashMap<>();

        for (int inputNr = CURRENT_INPUTS_MIN_NR_GROUP; inputNr <= CURRENT_INPUTS_MAX_NR_GROUP; inputNr++) {
            // For groupNr 1 and inputNr 3 the offset is 1*4+3-1 = 6, giving the constant six
            // places after Input01, with path "Measurements\IG2\I3".
            Types type = Types.values()[Types.Input01.ordinal() + groupNr * CURRENT_INPUTS_PER_GROUP + inputNr - 1];
            Map<String, Set<ValueType>> valueTypes = isModule ? currentInputModuleHarmonicValues(
                String.format("Measurements\\IG%d\\I%d", groupNr + 1, inputNr), type
                ) : currentInputHarmonicValues(String.format("Measurements\\IG%d\\I%d", groupNr + 1, inputNr), type
                    );
            values.putAll(valueTypes);
        }
        return values;
    }

    /**
     * Every virtual meter group reuses Input01..Input04, so all 32 groups share the same
     * ValueTypes and only the path tells them apart.
     */
    private static Map<String, Set<ValueType>> virtualMeterGroupHarmonicValues(int groupId) {
        Map<String, Set<ValueType>> values = new HashMap<>();

        for (int inputNr = CURRENT_INPUTS_MIN_NR_GROUP; inputNr <= CURRENT_INPUTS_MAX_NR_GROUP; inputNr++) {
            Types type = Types.values()[Types.Input01.ordinal() + inputNr - 1];
            values.putAll(currentInputModuleHarmonicValues(
                    String.format("VirtualMeter\\Group%d\\I%d", groupId, inputNr), type)
            );
        }
        return values;
    }

    /**
     * Returns a one-entry map from "<basePath>\IHarmonics" to the base Harmonics_I type plus
     * numbered harmonics 0 to 62; the HashSet drops any duplicate values.
     */
    private static Map<String, Set<ValueType>> currentInputHarmonicValues(String basePath, Types type) {
        Set<ValueType> harmonics = new HashSet<>();
        ValueType baseHarmonic = ValueType.valueOf(Values.Harmonics_I, type);
        harmonics.add(baseHarmonic);
        for (int i = 0; i < MAX_HARMONICS_CURRENT_COUNT; i++) {
            harmonics.add(Values.getNumberedHarmonic(baseHarmonic, i));
        }
        return Collections.singletonMap(String.format("%s\\IHarmonics", basePath), harmonics);
    }

    /**
     * Same key as the full variant but numbered harmonics come only from
     * HARMONICS_CURRENT_MODULE_INDICES, so a set holds the base plus at most 13 entries.
     */
    private static Map<String, Set<ValueType>> currentInputModuleHarmonicValues(String basePath, Types type) {
        Set<ValueType> harmonics = new HashSet<>();
        ValueType baseHarmonic = ValueType.valueOf(Values.Harmonics_I, type);
        harmonics.add(baseHarmonic);
        for (int harmonicIndex : HARMONICS_CURRENT_MODULE_INDICES) {
            harmonics.add(Values.getNumberedHarmonic(baseHarmonic, harmonicIndex));
        }
        return Collections.singletonMap(String.format("%s\\IHarmonics", basePath), harmonics);
    }

    /**
     * Scalar values per LN phase; the Harmonics and Interharmonics entries map to the base type
     * only, and valuesForPath expands them through the harmonic tables.
     */
    private static Map<String, ValueType> voltageLNValues() {
        Map<String, ValueType> values = new HashMap<>();
        for (Types type : TYPES_VOLTAGE_LN.keySet()) {
            String basePath = String.format("Measurements\\UG\\%s", TYPES_VOLTAGE_LN.get(type));
            values.put(String.format("%s\\OverRange", basePath), ValueType.valueOf(Values.U_Violation, type));
            values.put(String.format("%s\\ULNRms", basePath), ValueType.valueOf(Values.U_Effective, type));
            values.put(String.format("%s\\ULNThd", basePath), ValueType.valueOf(
                    Values.TotalHarmonicDisturbation_U, type
            ));
            values.put(String.format("%s\\ULNCrest", basePath), ValueType.valueOf(Values.U_CrestFactor, type));
            values.put(String.format("%s\\ULNComplexIm", basePath), ValueType.valueOf(Values.U_Img, type));
            values.put(String.format("%s\\ULNComplexRe", basePath), ValueType.valueOf(Values.U_Real, type));
            values.put(String.format("%s\\ULNHarmonics", basePath), ValueType.valueOf(Values.Harmonics_U, type));
            values.put(String.format("%s\\ULNInterharmonics", basePath), ValueType.valueOf(
                    Values.interHarmonics_U, type
            ));
            values.put(String.format("%s\\ULNFlickerInstantaneous", basePath), ValueType.valueOf(
                    Values.FlickerPf5, type
            ));
            values.put(String.format("%s\\ULNFlickerLongTerm", basePath), ValueType.valueOf(Values.FlickerLT, type));
            values.put(String.format("%s\\ULNFlickerShortTerm", basePath), ValueType.valueOf(Values.FlickerST, type));
        }
        return values;
    }

    /**
     * Group-wide voltage values keyed with Types.Overall; the two averages are added only when the
     * additional measurement toggle is set.
     */
    private static Map<String, ValueType> voltageGroupValues() {
        Map<String, ValueType> values = new HashMap<>();

        values.put("Measurements\\UG\\OverRange\\OverRange", ValueType.valueOf(Values.U_Violation, Types.Overall));
        values.put("Measurements\\UG\\SymPositive", ValueType.valueOf(
                Values.PositivePhaseSeq, Types.Overall
        ));
        values.put("Measurements\\UG\\SymNegative", ValueType.valueOf(
                Values.NegativePhaseSeq, Types.Overall
        ));
        values.put("Measurements\\UG\\SymZero", ValueType.valueOf(Values.ZeroPhaseSeq, Types.Overall));
        values.put("Measurements\\UG\\SymUnbalance", ValueType.valueOf(Values.Unbalance, Types.Overall));
        values.put("Measurements\\UG\\RotationField", ValueType.valueOf(
                Values.Dir_Drehfeld, Types.Overall
        ));
        values.put("Measurements\\UG\\UNPERms", ValueType.valueOf(
                Values.U_NeutralPointDisplacement, Types.Overall
        ));
        values.put("Measurements\\UG\\Freq", ValueType.valueOf(
                Values.Frequency, Types.Overall
        ));
        if (TOGGLE_ADDITIONAL_MEAS_VALUES) {
            values.put("Measurements\\UG\\ULNAvg", ValueType.valueOf(
                    Values.U_LNAverage, Types.Overall
            ));
            values.put("Measurements\\UG\\ULLAvg", ValueType.valueOf(
                    Values.U_LLAverage, Types.Overall
            ));
        }

        return values;
    }

    /**
     * Scalar LL values per phase; as with LN, the harmonic paths carry only the base type here.
     */
    private static Map<String, ValueType> voltageLLValues() {
        Map<String, ValueType> values = new HashMap<>();
        for (Types type : TYPES_VOLTAGE_LL.keySet()) {
            String basePath = String.format("Measurements\\UG\\%s", TYPES_VOLTAGE_LL.get(type));
            values.put(String.format("%s\\ULLRms", basePath), ValueType.valueOf(Values.U_Effective, type));
            values.put(String.format("%s\\ULLThd", basePath), ValueType.valueOf(
                    Values.TotalHarmonicDisturbation_U, type
            ));
            values.put(String.format("%s\\ULLHarmonics", basePath), ValueType.valueOf(Values.Harmonics_U, type));
            values.put(String.format("%s\\ULLInterharmonics", basePath), ValueType.valueOf(
                    Values.interHarmonics_U, type
            ));
        }
        return values;
    }

    /**
     * Builds the IG(groupNr+1) subtree: per-input values for four inputs, then the group overrange
     * flag, group power, group current totals and group energies, all keyed with Types.SUM13
     * except the arithmetic current sum.
     */
    private static Map<String, ValueType> currentGroupValues(int groupNr) {
        Map<String, ValueType> values = new HashMap<>();

        for (int inputNr = CURRENT_INPUTS_MIN_NR_GROUP; inputNr <= CURRENT_INPUTS_MAX_NR_GROUP; inputNr++) {
            Types type;
            // Inputs above global number 20 are counted from Input21 instead of Input01. For
            // groupNr 5 and inputNr 1 the number is 21, giving Input21 with offset 0; for groupNr
            // 4 and inputNr 4 it is 20, giving Input01 plus 19.
            if (groupNr * CURRENT_INPUTS_PER_GROUP + inputNr > 20) {
                type = Types.values()[Types.Input21.ordinal() + (CURRENT_INPUTS_PER_GROUP * groupNr + inputNr - 21)];
            } else {
                type = Types.values()[Types.Input01.ordinal() + groupNr * CURRENT_INPUTS_PER_GROUP + inputNr - 1];
            }
            values.putAll(currentInputValues(String.format("Measurements\\IG%d\\I%d", groupNr + 1, inputNr), type));
        }

        // The group overrange sits one level deeper than the per-input OverRange key so the two
        // paths never collide.
        values.put(
                String.format("Measurements\\IG%d\\OverRange\\OverRange", groupNr + 1),
                ValueType.valueOf(Values.I_Violation, Types.SUM13)
        );

        // These group keys have no input segment, so they cannot clash with the per-input keys
        // built above.
        values.putAll(powerValues(String.format("Measurements\\IG%d", groupNr + 1), Types.SUM13));
        values.putAll(currentOrMultifunctionalGroupValues(String.format("Measurements\\IG%d", groupNr + 1)));
        values.putAll(energyValues(String.format("Measurements\\IG%d", groupNr + 1), Types.SUM13));

        return values;
    }

    /**
     * Same as {@link #currentGroupValues(int)} but every group uses the input types of the first group.
     */
    private static Map<String, ValueType> virtualMeterValues(int groupNr) {
        Map<String, ValueType> values = new HashMap<>();

        for (int inputNr = CURRENT_INPUTS_MIN_NR_GROUP; inputNr <= CURRENT_INPUTS_MAX_NR_GROUP; inputNr++) {
            Types type = Types.values()[Types.Input01.ordinal() + inputNr - 1];
            values.putAll(currentInputValues(String.format("VirtualMeter\\Group%d\\I%d", groupNr, inputNr), type));
        }

        values.put(
                String.format("VirtualMeter\\Group%d\\OverRange\\OverRange", groupNr),
                ValueType.valueOf(Values.I_Violation, Types.SUM13)
        );

        values.putAll(powerValues(String.format("VirtualMeter\\Group%d", groupNr), Types.SUM13));
        values.putAll(currentOrMultifunctionalGroupValues(String.format("VirtualMeter\\Group%d", groupNr)));
        values.putAll(energyValues(String.format("VirtualMeter\\Group%d", groupNr), Types.SUM13));

        return values;
    }

    /**
     * Builds the IG3 subtree for the multifunctional layout, with the same group values as a
     * current group but per-input values typed by MultiFunctionalInput1..4.
     */
    private static Map<String, ValueType> multifunctionalGroupValues() {
        Map<String, ValueType> values = new HashMap<>();

        for (int inputNr = MULTIFUNCT_INPUTS_MIN_NR; inputNr <= MULTIFUNCT_INPUTS_MAX_NR; inputNr++) {
            Types type = Types.values()[Types.MultiFunctionalInput1.ordinal() + inputNr - 1];
            values.putAll(currentInputValues(String.format("Measurements\\IG3\\I%d", inputNr), type));
        }

        values.put("Measurements\\IG3\\OverRange\\OverRange", ValueType.valueOf(Values.I_Violation, Types.SUM13));

        values.putAll(powerValues("Measurements\\IG3", Types.SUM13));

        values.putAll(currentOrMultifunctionalGroupValues("Measurements\\IG3"));
        values.putAll(energyValues("Measurements\\IG3", Types.SUM13));

        return values;
    }

    /**
     * Each digital input gets four paths (state, pulse counter, S0 energy, S0 rate), numbered
     * DigitalIn1..DigitalIn4 from a zero-based loop index.
     */
    private static Map<String, ValueType> digitalInputValues() {
        Map<String, ValueType> values = new HashMap<>();
        for (int inputIndex = 0; inputIndex < DIG_INPUTS_NR; inputIndex++) {
            Types input = Types.values()[Types.DigitalIn1.ordinal() + inputIndex];
            values.put(String.format("Io\\DigitalIn%d\\State", inputIndex + 1), ValueType.valueOf(
                    Values.BinInp_State, input
            ));
            values.put(String.format("Io\\DigitalIn%d\\S0PulseCounter", inputIndex + 1), ValueType.valueOf(
                    Values.BinInp_Counter, input
            ));
            values.put(String.format("Io\\DigitalIn%d\\S0Counter", inputIndex + 1), ValueType.valueOf(
                    Values.BinInp_S0Energy, input
            ));
            values.put(String.format("Io\\DigitalIn%d\\S0Power", inputIndex + 1), ValueType.valueOf(
                    Values.BinInp_S0Rate, input
            ));
        }
        return values;
    }

    /**
     * One state path per digital output, DigitalOut1..DigitalOut4.
     */
    private static Map<String, ValueType> digitalOutputValues() {
        Map<String, ValueType> values = new HashMap<>();
        for (int outputNr = 0; outputNr < DIG_OUTPUTS_NR; outputNr++) {
            Types output = Types.values()[Types.DigitalOut1.ordinal() + outputNr];
            values.put(String.format("Io\\DigitalOut%d\\State", outputNr + 1), ValueType.valueOf(
                    Values.BinOutput_State, output
            ));
        }
        return values;
    }

    /**
     * Adds IG3 values specific to multifunctional inputs: temperature, resistance,
     * residual-current flags and the actual threshold.
     */
    private static Map<String, ValueType> multifunctionalInputValues() {
        Map<String, ValueType> values = new HashMap<>();
        for (int inputNr = 0; inputNr < MULTIFUNCT_INPUTS_MAX_NR; inputNr++) {
            Types input = Types.values()[Types.MultiFunctionalInput1.ordinal() + inputNr];
            values.put(String.format("Measurements\\IG3\\I%d\\TempSensor\\T", inputNr + 1), ValueType.valueOf(
                    Values.Temperature, input
            ));
            values.put(String.format("Measurements\\IG3\\I%d\\R", inputNr + 1), ValueType.valueOf(
                    Values.Resistance, input
            ));
            values.put(String.format("Measurements\\IG3\\I%d\\Rcm\\Warning", inputNr + 1), ValueType.valueOf(
                    Values.OverCurrentWarnFlag, input
            ));
            values.put(String.format("Measurements\\IG3\\I%d\\Rcm\\Violation", inputNr + 1), ValueType.valueOf(
                    Values.OverCurrentStateFlag, input
            ));
            values.put(String.format("Measurements\\IG3\\I%d\\Rcm\\ViolationNotAcked", inputNr + 1), ValueType.valueOf(
                    Values.OverCurrentAlarmFlag, input
            ));
            values.put(String.format("Measurements\\IG3\\I%d\\Rcm\\Threshold\\Actual", inputNr + 1), ValueType.valueOf(
                    Values.OverCurrentLimit, input
            ));
            // The toggle is read once here during class initialization, so the broken-connection
            // path exists only if RCM was active at class load.
            if (RcmConfiguration.isRcmToggleActive()) {
                values.put(String.format("Measurements\\IG3\\I%d\\Rcm\\BreakDetection\\Broken", inputNr + 1),
                        ValueType.valueOf(Values.BrokenConnectDiffCurrTransf, input)
                );
            }
        }
        return values;
    }

    /**
     * Per-input scalar set under basePath: RMS, distortion, crest, complex parts, overrange,
     * power, energy and health-check values, with load percentage only under the additional
     * measurement toggle.
     */
    private static Map<String, ValueType> currentInputValues(String basePath, Types type) {
        Map<String, ValueType> values = new HashMap<>();
        values.put(String.format("%s\\IRms", basePath), ValueType.valueOf(Values.I_Effective, type));
        values.put(String.format("%s\\IThd", basePath), ValueType.valueOf(
                Values.TotalHarmonicDisturbation_I, type
        ));
        values.put(String.format("%s\\ITdd", basePath), ValueType.valueOf(Values.TDD, type));
        values.put(String.format("%s\\IHarmonics", basePath), ValueType.valueOf(Values.Harmonics_I, type));
        values.put(String.format("%s\\ICrest", basePath), ValueType.valueOf(Values.I_CrestFactor, type));
        values.put(String.format("%s\\IComplexRe", basePath), ValueType.valueOf(Values.I_Real, type));
        values.put(String.format("%s\\IComplexIm", basePath), ValueType.valueOf(Values.I_Img, type));
        values.put(String.format("%s\\OverRange", basePath), ValueType.valueOf(Values.I_Violation, type));
        if (TOGGLE_ADDITIONAL_MEAS_VALUES) {
            values.put(String.format("%s\\ILoad", basePath), ValueType.valueOf(Values.I_LoadPct, type));
        }

        // Power and energy keys are basePath plus a suffix, so for an input they sit below its
        // I1..I4 segment and do not overlap the group-level keys.
        values.putAll(powerValues(basePath, type));
        values.putAll(energyValues(basePath, type));
        values.put(String.format("%s\\HealthCheckDiagnosis\\ULPERms", basePath), ValueType.valueOf(
                Values.VoltageDetection, type
        ));
        values.put(String.format("%s\\HealthCheckDiagnosis\\VoltageMismatch", basePath), ValueType.valueOf(
                Values.HealthCheckStatus, type
        ));
        values.put(String.format("%s\\HealthCheckDiagnosis\\VoltageMismatchNotAcked", basePath),
                ValueType.valueOf(Values.HealthCheckStatusHistoric, type)
        );
        values.put(String.format("%s\\HealthCheckDiagnosis\\RatedCurrentExceeded", basePath), ValueType.valueOf(
                Values.RatedCurrentExceeded, type
        ));

        return values;
    }

    /**
     * ImmutableMap.Builder rejects duplicate keys at build time, so adding a suffix already listed
     * would fail class initialization.
     */
    private static Map<String, ValueType> powerValues(String basePath, Types type) {
        return ImmutableMap.<String, ValueType>builder()
                .put(String.format("%s\\P", basePath), ValueType.valueOf(Values.PowerActive, type))
                .put(String.format("%s\\P1", basePath), ValueType.valueOf(Values.PowerActivefund, type))
                .put(String.format("%s\\PF", basePath), ValueType.valueOf(Values.Powerfactor, type))
                .put(String.format("%s\\PF1", basePath), ValueType.valueOf(Values.CosPhi, type))
                .put(String.format("%s\\Q", basePath), ValueType.valueOf(Values.PowerReactive, type))
                .put(String.format("%s\\Q1", basePath), ValueType.valueOf(Values.PowerReactivefund, type))
                .put(String.format("%s\\S", basePath), ValueType.valueOf(Values.PowerApparent, type))
                .put(String.format("%s\\D", basePath), ValueType.valueOf(Values.PowerDistortion, type))
                .build();
    }

    /**
     * Group totals shared by current and multifunctional groups: IRms uses Types.SUM13ARTH while
     * INCalc maps the same I_Effective value with Types.SUM13.
     */
    private static Map<String, ValueType> currentOrMultifunctionalGroupValues(String basePath) {
        Map<String, ValueType> values = new HashMap<>();
        values.put(String.format("%s\\SymPositive", basePath), ValueType.valueOf(
            Values.PositivePhaseSeq_I, Types.SUM13
        ));
        values.put(String.format("%s\\SymNegative", basePath), ValueType.valueOf(
                Values.NegativePhaseSeq_I, Types.SUM13
        ));
        values.put(String.format("%s\\SymZero", basePath), ValueType.valueOf(Values.ZeroPhaseSeq_I, Types.SUM13));
        values.put(String.format("%s\\IRms", basePath), ValueType.valueOf(
                Values.I_Effective, Types.SUM13ARTH
        ));
        values.put(String.format("%s\\INCalc", basePath), ValueType.valueOf(Values.I_Effective, Types.SUM13));
        if (TOGGLE_ADDITIONAL_MEAS_VALUES) {
            values.put(String.format("%s\\IAvg", basePath), ValueType.valueOf(
                Values.I_CurrentsAvg, Types.SUM13
            ));
            values.put(String.format("%s\\ILoadAvg", basePath), ValueType.valueOf(
                Values.I_LoadPctAvg, Types.SUM13
            ));
            values.put(String.format("%s\\IThdAvg", basePath), ValueType.valueOf(
                Values.I_THDAvg, Types.SUM13
            ));
            values.put(String.format("%s\\ITddAvg", basePath), ValueType.valueOf(
                Values.I_TDDAvg, Types.SUM13
            ));
            values.put(String.format("%s\\SymUnbalance", basePath), ValueType.valueOf(
                Values.Unbalance_I, Types.SUM13
            ));
        }
        return values;
    }

    /**
     * Nine energy entries under "<basePath>\Energies\Base"; like powerValues the builder fails on
     * duplicate keys.
     */
    private static Map<String, ValueType> energyValues(String basePath, Types type) {
        return ImmutableMap.<String, ValueType>builder()
                .put(String.format("%s\\Energies\\Base\\WP", basePath), ValueType.valueOf(
                        Values.ActiveEnergy, type
                ))
                .put(String.format("%s\\Energies\\Base\\WP_Cons", basePath), ValueType.valueOf(
                        Values.ActiveEnergyConsumed, type
                ))
                .put(String.format("%s\\Energies\\Base\\WP_Supp", basePath), ValueType.valueOf(
                        Values.ActiveEnergySupplied, type
                ))
                .put(String.format("%s\\Energies\\Base\\WQ", basePath), ValueType.valueOf(
                        Values.ReactiveEnergy, type
                ))
                .put(String.format("%s\\Energies\\Base\\WQ_ConsCap", basePath), ValueType.valueOf(
                        Values.ReactiveEnergyCapConsumed, type
                ))
                .put(String.format("%s\\Energies\\Base\\WQ_ConsInd", basePath), ValueType.valueOf(
                        Values.ReactiveEnergyIndConsumed, type
                ))
                .put(String.format("%s\\Energies\\Base\\WQ_SuppCap", basePath), ValueType.valueOf(
                        Values.ReactiveEnergyCapSupplied, type
                ))
                .put(String.format("%s\\Energies\\Base\\WQ_SuppInd", basePath), ValueType.valueOf(
                        Values.ReactiveEnergyIndSupplied, type
                ))
                .put(String.format("%s\\Energies\\Base\\WS", basePath), ValueType.valueOf(
                        Values.ApparentEnergy, type
                ))
                .build();
    }

    /**
     * Paths present in neither table are logged at FINE level and yield empty. For
     * "Measurements\IG3\I1\IRms", found in both tables, a true flag returns the
     * MultiFunctionalInput1 type and false returns the VALUEMAP entry. A path present only in the
     * multifunctional table, such as "...\I1\R", yields empty without logging when the flag is
     * false.
     */
    public static Optional<ValueType> convertPathToVType(String browsePath, boolean deviceHasMultifunctionalGroup) {
        if (!VALUEMAP.containsKey(browsePath) && !MULTIFUNCTIONAL_VALUEMAP.containsKey(browsePath)) {
            Logger.getLogger(OpcPathValueTypeMap.class.getName()).log(
                    Level.FINE,
                    "No mapping of value type for path {0} present.",
                    new Object[]{browsePath}
            );
            return Optional.empty();
        }
        ValueType vt = VALUEMAP.get(browsePath);
        ValueType multifunctionalValueType = MULTIFUNCTIONAL_VALUEMAP.get(browsePath);

        if (deviceHasMultifunctionalGroup && multifunctionalValueType != null) {
            return Optional.of(multifunctionalValueType);
        }
        return Optional.ofNullable(vt);
    }

    /**
     * Defaults to preferring the multifunctional table.
     */
    public static Optional<ValueType> convertPathToVType (String browsePath) {
        return convertPathToVType(browsePath, true);
    }

    /**
     * Resolves a path to the value types it carries: a singleton for scalar types, or a harmonic
     * set for paths whose type is a base harmonic or interharmonic. Unknown paths give an empty
     * set.
     */
    public static Set<ValueType> valuesForPath(int modulePosition, String path, ValuesHelper.UMG80X rootType) {
        // Only the base module can have the multifunctional group, so module paths resolve through
        // VALUEMAP alone.
        Optional<ValueType> valueTypeOpt = convertPathToVType(path, modulePosition == BASEMODULE_INDEX);

        if (!valueTypeOpt.isPresent()) {
            return Collections.emptySet();
        }
        ValueType valueType = valueTypeOpt.get();
        // The voltage harmonic paths map to these base types in VALUEMAP, so reaching past this
        // check means the set must come from a harmonic table.
        if (!Values.Harmonics_I.equals(valueType.getValue())
                && !Values.Harmonics_U.equals(valueType.getValue())
                && !Values.interHarmonics_U.equals(valueType.getValue())
        ) {
            return Collections.singleton(valueType);
        }
        boolean isCurrentHarmonicValue = Values.Harmonics_I.equals(valueType.getValue())
                || Values.isCurrentHarmonic(valueType.getValue());
        // Voltage harmonics and base-device current harmonics use the per-kind table; any kind
        // other than UMG801 falls to HARMONICS_UMG800, which has no current entries and returns an
        // empty set for current paths.
        if (modulePosition == BASEMODULE_INDEX || !isCurrentHarmonicValue) {
            return rootType == ValuesHelper.UMG80X.UMG801
                    ? HARMONICS.getOrDefault(path, Collections.emptySet())
                    : HARMONICS_UMG800.getOrDefault(path, Collections.emptySet());
        }
        // Module current harmonics exist only for IG1 and IG2 paths; other module paths give an
        // empty set.
        return CURRENT_HARMONICS_ON_MODULES.getOrDefault(path, Collections.emptySet());
    }

    /**
     * Plain lookup keyed by "VirtualMeter\GroupN\In\IHarmonics"; unknown paths give an empty set.
     */
    public static Set<ValueType> harmonicValuesForVirtualMeter(String path) {
        return CURRENT_HARMONICS_VIRTUAL_METER.getOrDefault(path, Collections.emptySet());
    }

    /**
     * Reverse lookup by scanning each table and collecting every path that maps to or contains the
     * type; it does not deduplicate, so a path can be listed more than once.
     */
    public static List<String> convertToPaths(ValueType valueType, ValuesHelper.UMG80X rootType) {
        List<String> paths = new ArrayList<>();
        // The order of the scans fixes the order of the result: scalar table, per-kind harmonics,
        // multifunctional table, module harmonics, then virtual meter harmonics.
        VALUEMAP.forEach((path, vt) -> {
            if (valueType.equals(vt)) {
                paths.add(path);
            }
        });
        // Only the table for the given device kind is scanned, matching the choice in
        // valuesForPath.
        if (rootType == ValuesHelper.UMG80X.UMG801) {
            HARMONICS.forEach((path, valueTypes) -> {
                if (valueTypes.contains(valueType)) {
                    paths.add(path);
                }
            });
        } else {
            HARMONICS_UMG800.forEach((path, valueTypes) -> {
                if (valueTypes.contains(valueType)) {
                    paths.add(path);
                }
            });
        }
        // IG3 paths that also appear in VALUEMAP are added again here when the multifunctional
        // type equals the requested one.
        MULTIFUNCTIONAL_VALUEMAP.forEach((path, vt) -> {
            if (valueType.equals(vt)) {
                paths.add(path);
            }
        });
        // Scanned for every device kind, so IG1 and IG2 harmonic paths can appear twice: once from
        // HARMONICS and once here.
        CURRENT_HARMONICS_ON_MODULES.forEach((path, valueTypes) -> {
            if (valueTypes.contains(valueType)) {
                paths.add(path);
            }
        });
        // All 32 groups share Input01..Input04 types, so one value type can return up to 32
        // virtual meter paths, and these are included even when the virtual meter toggle is off.
        CURRENT_HARMONICS_VIRTUAL_METER.forEach((path, valueTypes) -> {
            if (valueTypes.contains(valueType)) {
                paths.add(path);
            }
        });
        return paths;
    }
}
