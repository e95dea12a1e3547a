package de.telranix.pasw.device.umg503.configuration.valuemaps;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueIdentification;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * ValueIdentifications for UMG503 devices.
 *
 */
public final class ValueIdMap {

    /**
     * Maps each device value id to its ValueIdentification.
     */
    private static final Map<Integer, ValueIdentification> MAP_VALID2VALIDENT;

    /**
     * Collection of the Values that can be seen as Energy-Counter.
     */
    private static final Set<Values> ENERGYVALUESET;

    static {
        // collect the Values of the energy counters
        Set<Values> myset = new LinkedHashSet<>();
        // This list is kept apart from the id map, so it can name energy Values that get no device
        // id below, such as the supplied tariffs.
        myset.add(Values.ActiveEnergy);
        myset.add(Values.ActiveEnergy_Tariff1);
        myset.add(Values.ActiveEnergy_Tariff2);
        myset.add(Values.ActiveEnergy_Tariff3);
        myset.add(Values.ActiveEnergy_Tariff4);
        myset.add(Values.ActiveEnergyConsumed);
        myset.add(Values.ActiveEnergyConsumed_Tariff1);
        myset.add(Values.ActiveEnergyConsumed_Tariff2);
        myset.add(Values.ActiveEnergyConsumed_Tariff3);
        myset.add(Values.ActiveEnergyConsumed_Tariff4);
        myset.add(Values.ActiveEnergySupplied);
        myset.add(Values.ActiveEnergySupplied_Tariff1);
        myset.add(Values.ActiveEnergySupplied_Tariff2);
        myset.add(Values.ActiveEnergySupplied_Tariff3);
        myset.add(Values.ActiveEnergySupplied_Tariff4);
        myset.add(Values.ReactiveEnergy);
        myset.add(Values.ReactiveEnergy_Tariff1);
        myset.add(Values.ReactiveEnergy_Tariff2);
        myset.add(Values.ReactiveEnergy_Tariff3);
        myset.add(Values.ReactiveEnergy_Tariff4);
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
        // Wrapped as unmodifiable so getEnergyValues can hand the same instance to every caller.
        ENERGYVALUESET = Collections.unmodifiableSet(myset);

        // LinkedHashMap keeps insertion order, which is the order convertVType2ValueId scans. If
        // one ValueType and subtype pair were put under two ids, the id inserted first would be
        // returned.
        Map<Integer, ValueIdentification> mymap = new LinkedHashMap<Integer, ValueIdentification>();
        fillValueMap(mymap);
        // Fixed after class initialisation; every lookup in this class reads this map.
        MAP_VALID2VALIDENT = Collections.unmodifiableMap(mymap);
    }

    /**
     * hidden c'tor
     */
    private ValueIdMap() {
    }

    /**
     * fills the given ValueMap with all 'special' entries for this device type
     *
     * @param vtypemap the map to be filled
     */
    @SuppressWarnings("null")
    private static void fillValueMap(Map<Integer, ValueIdentification> vtypemap) {

        // 3 phase sets
        Map<Integer, Values> valuemap = new HashMap<>();
        // Each base starts a block of 12 ids: actual L1..L3 at base+0..2, average at +3..5, min at
        // +6..8 and max at +9..11. For example, U_Effective on L2 max is 12 + 1 + 9 = 22. HashMap
        // order does not matter because each id comes from its key.
        valuemap.put(0, Values.I_Effective);
        valuemap.put(12, Values.U_Effective);
        valuemap.put(36, Values.PowerActive);
        valuemap.put(48, Values.PowerApparent);
        valuemap.put(60, Values.PowerReactivefund);
        valuemap.put(72, Values.CosPhi_IND_CAP);
        valuemap.put(84, Values.Frequency);
        // EnumSet iterates in declaration order. The offset below is 0, 1, 2 only while L1, L2 and
        // L3 are declared one after another in Types.
        Set<Types> typeset = EnumSet.of(Types.L1, Types.L2, Types.L3);
        for (Map.Entry<Integer, Values> entry : valuemap.entrySet()) {
            Integer valid = entry.getKey();
            Values value = entry.getValue();
            for (Types type : typeset) {
                int typeindex = type.ordinal() - Types.L1.ordinal();
                putValue(valid + typeindex, value, type, ValueSubType.ACTMEASVALUE, vtypemap);
                putValue(valid + typeindex + 3, value, type, ValueSubType.AVGVALUE, vtypemap);
                putValue(valid + typeindex + 6, value, type, ValueSubType.MINVALUE, vtypemap);
                putValue(valid + typeindex + 9, value, type, ValueSubType.MAXVALUE, vtypemap);
            }
        }

        // 2phase sets for UL1L2 UL2L3 UL3L1
        typeset = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);
        for (Integer valid : valuemap.keySet()) {
            for (Types type : typeset) {
                // Line-to-line voltages fill ids 24..35, the gap between the phase voltages
                // (12..23) and PowerActive (36..47), using the same actual, average, min, max
                // layout.
                Values value = Values.U_Effective;
                // The offset is 0..2 only if L2L1, L3L2 and L1L3 are declared consecutively in
                // Types, in that order.
                int typeindex = type.ordinal() - Types.L2L1.ordinal();
                // these sets start at position 24
                putValue(24 + typeindex, value, type, ValueSubType.ACTMEASVALUE, vtypemap);
                putValue(24 + typeindex + 3, value, type, ValueSubType.AVGVALUE, vtypemap);
                putValue(24 + typeindex + 6, value, type, ValueSubType.MINVALUE, vtypemap);
                putValue(24 + typeindex + 9, value, type, ValueSubType.MAXVALUE, vtypemap);
            }
        }

