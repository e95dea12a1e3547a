package de.telranix.pasw.device.umg503.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Set of allowed ValueSubTypes for each ValueType of the UMG503 device
 *
 */
public final class ValueSubTypesMap {

    /**
     * ValueType -> Set[ValueSubType,...]
     */
    private static final Map<ValueType, Set<ValueSubType>> MAP_VTYPE2VALUESUBTYPES;

    static {
        // Insertion order is kept. A later put for the same ValueType replaces the set stored
        // earlier.
        Map<ValueType, Set<ValueSubType>> mymap = new LinkedHashMap<ValueType, Set<ValueSubType>>();
        fillSubTypeMap(mymap);
        MAP_VTYPE2VALUESUBTYPES = Collections.unmodifiableMap(mymap);

    }

    /**
     * prevent instance creation
     */
    private ValueSubTypesMap() {
    }

    /**
     * fills the subtype values for all supported ValueSubTypes
     *
     * @param mymap the Map to be filled
     */
    private static void fillSubTypeMap(Map<ValueType, Set<ValueSubType>> mymap) {

        // only the ActMeasValue subtype
        Set<ValueSubType> subtypeset1 = new LinkedHashSet<ValueSubType>();
        // Each set below is a single instance stored under many ValueTypes, and getValueSubTypes
        // returns it as is, so a change to it would show for all of those types.
        subtypeset1.add(ValueSubType.ACTMEASVALUE);

        // actual, average, min and max subtypes
        Set<ValueSubType> subtypeset2 = new LinkedHashSet<ValueSubType>();
        subtypeset2.add(ValueSubType.ACTMEASVALUE);
        subtypeset2.add(ValueSubType.AVGVALUE);
        subtypeset2.add(ValueSubType.MINVALUE);
        subtypeset2.add(ValueSubType.MAXVALUE);

        // subtypes for current
        Set<ValueSubType> subtypeset3 = new LinkedHashSet<ValueSubType>();
        subtypeset3.add(ValueSubType.ACTMEASVALUE);
        subtypeset3.add(ValueSubType.AVGVALUE);
        subtypeset3.add(ValueSubType.MINVALUE);
        subtypeset3.add(ValueSubType.MAXVALUE);
        // MAXAVGVALUE is given only to per-phase current.
        subtypeset3.add(ValueSubType.MAXAVGVALUE);

        // actual, min and max subtypes
        Set<ValueSubType> subtypeset4 = new LinkedHashSet<ValueSubType>();
        subtypeset4.add(ValueSubType.ACTMEASVALUE);
        subtypeset4.add(ValueSubType.MINVALUE);
        subtypeset4.add(ValueSubType.MAXVALUE);

        // The harmonic ranges are built again for each phase, so every phase gets all 20 voltage
        // and 20 current harmonics.
        Set<Types> typeset = EnumSet.of(Types.L1, Types.L2, Types.L3);
        // every value can be measured on a per-phase basis.
        for (Types type : typeset) {
            putValue(Values.I_Effective, type, subtypeset3, mymap);
            putValue(Values.U_Effective, type, subtypeset2, mymap);
            putValue(Values.PowerActive, type, subtypeset2, mymap);
            putValue(Values.PowerApparent, type, subtypeset2, mymap);
            putValue(Values.PowerReactivefund, type, subtypeset2, mymap);
            putValue(Values.CosPhi_IND_CAP, type, subtypeset2, mymap);
            putValue(Values.Frequency, type, subtypeset2, mymap);
            // all FFT values
            EnumSet<Values> FFT = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19);
            for (Values value : FFT) {
                putValue(value, type, subtypeset2, mymap);
            }
            // EnumSet.range includes every Values constant declared between the two ends, not only
            // those with harmonic names.
            FFT = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19);
            for (Values value : FFT) {
                putValue(value, type, subtypeset2, mymap);
            }
            putValue(Values.TotalHarmonicDisturbation_U, type, subtypeset2, mymap);
            putValue(Values.TotalHarmonicDisturbation_I, type, subtypeset2, mymap);
        }
        typeset = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);
        // line-to-line voltages
        for (Types type : typeset) {
            // This has the same effect as putValue with subtypeset2.
            mymap.put(ValueType.valueOf(Values.U_Effective, type), subtypeset2);
        }

        // the associated values with a overall type
        putValue(Values.PowerActive, Types.SUM13, subtypeset2, mymap);
        putValue(Values.PowerApparent, Types.SUM13, subtypeset2, mymap);
        putValue(Values.PowerReactivefund, Types.SUM13, subtypeset2, mymap);
        putValue(Values.CosPhi_IND_CAP, Types.SUM13, subtypeset2, mymap);
        // Current on Neutral channel
        putValue(Values.I_Effective, Types.Neutral, subtypeset2, mymap);

        // EMax
        putValue(Values.PowerEmax, Types.Overall, subtypeset4, mymap);
        // EmaxAnalogueOut allows only the actual value, while PowerEmax also has min and max.
        putValue(Values.EmaxAnalogueOut, Types.Overall, subtypeset1, mymap);

        // Temp
        putValue(Values.Temperature, Types.Intern, subtypeset1, mymap);

        // add Energy value Types (SUM13)
        // consumed and other registers
        Set<Values> myvalueset = getEnergyValues();
        // The helper builds a new set on each call, and every energy value gets the actual subtype
        // only.
        for (Values value : myvalueset) {
            putValue(value, Types.SUM13, subtypeset1, mymap);
        }

    }

    /**
     * get a mutable set of Values with energy values
     *
     * @return not <code>null</code>
     */
    private static Set<Values> getEnergyValues() {
        // This is a separate list from ValueIdMap.getEnergyValues. It holds no tariff entries for
        // ReactiveEnergy or ActiveEnergy.
        Set<Values> myset = new LinkedHashSet<Values>();
        // energy
        myset.add(Values.ActiveEnergyConsumed);
        myset.add(Values.ActiveEnergyConsumed_Tariff1);
        myset.add(Values.ActiveEnergyConsumed_Tariff2);
        myset.add(Values.ActiveEnergyConsumed_Tariff3);
        myset.add(Values.ActiveEnergyConsumed_Tariff4);
        myset.add(Values.ReactiveEnergyInd);
        myset.add(Values.ReactiveEnergyInd_Tariff1);
        myset.add(Values.ReactiveEnergyInd_Tariff2);
        myset.add(Values.ReactiveEnergyInd_Tariff3);
        myset.add(Values.ReactiveEnergyInd_Tariff4);
        myset.add(Values.ReactiveEnergyCap);
        myset.add(Values.ReactiveEnergyCap_Tariff1);
        myset.add(Values.ReactiveEnergyCap_Tariff2);
        myset.add(Values.ReactiveEnergyCap_Tariff3);
        myset.add(Values.ReactiveEnergyCap_Tariff4);
        myset.add(Values.ActiveEnergySupplied);
        myset.add(Values.ActiveEnergySupplied_Tariff1);
        myset.add(Values.ActiveEnergySupplied_Tariff2);
        myset.add(Values.ActiveEnergySupplied_Tariff3);
        myset.add(Values.ActiveEnergySupplied_Tariff4);
        myset.add(Values.ReactiveEnergy);
        myset.add(Values.ActiveEnergy);
        return myset;
    }

    /**
     * adds a new value to the Map<>
     *
     * @param value the value
     * @param type the type
     * @param subtypeset the allowed subtypes
     * @param subtypemap the map to add to
     */
    private static void putValue(Values value, Types type, Set<ValueSubType> subtypeset, Map<ValueType, Set<ValueSubType>> subtypemap) {
        ValueType vtype = ValueType.valueOf(value, type);
        // Replaces any set already stored for the same ValueType.
        subtypemap.put(vtype, subtypeset);
    }

    /**
     * Returns the possible ValueSubTypes for a given ValueType
     *
     * @param vtype Type
     * @return null on no match
     */
    public static Set<ValueSubType> getValueSubTypes(ValueType vtype) {
        // Returns null for an unknown ValueType and for null, since the map never holds a null
        // key.
        return MAP_VTYPE2VALUESUBTYPES.get(vtype);
    }
}
