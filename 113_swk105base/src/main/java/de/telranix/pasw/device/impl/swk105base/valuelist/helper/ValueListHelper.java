/*
 * Builds lookup tables that pair typed channel descriptors (IType) with legacy Types constants,
 * then uses those tables to fill a map from new values to legacy ValueType. A builder method first
 * yields a type map for voltage lines, current inputs or sum channels. The map and a legacy Values
 * constant then go to addToMap, which adds one value entry per mapped type. Pairs without a legacy
 * type or legacy value are skipped, so callers can pass placeholder entries without extra checks.
 */
package de.telranix.pasw.device.impl.swk105base.valuelist.helper;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.lightweight.ITypeToken;
import de.telranix.pasw.value.core.api.lightweight.IValueToken;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

@SuppressWarnings("PMD.ProhibitPublicStaticMethods")
public final class ValueListHelper {
    private static final int MAX_NR_MODULES = 5;
    private static final int BASE_CURRENT_CHANNEL = 12;
    private static final int MODULE_CURRENT_CHANNEL = 8;
    /**
     * Works out to 12 + 5 * 8 = 52, the highest current input index also reserved in
     * buildCurrentLineMap.
     */
    private static final int MAX_CURRENT_CHANNEL = BASE_CURRENT_CHANNEL + MAX_NR_MODULES * MODULE_CURRENT_CHANNEL;

    private ValueListHelper() {
        // Utility class
    }

    /**
     * Maps the three phase and three phase-to-phase voltage types one to one onto the legacy
     * constants of the same name.
     */
    public static Map<IType, Types> buildVoltageLineMap() {
        Map<IType, Types> voltageLineMap = new HashMap<>();
        addToTypeMap(Types.L1, TypeBuilder.of(Type.L1).build(), voltageLineMap);
        addToTypeMap(Types.L2, TypeBuilder.of(Type.L2).build(), voltageLineMap);
        addToTypeMap(Types.L3, TypeBuilder.of(Type.L3).build(), voltageLineMap);
        addToTypeMap(Types.L2L1, TypeBuilder.of(Type.L2L1).build(), voltageLineMap);
        addToTypeMap(Types.L3L2, TypeBuilder.of(Type.L3L2).build(), voltageLineMap);
        addToTypeMap(Types.L1L3, TypeBuilder.of(Type.L1L3).build(), voltageLineMap);
        return voltageLineMap;
    }

    /**
     * Covers current inputs 1 to 36 on both base and modules, then reserves indices 37 to 52 with
     * no legacy counterpart.
     */
    public static Map<IType, Types> buildCurrentLineMap() {
        Map<IType, Types> currentLineMap = new HashMap<>();
        // Strom Base
        addToTypeMap(EnumSet.range(Types.Input01, Types.Input12), Types.Input01, Type.Input, 1, currentLineMap);

        // Modules (S1-S5)
        addToTypeMap(EnumSet.range(Types.Input13, Types.Input20), Types.Input13, Type.Input, 13, currentLineMap);
        // Each input in this range gets index 21 plus its ordinal distance from Input21, so the
        // enum order sets the numbering.
        addToTypeMap(EnumSet.range(Types.Input21, Types.Input36), Types.Input21, Type.Input, 21, currentLineMap);

        // Initialisiere mit null, da die Geräte-Variante unbekannt ist und darum feste Indizes gesetzt werden
        for (int i = 37; i <= 52; i++) {
            // A null legacy type makes getValueType return null, so addToMap adds no value for
            // these keys while they stay in the type map.
            currentLineMap.put(TypeBuilder.of(Type.Input).index(i).build(), null);
        }
        return currentLineMap;
    }

    /**
     * Holds only the twelve base inputs, at indices 1 to 12.
     */
    public static Map<IType, Types> buildCurrentLineMapBase() {
        Map<IType, Types> currentLineMap = new HashMap<>();
        // Strom Base
        addToTypeMap(EnumSet.range(Types.Input01, Types.Input12), Types.Input01, Type.Input, 1, currentLineMap);
        return currentLineMap;
    }

