/*
 * Builds, once at class load, a fixed lookup from a value/type pair to the set of subtypes the
 * device offers for it, and answers queries with an empty set for any pair not listed. The static
 * initializer passes a fresh HashMap to fillSubTypeMap, which registers each pair through
 * putValue, and then wraps the filled map read-only before any caller can reach it. A few subtype
 * sets are built once and shared by reference among many keys. getValueSubTypes only reads this
 * map, so the only call order that matters is class initialization before the first query.
 */
package de.telranix.pasw.device.umg96rm.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Mapping von {@code ValueType} auf {@code Set<ValueSubType>}. Alle bekannten Kombinationen
 * von {@link Values} und {@link Types} sind zu einer Menge von {@code ValueSubType} gespeichert.
 * Für alle nicht einbezogenen Kombinationen werden entsprechend leere Mengen zurückgegeben
 * ({@link Collections#emptySet()}).
 */
public final class ValueSubTypesMap {
    /**
     * Filled only during static initialization. The unmodifiable wrapper blocks put and remove
     * through this reference, but its values are the shared set instances themselves, not copies.
     */
    private static final Map<ValueType, Set<ValueSubType>> MAP_VTYPE2VALUESUBTYPES;

    static {
        // HashMap rounds an initial capacity of 550 up to 1024 buckets. With the default load
        // factor of 0.75 it resizes only past 768 entries, so the fill runs without rehashing
        // while the table stays below that.
        final Map<ValueType, Set<ValueSubType>> mymap = new HashMap<>(550);
        // Filling must finish before the map is wrapped. An exception here, such as an
        // EnumSet.range whose ends are in reverse declaration order, surfaces as
        // ExceptionInInitializerError and leaves the class unusable.
        fillSubTypeMap(mymap);
        MAP_VTYPE2VALUESUBTYPES = Collections.unmodifiableMap(mymap);
    }

    /**
     * Private so the class is used only through its static lookup.
     */
    private ValueSubTypesMap() {
    }

    /**
     * Füllt die Map mit den für die jeweiligen Value/Types-Kombinationen möglichen Subtypen.
     * Die Subtyp-Mengen werden dabei von mehreren Einträgen gemeinsam genutzt.
     *
     * @param mymap zu füllende Map
     */
    private static void fillSubTypeMap(final Map<ValueType, Set<ValueSubType>> mymap) {
        // Holds only the actual measured value. EnumSet iterates in enum declaration order, while
        // the LinkedHashSets below keep insertion order. For example, subtypeset2 yields
        // ACTMEASVALUE, AVGVALUE, MINVALUE, MAXVALUE.
        final Set<ValueSubType> subtypeset1 = EnumSet.of(ValueSubType.ACTMEASVALUE);
        final Set<ValueSubType> subtypeset2 = new LinkedHashSet<>(4);
        subtypeset2.add(ValueSubType.ACTMEASVALUE);
        subtypeset2.add(ValueSubType.AVGVALUE);
        subtypeset2.add(ValueSubType.MINVALUE);
        subtypeset2.add(ValueSubType.MAXVALUE);
        // Swaps the minimum for the maximum of the average. In this method it is used only for
        // PowerActive, per phase and for SUM13.
        final Set<ValueSubType> subtypeset3 = new LinkedHashSet<>(4);
        subtypeset3.add(ValueSubType.ACTMEASVALUE);
        subtypeset3.add(ValueSubType.AVGVALUE);
        subtypeset3.add(ValueSubType.MAXVALUE);
        subtypeset3.add(ValueSubType.MAXAVGVALUE);
        // Has no minimum and no maximum average. It is used for current harmonics, the
        // fundamental, apparent and distortion powers, current THD, TDD and the current sequences.
        final Set<ValueSubType> subtypeset4 = new LinkedHashSet<>(3);
        subtypeset4.add(ValueSubType.ACTMEASVALUE);
        subtypeset4.add(ValueSubType.AVGVALUE);
        subtypeset4.add(ValueSubType.MAXVALUE);
        final Set<ValueSubType> subtypeset5 = new LinkedHashSet<>(2);
        subtypeset5.add(ValueSubType.ACTMEASVALUE);
        subtypeset5.add(ValueSubType.MAXVALUE);
        /*
         * Overall-Frequency:
         * Frequency = { Types.Overall, Messwert, Mittelwert, Minimum, Maximum }
         */
        putValue(Values.Frequency, Types.Overall, subtypeset2, mymap);
        /*
         * Sequenzen ohne Phase:
         * ZeroPhaseSeq {Overall, Messwert, Mittelwert, Minimum, Maximum}
         * NegativePhaseSeq { Overall, Messwert, Mittelwert, Minimum, Maximum }
         * PositivePhaseSeq { Overall, Messwert, Mittelwert, Minimum, Maximum }
         */
        putValue(Values.ZeroPhaseSeq, Types.Overall, subtypeset2, mymap);
        putValue(Values.NegativePhaseSeq, Types.Overall, subtypeset2, mymap);
        putValue(Values.PositivePhaseSeq, Types.Overall, subtypeset2, mymap);
        /*
         * L1/2/3 können alle (dienen als Gruppierung für nachfolgende Values)
         */
        final Set<Types> typeset = EnumSet.of(Types.L1, Types.L2, Types.L3);
        // Registers the same block of values once per phase. Each key includes the phase type, so
        // the three passes never overwrite each other, and iteration order does not affect the
        // result.
        for (final Types type : typeset) {
            /*
             * Messwerte, Mittelwert, Minimum, Maximum
             */
            putValue(Values.U_Effective, type, subtypeset2, mymap);
            // EnumSet.range includes both ends and every constant declared between them in Values.
            // A constant added inside that span therefore gets an entry for each phase
            // automatically, while a range whose start is declared after its end throws.
            EnumSet<Values> FFT = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_39);
            for (final Values value : FFT) {
                putValue(value, type, subtypeset2, mymap);
            }
            putValue(Values.CosPhi, type, subtypeset2, mymap);
            putValue(Values.Powerfactor, type, subtypeset2, mymap);
            putValue(Values.TotalHarmonicDisturbation_U, type, subtypeset2, mymap);
            /*
             * Messwerte, Mittelwert, Maximum (I_Effective zusätzlich Minimum,
             * PowerActive zusätzlich maximaler Mittelwert)
             */
            FFT = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_39);
            // The same variable now holds the current harmonics, which get subtypeset4. A query
            // for Harmonic_I_0 on L1 returns ACTMEASVALUE, AVGVALUE, MAXVALUE, with no minimum.
            for (final Values value : FFT) {
                putValue(value, type, subtypeset4, mymap);
            }
            // Unlike the other current values, I_Effective gets subtypeset2 and so also offers
            // MINVALUE.
            putValue(Values.I_Effective, type, subtypeset2, mymap);
            // Example: PowerActive on L2 resolves to subtypeset3, iterated as ACTMEASVALUE,
            // AVGVALUE, MAXVALUE, MAXAVGVALUE.
            putValue(Values.PowerActive, type, subtypeset3, mymap);
            putValue(Values.PowerReactivefund, type, subtypeset4, mymap);
            putValue(Values.PowerApparent, type, subtypeset4, mymap);
            putValue(Values.PowerActivefund, type, subtypeset4, mymap);
            putValue(Values.PowerDistortion, type, subtypeset4, mymap);
            putValue(Values.TotalHarmonicDisturbation_I, type, subtypeset4, mymap);
            putValue(Values.TDD, type, subtypeset4, mymap);
        }
        /*
         * Außerdem noch besonders zu betrachten:
         * Effektiv Messwert U... PhasePhase
         */
        putValue(Values.U_Effective, Types.L2L1, subtypeset2, mymap);
        // Only U_Effective is registered for the phase-to-phase types. Any other value combined
        // with L2L1, L3L2 or L1L3 falls through to the empty set.
        putValue(Values.U_Effective, Types.L3L2, subtypeset2, mymap);
        putValue(Values.U_Effective, Types.L1L3, subtypeset2, mymap);
        /*
         * Außerdem noch besonders zu betrachten: Summenwerte bei SUM13
         */
        putValue(Values.CosPhi, Types.SUM13, subtypeset2, mymap);
        // SUM13 repeats the per-phase choices for these values only. No U_Effective, harmonics,
        // THD or TDD entries exist for SUM13, so those queries return an empty set.
        putValue(Values.Powerfactor, Types.SUM13, subtypeset2, mymap);
        putValue(Values.I_Effective, Types.SUM13, subtypeset2, mymap);
        putValue(Values.PowerActive, Types.SUM13, subtypeset3, mymap);
        putValue(Values.PowerReactivefund, Types.SUM13, subtypeset4, mymap);
        putValue(Values.PowerApparent, Types.SUM13, subtypeset4, mymap);
        putValue(Values.PowerActivefund, Types.SUM13, subtypeset4, mymap);
        putValue(Values.PowerDistortion, Types.SUM13, subtypeset4, mymap);
        /*
         * Außerdem noch besonders zu betrachten:
         * Stromsequenzen, nur von Overall (!), keine Phase (!)
         * ZeroPhaseSeq { Overall, Messwert, Mittelwert, Maximum } I_Sequence
         * NegativePhaseSeq { Overall, Messwert, Mittelwert, Maximum } I_Sequence
         * PositivePhaseSeq { Overall, Messwert, Mittelwert, Maximum } I_Sequence
         */
        putValue(Values.ZeroPhaseSeq_I, Types.Overall, subtypeset4, mymap);
        // Current sequences are registered only for Overall, with subtypeset4. The voltage
        // sequences above use subtypeset2 and therefore also offer a minimum.
        putValue(Values.NegativePhaseSeq_I, Types.Overall, subtypeset4, mymap);
        putValue(Values.PositivePhaseSeq_I, Types.Overall, subtypeset4, mymap);
        /*
         * Drehfeldrichtung ... allein
         */
        putValue(Values.Dir_Drehfeld, Types.Overall, subtypeset1, mymap);
        /*
         * Zähler für L1, L2, L3 und SUM13, jeweils mit den Tarifen
         */
        final Set<Values> energyset = EnumSet.of(Values.ActiveEnergy);
        // EnumSet.of returns a mutable set, so it can be extended and later cleared. The two
        // ranges cover Tariff1 to Tariff4 and Tariff5 to Tariff7, and any constant declared
        // between Tariff4 and Tariff5 is left out.
        energyset.addAll(EnumSet.range(Values.ActiveEnergy_Tariff1, Values.ActiveEnergy_Tariff4));
        energyset.addAll(EnumSet.range(Values.ActiveEnergy_Tariff5, Values.ActiveEnergy_Tariff7));
        // Each value in the current family gets four keys, L1, L2, L3 and SUM13, all pointing at
        // subtypeset1.
        for (final Values value : energyset) {
            putValue(value, Types.L1, subtypeset1, mymap);
            putValue(value, Types.L2, subtypeset1, mymap);
            putValue(value, Types.L3, subtypeset1, mymap);
            putValue(value, Types.SUM13, subtypeset1, mymap);
        }
        // Clearing first keeps each following loop to exactly one energy family. Without it, every
        // earlier family would be registered again on each pass.
        energyset.clear();
        energyset.add(Values.ActiveEnergyConsumed);
        energyset.addAll(
                EnumSet.range(Values.ActiveEnergyConsumed_Tariff1, Values.ActiveEnergyConsumed_Tariff4));
        energyset.addAll(
                EnumSet.range(Values.ActiveEnergyConsumed_Tariff5, Values.ActiveEnergyConsumed_Tariff7));
        for (final Values value : energyset) {
            putValue(value, Types.L1, subtypeset1, mymap);
            putValue(value, Types.L2, subtypeset1, mymap);
            putValue(value, Types.L3, subtypeset1, mymap);
            putValue(value, Types.SUM13, subtypeset1, mymap);
        }
        energyset.clear();
        energyset.add(Values.ActiveEnergySupplied);
        energyset.addAll(
                EnumSet.range(Values.ActiveEnergySupplied_Tariff1, Values.ActiveEnergySupplied_Tariff4));
        energyset.addAll(
                EnumSet.range(Values.ActiveEnergySupplied_Tariff5, Values.ActiveEnergySupplied_Tariff7));
        for (final Values value : energyset) {
            putValue(value, Types.L1, subtypeset1, mymap);
            putValue(value, Types.L2, subtypeset1, mymap);
            putValue(value, Types.L3, subtypeset1, mymap);
            putValue(value, Types.SUM13, subtypeset1, mymap);
        }
        energyset.clear();
        energyset.add(Values.ReactiveEnergy);
        energyset.addAll(EnumSet.range(Values.ReactiveEnergy_Tariff1, Values.ReactiveEnergy_Tariff4));
        energyset.addAll(EnumSet.range(Values.ReactiveEnergy_Tariff5, Values.ReactiveEnergy_Tariff7));
        for (final Values value : energyset) {
            putValue(value, Types.L1, subtypeset1, mymap);
            putValue(value, Types.L2, subtypeset1, mymap);
            putValue(value, Types.L3, subtypeset1, mymap);
            putValue(value, Types.SUM13, subtypeset1, mymap);
        }
        energyset.clear();
        energyset.add(Values.ReactiveEnergyInd);
        energyset.addAll(EnumSet.range(Values.ReactiveEnergyInd_Tariff1, Values.ReactiveEnergyInd_Tariff4));
        energyset.addAll(EnumSet.range(Values.ReactiveEnergyInd_Tariff5, Values.ReactiveEnergyInd_Tariff7));
        for (final Values value : energyset) {
            putValue(value, Types.L1, subtypeset1, mymap);
            putValue(value, Types.L2, subtypeset1, mymap);
            putValue(value, Types.L3, subtypeset1, mymap);
            putValue(value, Types.SUM13, subtypeset1, mymap);
        }
        energyset.clear();
        energyset.add(Values.ReactiveEnergyCap);
        energyset.addAll(EnumSet.range(Values.ReactiveEnergyCap_Tariff1, Values.ReactiveEnergyCap_Tariff4));
        energyset.addAll(EnumSet.range(Values.ReactiveEnergyCap_Tariff5, Values.ReactiveEnergyCap_Tariff7));
        for (final Values value : energyset) {
            putValue(value, Types.L1, subtypeset1, mymap);
            putValue(value, Types.L2, subtypeset1, mymap);
            putValue(value, Types.L3, subtypeset1, mymap);
            putValue(value, Types.SUM13, subtypeset1, mymap);
        }
        // This is the last family. energyset is not used again after this loop.
        energyset.clear();
        energyset.add(Values.ApparentEnergy);
        energyset.addAll(EnumSet.range(Values.ApparentEnergy_Tariff1, Values.ApparentEnergy_Tariff4));
        energyset.addAll(EnumSet.range(Values.ApparentEnergy_Tariff5, Values.ApparentEnergy_Tariff7));
        for (final Values value : energyset) {
            putValue(value, Types.L1, subtypeset1, mymap);
            putValue(value, Types.L2, subtypeset1, mymap);
            putValue(value, Types.L3, subtypeset1, mymap);
            putValue(value, Types.SUM13, subtypeset1, mymap);
        }
        /*
         * Zeiten Komparatoren
         */
        putValue(Values.ActivityTime, Types.Comparator1A, subtypeset1, mymap);
        // ActivityTime is registered for six comparator types. Comparator01 and Comparator02 get
        // no ActivityTime entry and appear only with OutputStatus below.
        putValue(Values.ActivityTime, Types.Comparator1B, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator1C, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator2A, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator2B, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator2C, subtypeset1, mymap);
        /*
         * Digitale Ausgänge
         */
        putValue(Values.BinOutput_State, Types.DigitalOut1, subtypeset1, mymap);
        // Only BinOutput_State is mapped for the two digital outputs, with the actual value only.
        putValue(Values.BinOutput_State, Types.DigitalOut2, subtypeset1, mymap);
        /*
         * Komparatoren
         */
        putValue(Values.OutputStatus, Types.Comparator1A, subtypeset1, mymap);
        // OutputStatus covers eight comparator types, including Comparator01 and Comparator02.
        putValue(Values.OutputStatus, Types.Comparator1B, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator1C, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator01, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator2A, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator2B, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator2C, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator02, subtypeset1, mymap);
        /*
         * RunTime Intern ...
         */
        putValue(Values.RunTime, Types.Intern, subtypeset1, mymap);
        /*
         * Komparatoren ActivityTime (bereits oben eingetragen)
         */
        putValue(Values.ActivityTime, Types.Comparator1A, subtypeset1, mymap);
        // HashMap.put replaces the value of an existing key. These keys were already put with the
        // same subtypeset1 instance, so the map content stays the same.
        putValue(Values.ActivityTime, Types.Comparator1B, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator1C, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator2A, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator2B, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator2C, subtypeset1, mymap);
        /*
         * Temperature Intern dazu ...
         */
        putValue(Values.Temperature, Types.Temp_intern, subtypeset1, mymap);
        /*
         * Analogausgänge dazu ...
         */
        putValue(Values.AnalogueOut, Types.AnalogueOut_Intern1, subtypeset1, mymap);
        // Both internal analogue outputs map only to the actual value.
        putValue(Values.AnalogueOut, Types.AnalogueOut_Intern2, subtypeset1, mymap);
        /*
         * Energiewerte
         */
        putValue(Values.ActiveEnergy, Types.SUM13, subtypeset1, mymap);
        // These SUM13 energy keys already received subtypeset1 in the loops above. Because a later
        // put wins, switching any of these lines to a different set would override that earlier
        // entry.
        putValue(Values.ReactiveEnergyInd, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergyConsumed, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergySupplied, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyCap, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergy, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ApparentEnergy, Types.SUM13, subtypeset1, mymap);
    }

    private static void putValue(final Values value, final Types type,
            final Set<ValueSubType> subtypeset, final Map<ValueType, Set<ValueSubType>> subtypemap) {
        // The previous value returned by put is ignored, so a repeated key is overwritten silently
        // and the last call wins. The key comes from ValueType.valueOf for the pair, and lookups
        // only match keys built the same way.
        subtypemap.put(ValueType.valueOf(value, type), subtypeset);
    }

    /**
     * Ist der gewählte ValueType kein Typ, der in diesem Device values-seitig erlaubt ist, so wird
     * eine leere Menge zurückgegeben.
     *
     * @param vtype gesuchter ValueType
     * @return {@code Set<ValueSubType>} oder {@link Collections#emptySet()}
     */
    public static Set<ValueSubType> getValueSubTypes(final ValueType vtype) {
        // A null or unregistered vtype yields null here, because HashMap allows a lookup with a
        // null key and no null key is stored. For example, U_Effective with SUM13 was never put,
        // so the call returns the empty set. A registered key returns the shared set instance used
        // by every key mapped to it.
        Set<ValueSubType> result = MAP_VTYPE2VALUESUBTYPES.get(vtype);
        if (result == null) { // nicht hinterlegte Kombination
            // Collections.emptySet is immutable. A caller that tries to add to the result in this
            // case gets an UnsupportedOperationException.
            result = Collections.emptySet();
        }
        return result;
    }
}
