/*
 * Fixed table of which value subtypes (actual, average, minimum, maximum, maximum average) exist
 * for each value type of the device. A static initializer fills a HashMap once through
 * fillSubTypeMap and putValue, then freezes it as an unmodifiable map; getValueSubTypes is the
 * only way to read it. Many value types share one of five subtype sets, so the table is built from
 * those sets rather than one set per entry.
 */
package de.telranix.pasw.device.umg96s.configuration.valuemaps;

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

public final class ValueSubTypesMap {

    /**
     * Keys are built by ValueType.valueOf, so a lookup finds an entry only if the caller's
     * ValueType equals the one built here.
     */
    private static final Map<ValueType, Set<ValueSubType>> MAP_VTYPE2VALUESUBTYPES;


    static {
        Map<ValueType, Set<ValueSubType>> mymap = new HashMap<>();
        fillSubTypeMap(mymap);
        // The map is wrapped after filling, so no entry can be added or removed later. Each
        // subtype set instance is shared by all keys registered with it.
        MAP_VTYPE2VALUESUBTYPES = Collections.unmodifiableMap(mymap);
    }

    private ValueSubTypesMap() {
    }

    private static void fillSubTypeMap(Map<ValueType, Set<ValueSubType>> mymap) {
        // subtypeset1 holds only ACTMEASVALUE. Sets 2 to 5 are LinkedHashSets, so iteration
        // returns subtypes in the order added; for example, set 2 yields ACTMEASVALUE, AVGVALUE,
        // MINVALUE, MAXVALUE.
        Set<ValueSubType> subtypeset1 = EnumSet.of(ValueSubType.ACTMEASVALUE);
        Set<ValueSubType> subtypeset2 = new LinkedHashSet<>();
        subtypeset2.add(ValueSubType.ACTMEASVALUE);
        subtypeset2.add(ValueSubType.AVGVALUE);
        subtypeset2.add(ValueSubType.MINVALUE);
        subtypeset2.add(ValueSubType.MAXVALUE);
        Set<ValueSubType> subtypeset3 = new LinkedHashSet<>();
        subtypeset3.add(ValueSubType.ACTMEASVALUE);
        subtypeset3.add(ValueSubType.AVGVALUE);
        subtypeset3.add(ValueSubType.MAXVALUE);
        subtypeset3.add(ValueSubType.MAXAVGVALUE);
        Set<ValueSubType> subtypeset4 = new LinkedHashSet<>();
        subtypeset4.add(ValueSubType.ACTMEASVALUE);
        subtypeset4.add(ValueSubType.AVGVALUE);
        subtypeset4.add(ValueSubType.MAXVALUE);
        Set<ValueSubType> subtypeset5 = new LinkedHashSet<>();
        subtypeset5.add(ValueSubType.ACTMEASVALUE);
        subtypeset5.add(ValueSubType.MAXVALUE);

        // Registers the same quantities for each of L1, L2 and L3. For example, U_Effective with
        // L1 maps to set 2, while I_Effective with L1 maps to set 3, which adds MAXAVGVALUE and
        // has no MINVALUE.
        Set<Types> typeset = EnumSet.of(Types.L1, Types.L2, Types.L3);
        for (Types type : typeset) {
            putValue(Values.U_Effective, type, subtypeset2, mymap);
            putValue(Values.I_Effective, type, subtypeset3, mymap);
            putValue(Values.PowerActive, type, subtypeset4, mymap);
            putValue(Values.PowerReactivefund, type, subtypeset4, mymap);
            putValue(Values.PowerApparent, type, subtypeset4, mymap);
            putValue(Values.CosPhi_IND_CAP, type, subtypeset1, mymap);

            // The eight listed Harmonic_U values, then the eight Harmonic_I values, each get set
            // 5, which offers only the actual and maximum subtypes.
            EnumSet<Values> FFT = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4, Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10, Values.Harmonic_U_12, Values.Harmonic_U_14);
            for (Values value : FFT) {
                putValue(value, type, subtypeset5, mymap);
            }

            FFT = EnumSet.of(Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4, Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12, Values.Harmonic_I_14);
            for (Values value : FFT) {
                putValue(value, type, subtypeset5, mymap);
            }

            putValue(Values.TotalHarmonicDisturbation_U, type, subtypeset5, mymap);
            putValue(Values.TotalHarmonicDisturbation_I, type, subtypeset5, mymap);

        }

        // The three pair voltages sit outside the loop because their types are not L1 to L3. They
        // share set 2 with the per-line voltages.
        putValue(Values.U_Effective, Types.L2L1, subtypeset2, mymap);
        putValue(Values.U_Effective, Types.L3L2, subtypeset2, mymap);
        putValue(Values.U_Effective, Types.L1L3, subtypeset2, mymap);

        putValue(Values.Frequency, Types.Overall, subtypeset1, mymap);
        // SUM13 entries differ from the per-line ones: CosPhi_IND_CAP gets set 4 here but set 1
        // per line, and PowerActive below gets set 3, adding the MAXAVGVALUE that per-line
        // PowerActive lacks.
        putValue(Values.CosPhi_IND_CAP, Types.SUM13, subtypeset4, mymap);
        putValue(Values.Dir_Drehfeld, Types.Overall, subtypeset1, mymap);
        putValue(Values.I_Effective, Types.SUM13, subtypeset3, mymap);
        putValue(Values.PowerActive, Types.SUM13, subtypeset3, mymap);
        putValue(Values.PowerReactivefund, Types.SUM13, subtypeset4, mymap);
        putValue(Values.PowerApparent, Types.SUM13, subtypeset4, mymap);

        // The status, runtime, temperature, analogue-output and energy entries from here on all
        // take set 1, so only the actual value is offered for them.
        putValue(Values.OutputStatus, Types.Comparator1A, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator1B, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator1C, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator01, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator2A, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator2B, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator2C, subtypeset1, mymap);
        putValue(Values.OutputStatus, Types.Comparator02, subtypeset1, mymap);
        putValue(Values.RunTime, Types.Intern, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator1A, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator1B, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator1C, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator2A, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator2B, subtypeset1, mymap);
        putValue(Values.ActivityTime, Types.Comparator2C, subtypeset1, mymap);
        putValue(Values.Temperature, Types.Temp_intern, subtypeset1, mymap);
        putValue(Values.AnalogueOut, Types.AnalogueOut_Intern1, subtypeset1, mymap);
        putValue(Values.AnalogueOut, Types.AnalogueOut_Intern2, subtypeset1, mymap);

        putValue(Values.ActiveEnergy, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyInd, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergyConsumed, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ActiveEnergySupplied, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergyCap, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ReactiveEnergy, Types.SUM13, subtypeset1, mymap);
        putValue(Values.ApparentEnergy, Types.SUM13, subtypeset1, mymap);
    }

    /**
     * Map.put replaces any earlier set for the same ValueType, so if a value and type pair is
     * registered twice, the later call wins.
     */
    private static void putValue(Values value, Types type, Set<ValueSubType> subtypeset, Map<ValueType, Set<ValueSubType>> subtypemap) {
        ValueType vtype = ValueType.valueOf(value, type);
        subtypemap.put(vtype, subtypeset);
    }

    /**
     * Returns null for any ValueType not registered above, for instance U_Effective with SUM13, so
     * callers must check the result before iterating over it.
     */
    public static Set<ValueSubType> getValueSubTypes(ValueType vtype) {
        return MAP_VTYPE2VALUESUBTYPES.get(vtype);
    }
}