    /**
     * Same module input mapping as buildCurrentLineMap, but with no reserved indices 37 to 52.
     */
    public static Map<IType, Types> buildCurrentLineMapModule() {
        Map<IType, Types> currentLineMap = new HashMap<>();
        // Modules (S1-S5)
        addToTypeMap(EnumSet.range(Types.Input13, Types.Input20), Types.Input13, Type.Input, 13, currentLineMap);
        addToTypeMap(EnumSet.range(Types.Input21, Types.Input36), Types.Input21, Type.Input, 21, currentLineMap);

        for (int i = 37; i <= 52; i++) {
        }
        return currentLineMap;
    }

    /**
     * Sum channels SumChannel1 to SumChannel10 map to indices 1 to 10 by ordinal offset.
     */
    public static Map<IType, Types> buildSystemsLineMap() {
        Map<IType, Types> systemMap = new HashMap<>();
        addToTypeMap(EnumSet.range(Types.SumChannel1, Types.SumChannel10), Types.SumChannel1, Type.SumChannel, 1,
                systemMap);
        for (int i = 11; i <= 14; i++) {
        }
        return systemMap;
    }

    /**
     * Base variant, limited to sum channels 1 to 3.
     */
    public static Map<IType, Types> buildSystemsLineMapBase() {
        Map<IType, Types> systemMap = new HashMap<>();
        addToTypeMap(EnumSet.range(Types.SumChannel1, Types.SumChannel3), Types.SumChannel1, Type.SumChannel, 1,
                systemMap);
        return systemMap;
    }

    /**
     * Module variant, starting at index 4 so the numbers follow on from the base channels.
     */
    public static Map<IType, Types> buildSystemsLineMapModule() {
        Map<IType, Types> systemMap = new HashMap<>();
        addToTypeMap(EnumSet.range(Types.SumChannel4, Types.SumChannel10), Types.SumChannel4, Type.SumChannel, 4,
                systemMap);
        for (int i = 11; i <= 13; i++) {
        }
        return systemMap;
    }

    private static void addToTypeMap(Set<Types> legacyTypes, Types startType, ITypeToken iTypeToken, int startIndex,
            Map<IType, Types> newToOld) {
        legacyTypes.stream().forEach(type -> {
            // Example: a constant two ordinals after startType with startIndex 13 gets index 15.
            int index = (type.ordinal() - startType.ordinal()) + startIndex;
            IType iType = TypeBuilder.of(iTypeToken).index(index).build();
            newToOld.put(iType, type);
        });
    }

    /**
     * Maps one legacy constant onto an IType the caller has already built.
     */
    private static void addToTypeMap(Types legacyType, IType iType, Map<IType, Types> newToOld) {
        newToOld.put(iType, legacyType);
    }

    /**
     * Wraps the token in a builder and hands it to the builder overload.
     */
    public static void addToMap(IValueToken iValue, Values legacy, Map<IType, Types> typeMap,
            Map<IValue, ValueType> valueMap) {
        addToMap(ValueBuilder.of(iValue), legacy, typeMap, valueMap);
    }

    public static void addToMap(IValueBuilder iValue, Values legacy, Map<IType, Types> typeMap,
            Map<IValue, ValueType> valueMap) {
        typeMap.entrySet().stream()
                .forEach(t -> Optional.ofNullable(getValueType(legacy, t.getValue())).ifPresent(type -> {
                    // The same builder is retyped with each key before build, so each entry gets
                    // its own value and legacy ValueType.
                    ValueType oldType = valueMap.put(iValue.type(t.getKey()).build(), type);
                }));
    }

    private static ValueType getValueType(Values value, Types type) {
        // Returns null instead of calling ValueType.valueOf when either argument is missing, which
        // the callers treat as 'skip'.
        return (value != null && type != null) ? ValueType.valueOf(value, type) : null;
    }

    /**
     * Adds one value with a single type token, without a type map, wrapping the token in a builder
     * first.
     */
    public static void addOneLineToMap(IValueToken iValue, Values legacy, ITypeToken iType, Types type,
            Map<IValue, ValueType> valueMap) {
        addOneLineToMap(ValueBuilder.of(iValue), legacy, iType, type, valueMap);
    }

    private static void addOneLineToMap(IValueBuilder iValue, Values legacy, ITypeToken iType, Types type,
            Map<IValue, ValueType> valueMap) {
        Optional.ofNullable(getValueType(legacy, type)).ifPresent(valueType -> {
            // Adds nothing when legacy or type is null.
            ValueType oldType = valueMap.put(iValue.type(iType).build(), valueType);
        });
    }
}