        // sum and neutral values
        putValue(1000, Values.PowerActive, Types.SUM13, ValueSubType.ACTMEASVALUE, vtypemap);
        putValue(1001, Values.PowerActive, Types.SUM13, ValueSubType.AVGVALUE, vtypemap);
        putValue(1002, Values.PowerActive, Types.SUM13, ValueSubType.MINVALUE, vtypemap);
        putValue(1003, Values.PowerActive, Types.SUM13, ValueSubType.MAXVALUE, vtypemap);

        putValue(1004, Values.PowerApparent, Types.SUM13, ValueSubType.ACTMEASVALUE, vtypemap);
        putValue(1005, Values.PowerApparent, Types.SUM13, ValueSubType.AVGVALUE, vtypemap);
        putValue(1006, Values.PowerApparent, Types.SUM13, ValueSubType.MINVALUE, vtypemap);
        putValue(1007, Values.PowerApparent, Types.SUM13, ValueSubType.MAXVALUE, vtypemap);

        putValue(1008, Values.PowerReactivefund, Types.SUM13, ValueSubType.ACTMEASVALUE, vtypemap);
        putValue(1009, Values.PowerReactivefund, Types.SUM13, ValueSubType.AVGVALUE, vtypemap);
        putValue(1010, Values.PowerReactivefund, Types.SUM13, ValueSubType.MINVALUE, vtypemap);
        putValue(1011, Values.PowerReactivefund, Types.SUM13, ValueSubType.MAXVALUE, vtypemap);

        putValue(1012, Values.CosPhi_IND_CAP, Types.SUM13, ValueSubType.ACTMEASVALUE, vtypemap);
        putValue(1013, Values.CosPhi_IND_CAP, Types.SUM13, ValueSubType.AVGVALUE, vtypemap);
        putValue(1014, Values.CosPhi_IND_CAP, Types.SUM13, ValueSubType.MINVALUE, vtypemap);
        putValue(1015, Values.CosPhi_IND_CAP, Types.SUM13, ValueSubType.MAXVALUE, vtypemap);

        // Neutral current ends the 1000..1019 range and uses the same four-step order as the SUM13
        // groups: actual, average, min, max.
        putValue(1016, Values.I_Effective, Types.Neutral, ValueSubType.ACTMEASVALUE, vtypemap);
        putValue(1017, Values.I_Effective, Types.Neutral, ValueSubType.AVGVALUE, vtypemap);
        putValue(1018, Values.I_Effective, Types.Neutral, ValueSubType.MINVALUE, vtypemap);
        putValue(1019, Values.I_Effective, Types.Neutral, ValueSubType.MAXVALUE, vtypemap);

        // The map is reused for the THD bases. Without clearing it, the phase bases would also be
        // run through the THD layout.
        valuemap.clear();
        // THD sets
        valuemap.put(2010, Values.TotalHarmonicDisturbation_U);
        valuemap.put(2020, Values.TotalHarmonicDisturbation_I);

