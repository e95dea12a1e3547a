/*
 * Describes the harmonic and interharmonic voltage and current values of the SWK105 as a set of
 * sublists. Each sublist holds one base harmonic IValue, a run of consecutive legacy Values
 * constants and the legacy line types it applies to. The static initializer builds these sublists
 * once, capping every run length by both a device limit and the length of the legacy range. Every
 * query then scans all sublists, asking either whether any one matches or using the first match
 * found.
 */
package de.telranix.pasw.device.impl.swk105base.valuelist;

import de.telranix.pasw.device.impl.swk105base.valuelist.helper.ValueListHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Contains all harmonic values.
 */
public class ValueListHarmonic {
    private final static ValueListHarmonic INSTANCE = new ValueListHarmonic();

    /**
     * A HashSet of sublists with no equals override in the shown code, so every added sublist is
     * kept. Iteration order is unspecified, which decides which sublist "first" refers to below.
     */
    private final static Set<ValueListSubHarmonic> HARMONICS_SUBLIST;

    /**
     * Device limits on harmonic count: the base device allows 127 and a module allows 63.
     */
    private static final int HARM_MAX_BASEDEVICE = 127;
    private static final int HARM_MAX_MODULE = 63;

    /**
     * This is the number of legacy constants from Harmonic_U_0 to Harmonic_U_99 inclusive,
     * assuming they are declared consecutively. The +1 makes the range inclusive; for example,
     * ordinals 40 and 139 would give 100.
     */
    private final static int HARM_MAX_GRIDVIS = Values.Harmonic_U_99.ordinal() - Values.Harmonic_U_0.ordinal() + 1;

    private static final int HARM_MAX_VOLTAGE = HARM_MAX_BASEDEVICE;

    private static final int HARM_MAX_CURRENT_BASE = HARM_MAX_BASEDEVICE;
    private static final int HARM_MAX_CURRENT_MODULE = HARM_MAX_MODULE;

    static {
        // Voltage lines, current lines and system lines are added in turn, each as a pair of
        // harmonic and interharmonic sublists.
        final Set<ValueListSubHarmonic> valueMap = new HashSet<>();

        addVoltageForLines(valueMap);

        addHarmonicsForCurrent(valueMap);

        addCurrentN(valueMap);

        /* All needed harmonic informations are now collected. */
        HARMONICS_SUBLIST = valueMap;
    }

    private static void addVoltageForLines (final Set<ValueListSubHarmonic> mapList) {
        final Map<IType, Types> voltageLineMap = ValueListHelper.buildVoltageLineMap();

        final IValueBuilder iValueHarm = ValueBuilder.of(Voltage.HarmonicVoltage);
        final IValueBuilder iValueInterHarm = ValueBuilder.of(Voltage.InterHarmonicVoltage);

        // Math.min keeps the run within the legacy range even though the device limit is 127. The
        // interharmonic run gets the same length, starting at interHarmonic_U_0.
        addHarmonic(iValueHarm, Math.min(HARM_MAX_VOLTAGE, HARM_MAX_GRIDVIS), Values.Harmonic_U_0, voltageLineMap, mapList);
        addHarmonic(iValueInterHarm, Math.min(HARM_MAX_VOLTAGE, HARM_MAX_GRIDVIS), Values.interHarmonic_U_0, voltageLineMap, mapList);
    }

    private static void addHarmonic (final IValueBuilder valueHarm,
                                     final int maxHarmIndex,
                                     final Values baseHarmonic,
                                     final Map<IType, Types> lineMap,
                                     final Set<ValueListSubHarmonic> mapList) {
        // EnumSet.copyOf throws IllegalArgumentException on an empty collection that is not an
        // EnumSet, so every line map passed in must contain at least one entry. The copy also
        // gives each sublist its own type set.
        mapList.add(new ValueListSubHarmonic(valueHarm.build(), maxHarmIndex, baseHarmonic, EnumSet.copyOf(lineMap
                .values())));
    }

