/*
 * Builds, once at class load, lookup tables between device readings and fixed Modbus addresses for
 * Max, Min and MaxAvg records, then answers queries on them. A reading is a Values kind plus a
 * Types channel. fillValueMap registers each entry through putValue, which records the channel
 * under its value and writes the address into a per-kind forward map and two reverse maps keyed by
 * address. Callers decode a read register with getValueType and getMinMax, list entries with
 * getValues and getTypes, and use getAddressRanges to know which blocks to read. putValue is
 * private and only called from fillValueMap, so the tables are written only during class
 * initialisation.
 */
package de.telranix.pasw.device.umg507.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.values.MinMaxEnum;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class MinMaxTimeMap {

    /**
     * Set of channels registered per value across all kinds; a pair listed under both Max and Min,
     * such as Temperature with Temp_intern, appears here once.
     */
    private static final Map<Values, Set<Types>> VALUE_MAP = new HashMap<Values, Set<Types>>();
    /**
     * Forward map per kind; its inner maps must exist before putValue runs, because putValue looks
     * the inner map up by kind.
     */
    private static final Map<MinMaxEnum, Map<ValueType, Integer>> VALUE_ADDRESS_MAP = new HashMap<MinMaxEnum, Map<ValueType, Integer>>();
    /**
     * Reverse maps keyed by address; each address keeps one ValueType and one kind, and
     * registering the same address again would overwrite the earlier entry.
     */
    private static final Map<Integer, ValueType> ADDRESS_VALUE_MAP = new HashMap<Integer, ValueType>();
    private static final Map<Integer, MinMaxEnum> ADDRESS_MINMAX_MAP = new HashMap<Integer, MinMaxEnum>();

    static {
        // Static initialisers run in textual order, so the map fields above are already assigned
        // here; moving this block above them would make putValue work on null maps.
        fillValueMap();
    }

    /**
     * Holds only static tables, so no instances are created.
     */
    private MinMaxTimeMap() {
    }

    /**
     * Creates the four per-kind inner maps first, then registers the fixed address table; entries
     * step by two addresses, e.g. U_Effective L1 at 6695 and L2 at 6697.
     */
    private static void fillValueMap() {
        Map<ValueType, Integer> mymap;
        mymap = new HashMap<ValueType, Integer>();
        VALUE_ADDRESS_MAP.put(MinMaxEnum.Max, mymap);

        mymap = new HashMap<ValueType, Integer>();
        VALUE_ADDRESS_MAP.put(MinMaxEnum.Min, mymap);

        mymap = new HashMap<ValueType, Integer>();
        // Avg gets an inner map although no Avg entries follow, so a lookup by Avg yields an empty
        // map rather than null.
        VALUE_ADDRESS_MAP.put(MinMaxEnum.Avg, mymap);

        mymap = new HashMap<ValueType, Integer>();
        VALUE_ADDRESS_MAP.put(MinMaxEnum.MaxAvg, mymap);

        // Spannungen
        putValue(Values.U_Effective, Types.L1, MinMaxEnum.Max, 6695);
        putValue(Values.U_Effective, Types.L2, MinMaxEnum.Max, 6697);
        putValue(Values.U_Effective, Types.L3, MinMaxEnum.Max, 6699);
        putValue(Values.U_Effective, Types.L2L1, MinMaxEnum.Max, 6701);
        putValue(Values.U_Effective, Types.L3L2, MinMaxEnum.Max, 6703);
        putValue(Values.U_Effective, Types.L1L3, MinMaxEnum.Max, 6705);

        // Strom
        putValue(Values.I_Effective, Types.L1, MinMaxEnum.Max, 6707);
        putValue(Values.I_Effective, Types.L2, MinMaxEnum.Max, 6709);
        putValue(Values.I_Effective, Types.L3, MinMaxEnum.Max, 6711);
        putValue(Values.I_Effective, Types.Neutral, MinMaxEnum.Max, 6713);
        putValue(Values.CosPhi_IND_CAP, Types.L1, MinMaxEnum.Max, 6715);
        putValue(Values.CosPhi_IND_CAP, Types.L2, MinMaxEnum.Max, 6717);
        putValue(Values.CosPhi_IND_CAP, Types.L3, MinMaxEnum.Max, 6719);
        putValue(Values.CosPhi_IND_CAP, Types.SUM13, MinMaxEnum.Max, 6721);
        putValue(Values.PowerActive, Types.L1, MinMaxEnum.Max, 6723);
        putValue(Values.PowerActive, Types.L2, MinMaxEnum.Max, 6725);
        putValue(Values.PowerActive, Types.L3, MinMaxEnum.Max, 6727);
        putValue(Values.PowerActive, Types.SUM13, MinMaxEnum.Max, 6729);
        putValue(Values.PowerReactivefund, Types.L1, MinMaxEnum.Max, 6731);
        putValue(Values.PowerReactivefund, Types.L2, MinMaxEnum.Max, 6733);
        putValue(Values.PowerReactivefund, Types.L3, MinMaxEnum.Max, 6735);
        putValue(Values.PowerReactivefund, Types.SUM13, MinMaxEnum.Max, 6737);
        putValue(Values.PowerApparent, Types.L1, MinMaxEnum.Max, 6739);
        putValue(Values.PowerApparent, Types.L2, MinMaxEnum.Max, 6741);
        putValue(Values.PowerApparent, Types.L3, MinMaxEnum.Max, 6743);
        putValue(Values.PowerApparent, Types.SUM13, MinMaxEnum.Max, 6745);
        putValue(Values.Frequency, Types.Overall, MinMaxEnum.Max, 6747);
        putValue(Values.NegativePhaseSeq, Types.Overall, MinMaxEnum.Max, 6749);
        putValue(Values.PositivePhaseSeq, Types.Overall, MinMaxEnum.Max, 6751);
        putValue(Values.ZeroPhaseSeq, Types.Overall, MinMaxEnum.Max, 6753);
        putValue(Values.Unbalance, Types.Overall, MinMaxEnum.Max, 6755);
        putValue(Values.KFactor, Types.L1, MinMaxEnum.Max, 6757);
        putValue(Values.KFactor, Types.L2, MinMaxEnum.Max, 6759);
        putValue(Values.KFactor, Types.L3, MinMaxEnum.Max, 6761);

        // MaxAvg
        putValue(Values.PowerActive, Types.L1, MinMaxEnum.MaxAvg, 6763);
        putValue(Values.PowerActive, Types.L2, MinMaxEnum.MaxAvg, 6765);
        putValue(Values.PowerActive, Types.L3, MinMaxEnum.MaxAvg, 6767);
        putValue(Values.PowerActive, Types.SUM13, MinMaxEnum.MaxAvg, 6769);
        putValue(Values.I_Effective, Types.L1, MinMaxEnum.MaxAvg, 6771);
        putValue(Values.I_Effective, Types.L2, MinMaxEnum.MaxAvg, 6773);
        putValue(Values.I_Effective, Types.L3, MinMaxEnum.MaxAvg, 6775);
        putValue(Values.I_Effective, Types.Neutral, MinMaxEnum.MaxAvg, 6777);

        //Harmonics I
        EnumSet<Values> FFT = EnumSet.of(Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4, Values.Harmonic_I_6,
                Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12, Values.Harmonic_I_14);
        for (Values value : FFT) {
            // The index is half the ordinal distance from Harmonic_I_0, so a value four ordinals
            // past it gets index 2 and lands at 6779 + 24 = 6803 for L1, 6805 for L2 and 6807 for
            // L3. Each index owns a 12-address block: current harmonics fill its first six
            // addresses.
            int index = (value.ordinal() - Values.Harmonic_I_0.ordinal()) / 2;
            putValue(value, Types.L1, MinMaxEnum.Max, 6779 + (index * 12));
            putValue(value, Types.L2, MinMaxEnum.Max, 6779 + (index * 12) + 2);
            putValue(value, Types.L3, MinMaxEnum.Max, 6779 + (index * 12) + 4);
        }
        //Harmonics U
        FFT = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4, Values.Harmonic_U_6,
                Values.Harmonic_U_8, Values.Harmonic_U_10, Values.Harmonic_U_12, Values.Harmonic_U_14);
        for (Values value : FFT) {
            int index = (value.ordinal() - Values.Harmonic_U_0.ordinal()) / 2;
            putValue(value, Types.L1, MinMaxEnum.Max, 6785 + (index * 12));
            putValue(value, Types.L2, MinMaxEnum.Max, 6785 + (index * 12) + 2);
            putValue(value, Types.L3, MinMaxEnum.Max, 6785 + (index * 12) + 4);
        }

        //Range of Min Values
        //Spannungen
        putValue(Values.U_Effective, Types.L1, MinMaxEnum.Min, 6875);
        putValue(Values.U_Effective, Types.L2, MinMaxEnum.Min, 6877);
        putValue(Values.U_Effective, Types.L3, MinMaxEnum.Min, 6879);
        putValue(Values.U_Effective, Types.L2L1, MinMaxEnum.Min, 6881);
        putValue(Values.U_Effective, Types.L3L2, MinMaxEnum.Min, 6883);
        putValue(Values.U_Effective, Types.L1L3, MinMaxEnum.Min, 6885);
        putValue(Values.CosPhi_IND_CAP, Types.L1, MinMaxEnum.Min, 6887);
        putValue(Values.CosPhi_IND_CAP, Types.L2, MinMaxEnum.Min, 6889);
        putValue(Values.CosPhi_IND_CAP, Types.L3, MinMaxEnum.Min, 6891);
        putValue(Values.CosPhi_IND_CAP, Types.SUM13, MinMaxEnum.Min, 6893);
        putValue(Values.Frequency, Types.Overall, MinMaxEnum.Min, 6895);
        putValue(Values.NegativePhaseSeq, Types.Overall, MinMaxEnum.Min, 6897);
        putValue(Values.PositivePhaseSeq, Types.Overall, MinMaxEnum.Min, 6899);
        putValue(Values.ZeroPhaseSeq, Types.Overall, MinMaxEnum.Min, 6901);
        putValue(Values.Unbalance, Types.Overall, MinMaxEnum.Min, 6903);

        //... THD
        putValue(Values.TotalHarmonicDisturbation_U, Types.L1, MinMaxEnum.Max, 6905);
        putValue(Values.TotalHarmonicDisturbation_U, Types.L2, MinMaxEnum.Max, 6907);
        putValue(Values.TotalHarmonicDisturbation_U, Types.L3, MinMaxEnum.Max, 6909);
        putValue(Values.TotalHarmonicDisturbation_I, Types.L1, MinMaxEnum.Max, 6911);
        putValue(Values.TotalHarmonicDisturbation_I, Types.L2, MinMaxEnum.Max, 6913);
        putValue(Values.TotalHarmonicDisturbation_I, Types.L3, MinMaxEnum.Max, 6915);

        // Machinetemperature
        putValue(Values.Temperature, Types.Temp_intern, MinMaxEnum.Max, 6917);
        putValue(Values.Temperature, Types.Temp_Extern1, MinMaxEnum.Max, 6919);
        // Temperature, like AnalogueIn below, has both a Max and a Min address, which the reverse
        // kind map tells apart.
        putValue(Values.Temperature, Types.Temp_intern, MinMaxEnum.Min, 6921);
        putValue(Values.Temperature, Types.Temp_Extern1, MinMaxEnum.Min, 6923);

        // Analoger und Digitaler Input S0 Faktor
        putValue(Values.AnalogueIn, Types.AnalogueIn20mA, MinMaxEnum.Max, 6925);
        putValue(Values.AnalogueIn, Types.AnalogueIn20mA, MinMaxEnum.Min, 6927);

        putValue(Values.BinInp_S0Rate, Types.DigitalIn1, MinMaxEnum.Max, 6929);
        putValue(Values.BinInp_S0Rate, Types.DigitalIn2, MinMaxEnum.Max, 6931);
        putValue(Values.BinInp_S0Rate, Types.DigitalIn3, MinMaxEnum.Max, 6933);
        putValue(Values.BinInp_S0Rate, Types.DigitalIn4, MinMaxEnum.Max, 6935);
        putValue(Values.BinInp_S0Rate, Types.DigitalIn5, MinMaxEnum.Max, 6937);
        putValue(Values.BinInp_S0Rate, Types.DigitalIn6, MinMaxEnum.Max, 6939);
    }

    /**
     * Registers one entry in all four tables. Any exception, e.g. from ValueType.valueOf or a
     * missing inner map, is logged at WARNING with the kind and then swallowed. The remaining
     * registrations in fillValueMap still run, and class initialisation does not fail.
     */
    private static void putValue(final Values value, final Types type, final MinMaxEnum minMax, final Integer modbusaddress) {
        try {
            Set<Types> types = VALUE_MAP.get(value);
            if (types == null) {
                types = EnumSet.noneOf(Types.class);
                VALUE_MAP.put(value, types);
            }
            types.add(type);
            ValueType vtype = ValueType.valueOf(value, type);
            VALUE_ADDRESS_MAP.get(minMax).put(vtype, modbusaddress);
            ADDRESS_VALUE_MAP.put(modbusaddress, vtype);
            ADDRESS_MINMAX_MAP.put(modbusaddress, minMax);
        } catch (Exception exc) {
            Logger.getLogger(MinMaxTimeMap.class.getName()).log(Level.WARNING, "Exception: " + minMax, exc);
        }
    }

    /**
     * Returns null for an address that was never registered, such as 6696, which falls between the
     * entries at 6695 and 6697.
     */
    public static ValueType getValueType(final Integer address) {
        return ADDRESS_VALUE_MAP.get(address);
    }

    /**
     * Parallel to getValueType: null for unknown addresses, otherwise the kind the address was
     * registered under.
     */
    public static MinMaxEnum getMinMax(final Integer address) {
        return ADDRESS_MINMAX_MAP.get(address);
    }

    /**
     * Returns a read-only view of the live channel set, or an empty set for a value with no
     * entries; callers cannot change the table through it.
     */
    public static Set<Types> getTypes(Values value) {
        Set<Types> myset = VALUE_MAP.get(value);
        if (myset == null) {
            myset = Collections.emptySet();
        }
        return Collections.unmodifiableSet(myset);
    }

    /**
     * Read-only view over the keys, i.e. every value that has at least one registered entry.
     */
    public static Set<Values> getValues() {
        return Collections.unmodifiableSet(VALUE_MAP.keySet());
    }

    /**
     * Builds a new set on each call. Each pair ends one past the last start address it covers,
     * e.g. 6695..6738 spans the Max entries 6695 to 6737, and 6905..6940 ends just after 6939.
     * 6779..6826 and 6827..6874 hold the harmonic blocks that start at 6779.
     */
    public static Set<AddressRange> getAddressRanges() {
        Set<AddressRange> myset = new HashSet<AddressRange>();
        myset.add(new AddressRange(6695, 6738));
        myset.add(new AddressRange(6739, 6778));
        myset.add(new AddressRange(6779, 6826));
        myset.add(new AddressRange(6827, 6874));
        myset.add(new AddressRange(6875, 6904));
        myset.add(new AddressRange(6905, 6940));
        return myset;
    }
}