        // THD ids use a stride of 20 per subtype, with max before min, unlike the blocks of 12.
        // THD_U takes 2010.., 2030.., 2050.. and 2070.., and THD_I interleaves at 2020.., 2040..,
        // 2060.. and 2080... For example, THD_I on L2 average is 2020 + 1 + 20 = 2041.
        typeset = EnumSet.of(Types.L1, Types.L2, Types.L3);
        for (Map.Entry<Integer, Values> entry : valuemap.entrySet()) {
            Integer valid = entry.getKey();
            Values value = entry.getValue();
            for (Types type : typeset) {
                int typeindex = type.ordinal() - Types.L1.ordinal();
                // 3 phase sets
                putValue(valid + typeindex, value, type, ValueSubType.ACTMEASVALUE, vtypemap);
                putValue(valid + typeindex + 20, value, type, ValueSubType.AVGVALUE, vtypemap);
                putValue(valid + typeindex + 40, value, type, ValueSubType.MAXVALUE, vtypemap);
                putValue(valid + typeindex + 60, value, type, ValueSubType.MINVALUE, vtypemap);
            }
        }

        // FFT Sets, voltage, 20 harmonics
        EnumSet<Values> FFT = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19);
        // EnumSet.range takes every constant between the two ends in declaration order, so index
        // is 0..19 only while the 20 voltage harmonics are declared consecutively. typeset is
        // still L1..L3 from the THD step.
        for (Values value : FFT) {
            int index = value.ordinal() - Values.Harmonic_U_0.ordinal();
            for (Types type : typeset) {
                int typeindex = type.ordinal() - Types.L1.ordinal();
                // Three adjacent ids per harmonic give 20 × 3 = 60 ids from each base, so
                // 2100..2159 stays clear of the current block at 2200. For example, Harmonic_U_5
                // on L3 is 2100 + 15 + 2 = 2117.
                putValue(2100 + index * 3 + typeindex, value, type, ValueSubType.ACTMEASVALUE, vtypemap);
                putValue(2300 + index * 3 + typeindex, value, type, ValueSubType.AVGVALUE, vtypemap);
                putValue(2500 + index * 3 + typeindex, value, type, ValueSubType.MAXVALUE, vtypemap);
                putValue(2700 + index * 3 + typeindex, value, type, ValueSubType.MINVALUE, vtypemap);
            }
        }

        //current, 20 harmonics
        FFT = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19);
        for (Values value : FFT) {
            int index = value.ordinal() - Values.Harmonic_I_0.ordinal();
            for (Types type : typeset) {
                int typeindex = type.ordinal() - Types.L1.ordinal();
                // Current harmonics sit one hundred above the voltage blocks: actual at 2200,
                // average at 2400, max at 2600 and min at 2800.
                putValue(2200 + index * 3 + typeindex, value, type, ValueSubType.ACTMEASVALUE, vtypemap);
                putValue(2400 + index * 3 + typeindex, value, type, ValueSubType.AVGVALUE, vtypemap);
                putValue(2600 + index * 3 + typeindex, value, type, ValueSubType.MAXVALUE, vtypemap);
                putValue(2800 + index * 3 + typeindex, value, type, ValueSubType.MINVALUE, vtypemap);
            }
        }
        // Emax
        putValue(4000, Values.PowerEmax, Types.Overall, ValueSubType.ACTMEASVALUE, vtypemap);
        // There is no average id here, and 4001 stays unmapped. This matches the actual, min and
        // max subtypes that ValueSubTypesMap allows for PowerEmax.
        putValue(4002, Values.PowerEmax, Types.Overall, ValueSubType.MINVALUE, vtypemap);
        putValue(4003, Values.PowerEmax, Types.Overall, ValueSubType.MAXVALUE, vtypemap);

        // EnergyValues, they all belong to Types.SUM13
        putValue(3000, Values.ActiveEnergyConsumed, Types.SUM13, vtypemap);
        putValue(3001, Values.ActiveEnergyConsumed_Tariff1, Types.SUM13, vtypemap);
        putValue(3002, Values.ActiveEnergyConsumed_Tariff2, Types.SUM13, vtypemap);
        putValue(3003, Values.ActiveEnergyConsumed_Tariff3, Types.SUM13, vtypemap);
        putValue(3004, Values.ActiveEnergyConsumed_Tariff4, Types.SUM13, vtypemap);
        // Each energy group is a total at a multiple of ten, followed by tariffs 1..4 at +1..+4.
        // All of them get the actual subtype only.
        putValue(3010, Values.ReactiveEnergyInd, Types.SUM13, vtypemap);
        putValue(3011, Values.ReactiveEnergyInd_Tariff1, Types.SUM13, vtypemap);
        putValue(3012, Values.ReactiveEnergyInd_Tariff2, Types.SUM13, vtypemap);
        putValue(3013, Values.ReactiveEnergyInd_Tariff3, Types.SUM13, vtypemap);
        putValue(3014, Values.ReactiveEnergyInd_Tariff4, Types.SUM13, vtypemap);
        putValue(3020, Values.ReactiveEnergyCap, Types.SUM13, vtypemap);
        putValue(3021, Values.ReactiveEnergyCap_Tariff1, Types.SUM13, vtypemap);
        putValue(3022, Values.ReactiveEnergyCap_Tariff2, Types.SUM13, vtypemap);
        putValue(3023, Values.ReactiveEnergyCap_Tariff3, Types.SUM13, vtypemap);
        putValue(3024, Values.ReactiveEnergyCap_Tariff4, Types.SUM13, vtypemap);
        // Sum Values
        putValue(3030, Values.ActiveEnergySupplied, Types.SUM13, vtypemap);
        putValue(3040, Values.ReactiveEnergy, Types.SUM13, vtypemap);
        putValue(3050, Values.ActiveEnergy, Types.SUM13, vtypemap);
    }

    /**
     * adds a new value with the ActMeasValue subtype to the Map<>
     *
     * @param valueid the device value id
     * @param value the value
     * @param type the type
     * @param vtypemap the map to add to
     */
    private static void putValue(Integer valueid, Values value, Types type, Map<Integer, ValueIdentification> vtypemap) {
        // Energy counters carry only an actual value, so this overload fixes the subtype.
        putValue(valueid, value, type, ValueSubType.ACTMEASVALUE, vtypemap);
    }

    /**
     * add a new value-combination to the ValueMap
     *
     * @param valueid the device value id
     * @param value the value
     * @param type the type
     * @param vsubtype the subtype
     * @param vtypemap the map to add to
     */
    private static void putValue(Integer valueid, Values value, Types type, ValueSubType vsubtype, Map<Integer, ValueIdentification> vtypemap) {
        // Putting an id again replaces the earlier entry, so ids must stay unique across all of
        // the blocks above.
        ValueType vtype = ValueType.valueOf(value, type);
        ValueIdentification valident = new ValueIdentification(valueid, vtype, vsubtype);
        vtypemap.put(valueid, valident);
    }

    /**
     * Converts an internal valueid number to a value type for the UMG503 device
     *
     * @param valueid Id to convert
     * @return the associated value type. <tt>null</tt> if no matching valuetype was found
     */
    public static ValueType convertValueId2ValueType(int valueid) {
        // The int is boxed to match the Integer keys; an unknown id gives null.
        ValueIdentification valident = MAP_VALID2VALIDENT.get(valueid);
        return valident == null ? null : valident.getValueType();
    }

    /**
     * Converts an internal valueid number to a value subtype for the UMG503 device
     *
     * @param valueid Id to convert
     * @return the associated value subtype. <tt>null</tt> if no matching value subtype was found
     */
    public static ValueSubType convertValueId2ValueSubType(int valueid) {
        ValueIdentification valident = MAP_VALID2VALIDENT.get(valueid);
        return valident == null ? null : valident.getValueSubType();
    }

    /**
     * Converts a {@link ValueType} and {@link ValueSubType} to a special valueType Id used in a device
     *
     * @param vtype the ValueType to look for
     * @param vsubtype the Valuesubtype to look for
     * @return the id of the value, <tt>null</tt> if not found
     */
    public static Integer convertVType2ValueId(ValueType vtype, ValueSubType vsubtype) {
        Integer result = null;

        // This is a linear scan over roughly 400 entries in insertion order, and the first match
        // wins. A null vtype or vsubtype never matches, so the result is null.
        for (ValueIdentification valident : MAP_VALID2VALIDENT.values()) {
            if (valident.getValueType().equals(vtype) && valident.getValueSubType().equals(vsubtype)) {
                result = valident.getValueId();
                break;
            }
        }

        return result;
    }

    /**
     * get the known energy values
     *
     * @return unmodifiable Set, never <code>null</code>
     */
    public static Set<Values> getEnergyValues() {
        // Returns the same unmodifiable instance on every call.
        return ENERGYVALUESET;
    }
}