    /**
     * System lines get two pairs of sublists: one over the base-device line map capped at 127, and
     * one over the module line map capped at 63.
     */
    private static void addCurrentN (final Set<ValueListSubHarmonic> mapList) {
        addHarmonicsCurrent(HARM_MAX_CURRENT_BASE, ValueListHelper.buildSystemsLineMapBase(), mapList);
        addHarmonicsCurrent(HARM_MAX_CURRENT_MODULE, ValueListHelper.buildSystemsLineMapModule(), mapList);
    }

    private static void addHarmonicsForCurrent (final Set<ValueListSubHarmonic> mapList) {
        addHarmonicsCurrent(HARM_MAX_CURRENT_BASE, ValueListHelper.buildCurrentLineMapBase(), mapList);
        addHarmonicsCurrent(HARM_MAX_CURRENT_MODULE, ValueListHelper.buildCurrentLineMapModule(), mapList);
    }

    /**
     * For example, with maxHarmonic 63 and HARM_MAX_GRIDVIS at least 63, this creates two sublists
     * of 63 constants each, starting at Harmonic_I_0 and interHarmonic_I_0, both covering the
     * types in inputs.
     */
    private static void addHarmonicsCurrent (final int maxHarmonic,
                                             final Map<IType, Types> inputs,
                                             final Set<ValueListSubHarmonic> mapList) {
        final IValueBuilder ivalueHarm = ValueBuilder.of(Current.HarmonicCurrent);
        final IValueBuilder ivalueInterHarm = ValueBuilder.of(Current.InterHarmonicCurrent);

        addHarmonic(ivalueHarm, Math.min(maxHarmonic, HARM_MAX_GRIDVIS), Values.Harmonic_I_0, inputs, mapList);
        addHarmonic(ivalueInterHarm, Math.min(maxHarmonic, HARM_MAX_GRIDVIS), Values.interHarmonic_I_0, inputs, mapList);
    }

    /**
     * True when any sublist accepts the value. The three overloads differ only in which sublist
     * test they call.
     */
    public boolean isContained (final IValue value) {
        return HARMONICS_SUBLIST.stream().filter(list -> list.isContained(value)).findFirst().isPresent();
    }

    public boolean isContained (final ValueType vtype) {
        return HARMONICS_SUBLIST.stream().filter(list -> list.isContained(vtype)).findFirst().isPresent();
    }

    public boolean isContained (final Values value) {
        return HARMONICS_SUBLIST.stream().filter(list -> list.isContained(value)).findFirst().isPresent();
    }

    public ValueType convertIValueToLegacy (final IValue value) {
        // Uses the first sublist that accepts the value. Its type set decides the result, and null
        // is returned when none accepts it.
        return HARMONICS_SUBLIST.stream().filter(list -> list.isContained(value)).findFirst().map(list -> list.convertIValueToLegacy(value)).orElse(null);
    }

    public IValue convertLegacyToIValue (final ValueType vType) {
        // Each sublist converts through the same importer, so which matching sublist is found
        // first does not change the result; null is returned when none matches.
        return HARMONICS_SUBLIST.stream().filter(list -> list.isContained(vType)).findFirst().map(list -> list.convertLegacyToIValue(vType)).orElse(null);
    }

    public static ValueListHarmonic getInstance () {
        return INSTANCE;
    }

    public Set<Values> getValues () {
        // Builds a new set on every call, containing the union of all sublist ranges.
        return HARMONICS_SUBLIST.stream().flatMap(list -> list.getValues().stream()).distinct().collect(Collectors.toSet());
    }

    public Set<Types> getTypes (final Values value) {
        // Merges the types of every sublist whose range holds the value. For example, Harmonic_I_0
        // lies in both the base and module current sublists, so the types of both are combined.
        return HARMONICS_SUBLIST.stream().filter(list -> list.isContained(value)).filter(list -> list.getTypes(value) != null).flatMap(list -> list.getTypes(value).stream()).distinct().collect(Collectors.toSet());
    }
}
