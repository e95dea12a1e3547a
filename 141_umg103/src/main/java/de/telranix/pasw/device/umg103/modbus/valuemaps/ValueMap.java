package de.telranix.pasw.device.umg103.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * static map of values for the modbus interface
 */
public final class ValueMap {

    /**
     * generic map for storing value -> types[] and value/type -> address
     */
    private static final Map<Values, Set<Types>> VALUE_MAP = new HashMap<Values, Set<Types>>();
    /**
     * VALUE_ADDRESS_MAP and ADDRESS_VALUE_MAP are inverses; they agree only while every address
     * and every value type is registered once.
     */
    private static final Map<ValueType, Integer> VALUE_ADDRESS_MAP = new HashMap<ValueType, Integer>();
    private static final Map<Integer, ValueType> ADDRESS_VALUE_MAP = new HashMap<Integer, ValueType>();
    private static final Map<ValueType, Float> VALUE_SCALEFACTOR_MAP = new HashMap<ValueType, Float>();
    private static final Map<ValueType, ValueFormat> VALUE_VALUEFORMAT_MAP = new HashMap<ValueType, ValueFormat>();
    /**
     * Bit masks per violation value type; each Total entry is the sum of its phase bits.
     */
    private static final Map<ValueType, Integer> VIOLATIONMASKMAP;

    static {
        // This block has to stay below the map declarations, whose initializers must have run
        // first.
        fillValueMap();

        Map<ValueType, Integer> map = new HashMap<ValueType, Integer>();
        // Each bit must be distinct: the totals below are built by addition, which equals OR only
        // when no bit repeats.
        map.put(ValueType.valueOf(Values.I_ViolationTrans, Types.L1), 0x0001);
        map.put(ValueType.valueOf(Values.U_ViolationTrans, Types.L1), 0x0002);
        map.put(ValueType.valueOf(Values.I_ViolationTrans, Types.L2), 0x0004);
        map.put(ValueType.valueOf(Values.U_ViolationTrans, Types.L2), 0x0008);
        map.put(ValueType.valueOf(Values.I_ViolationTrans, Types.L3), 0x0010);
        map.put(ValueType.valueOf(Values.U_ViolationTrans, Types.L3), 0x0020);

        map.put(ValueType.valueOf(Values.U_Violation, Types.L2L1), 0x0100);
        map.put(ValueType.valueOf(Values.U_Violation, Types.L3L2), 0x0200);
        map.put(ValueType.valueOf(Values.U_Violation, Types.L1L3), 0x0400);

        map.put(ValueType.valueOf(Values.U_Violation, Types.L1), 0x10000);
        map.put(ValueType.valueOf(Values.U_Violation, Types.L2), 0x20000);
        map.put(ValueType.valueOf(Values.U_Violation, Types.L3), 0x40000);
        map.put(ValueType.valueOf(Values.I_Violation, Types.L1), 0x1000000);
        map.put(ValueType.valueOf(Values.I_Violation, Types.L2), 0x2000000);
        map.put(ValueType.valueOf(Values.I_Violation, Types.L3), 0x4000000);

        // fill the _Total values automatically from listing above
        int currmask = 0;
        int voltmask = 0;
        // The totals are put after the loop, because adding to map while iterating its entrySet
        // throws ConcurrentModificationException. With the bits above, currmask = 0x7000015 and
        // voltmask = 0x7072A.
        for (Map.Entry<ValueType, Integer> entry : map.entrySet()) {
            ValueType vt = entry.getKey();
            // Values other than the four violation kinds fall through and add nothing.
            switch (vt.getValue()) {
                case I_Violation:
                case I_ViolationTrans:
                    currmask += entry.getValue();
                    break;
                case U_Violation:
                case U_ViolationTrans:
                    voltmask += entry.getValue();
                    break;
            }
        }
        map.put(ValueType.valueOf(Values.I_Violation, Types.Total), currmask);
        map.put(ValueType.valueOf(Values.U_Violation, Types.Total), voltmask);
        // getViolationMaskMap hands out this mutable map itself, not a copy.
        VIOLATIONMASKMAP = map;
    }

    private ValueMap() {
    }

    /*
     * Following values are mapped:
     * 
      -U L1, U L2, U L3, U L2-L1, U L3-L2, U L1-L3 
      -I L1, I L2, I L3, I L1,L2,L3 sum
      -P L1, P L2, P L3, P L1,L2,L3 sum
      -Q L1, Q L2, Q L3, Q L1,L2,L3 sum
      -S L1, S L2, S L3, S L1,L2,L3 sum
      -cos  φ L1, cos  φ L2, cos  φ L3 , cos  φ SUM
      -P1 L1, P1 L2, P1 L3
      -Spektrum U L1, U L2, U L3
      -L1..L3 0th..24th Harmonic
      -Spektrum I L1, I L2, I L3
      -L1..L3 0th..24th Harmonic
      -THDU L1, THDU L2, THDU L3
      -THDI L1, THDI L2, THDI L3
      -Freq
      -Mitsystem U, -Gegensystem U, -Nullsystem U
      -Mitsystem I, -Gegensystem I, -Nullsystem I       
      -Leistungsverzerrung L1, Leistungsverzerrung L2, Leistungsverzerrung L3, Total-Leistungsverzerrung
      -Richtung des Drehfeldes
      -Wirkenergie +Total für L1, L2, L3, L1,L2,L3 Sum
      -Wirkenergie +Tarif 1 für L1, L2, L3, L1,L2,L3 Sum
      -Wirkenergie +Tarif 2 für L1, L2, L3, L1,L2,L3 Sum
      -Scheinenergie +Total für L1, L2, L3, L1,L2,L3 Sum
      -Scheinenergie +Tarif 1 für L1, L2, L3, L1,L2,L3 Sum
      -Scheinenergie +Tarif 2 für L1, L2, L3, L1,L2,L3 Sum
      -Blindenergie ind.+Total für L1, L2, L3, L1,L2,L3 Sum
      -Blindenergie ind.+Tarif 1 für L1, L2, L3, L1,L2,L3 Sum
      -Blindenergie ind.+Tarif 2 für L1, L2, L3, L1,L2,L3 Sum
      -Rückwirkenergie Total für L1, L2, L3, L1,L2,L3 Sum
      -Blindenergie kap.+Total für L1, L2, L3, L1,L2,L3 Sum
      -Wirkenergie Total
      -Blindenergie Total          
      -Aktivitätszeit Komparator 1A,1B,1C,2A,2B,2C
      -Laufzeit des Messgeräts
      -Komparatorstati
      -U/I Real- und Imaginärteil L1, L2, L3
     */
    private static void fillValueMap() {
        // Float and UInt32 entries are spaced 2 addresses apart, matching two 16-bit registers,
        // and Bool2Bytes entries 1; a new entry must not start inside another entry's span.
        putValue(Values.U_Effective, Types.L1, 0x03e8);
        putValue(Values.U_Effective, Types.L2, 0x03ea);
        putValue(Values.U_Effective, Types.L3, 0x03ec);
        putValue(Values.U_Effective, Types.L2L1, 0x03ee);
        putValue(Values.U_Effective, Types.L3L2, 0x03f0);
        putValue(Values.U_Effective, Types.L1L3, 0x03f2);

        putValue(Values.I_Effective, Types.L1, 0x03f4);
        putValue(Values.I_Effective, Types.L2, 0x03f6);
        putValue(Values.I_Effective, Types.L3, 0x03f8);
        putValue(Values.I_Effective, Types.SUM13, 0x03fa);

        putValue(Values.PowerActive, Types.L1, 0x03fc);
        putValue(Values.PowerActive, Types.L2, 0x03fe);
        putValue(Values.PowerActive, Types.L3, 0x0400);
        putValue(Values.PowerActive, Types.SUM13, 0x0402);

        putValue(Values.PowerReactivefund, Types.L1, 0x0404);
        putValue(Values.PowerReactivefund, Types.L2, 0x0406);
        putValue(Values.PowerReactivefund, Types.L3, 0x0408);
        putValue(Values.PowerReactivefund, Types.SUM13, 0x040a);

        putValue(Values.PowerApparent, Types.L1, 0x040c);
        putValue(Values.PowerApparent, Types.L2, 0x040e);
        putValue(Values.PowerApparent, Types.L3, 0x0410);
        putValue(Values.PowerApparent, Types.SUM13, 0x0412);

        putValue(Values.CosPhi, Types.L1, 0x0414);
        putValue(Values.CosPhi, Types.L2, 0x0416);
        putValue(Values.CosPhi, Types.L3, 0x0418);
        putValue(Values.CosPhi, Types.SUM13, 0x041a);

        putValue(Values.PowerActivefund, Types.L1, 0x041c);
        putValue(Values.PowerActivefund, Types.L2, 0x041e);
        putValue(Values.PowerActivefund, Types.L3, 0x0420);

        EnumSet<Values> FFT = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4, Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10,
                Values.Harmonic_U_12, Values.Harmonic_U_14, Values.Harmonic_U_16, Values.Harmonic_U_18, Values.Harmonic_U_20, Values.Harmonic_U_22, Values.Harmonic_U_24);

        for (final Values value : FFT) {
            // Needs Harmonic_U_n to sit n ordinals after Harmonic_U_0. Example: Harmonic_U_10
            // gives index 5, so L1 0x042c, L2 0x0446, L3 0x0460.
            int index = (value.ordinal() - Values.Harmonic_U_0.ordinal()) / 2;
            putValue(value, Types.L1, 0x0422 + (index * 2));
            // Phase bases are 26 (0x1a) apart, room for 13 harmonics at 2 addresses each; the
            // current block starts at 0x0470, right after the last U L3 slot 0x046e.
            putValue(value, Types.L2, 0x043c + (index * 2));
            putValue(value, Types.L3, 0x0456 + (index * 2));
        }

        // Reuses FFT for the current harmonics; the same ordinal rule applies relative to
        // Harmonic_I_0.
        FFT = EnumSet.of(Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4, Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12,
                Values.Harmonic_I_14, Values.Harmonic_I_16, Values.Harmonic_I_18, Values.Harmonic_I_20, Values.Harmonic_I_22, Values.Harmonic_I_24);

        for (final Values value : FFT) {
            int index = (value.ordinal() - Values.Harmonic_I_0.ordinal()) / 2;
            putValue(value, Types.L1, 0x0470 + (index * 2));
            putValue(value, Types.L2, 0x048a + (index * 2));
            putValue(value, Types.L3, 0x04a4 + (index * 2));
        }

        putValue(Values.TotalHarmonicDisturbation_U, Types.L1, 0x04be);
        putValue(Values.TotalHarmonicDisturbation_U, Types.L2, 0x04c0);
        putValue(Values.TotalHarmonicDisturbation_U, Types.L3, 0x04c2);
        putValue(Values.TotalHarmonicDisturbation_I, Types.L1, 0x04c4);
        putValue(Values.TotalHarmonicDisturbation_I, Types.L2, 0x04c6);
        putValue(Values.TotalHarmonicDisturbation_I, Types.L3, 0x04c8);

        putValue(Values.Frequency, Types.Overall, 0x04ca);
        putValue(Values.ZeroPhaseSeq, Types.Overall, 0x04cc);
        putValue(Values.PositivePhaseSeq, Types.Overall, 0x04ce);
        putValue(Values.NegativePhaseSeq, Types.Overall, 0x04d0); // U_Q2
        putValue(Values.ZeroPhaseSeq_I, Types.Overall, 0x04d2); // I_Q0;
        putValue(Values.PositivePhaseSeq_I, Types.Overall, 0x04d4); // I_Q1;
        putValue(Values.NegativePhaseSeq_I, Types.Overall, 0x04d6); // I_Q2;

        putValue(Values.PowerDistortion, Types.L1, 0x04d8);
        putValue(Values.PowerDistortion, Types.L2, 0x04da);
        putValue(Values.PowerDistortion, Types.L3, 0x04dc);
        putValue(Values.PowerDistortion, Types.SUM13, 0x04de);

        putValue(Values.Dir_Drehfeld, Types.Overall, 0x04e0);

        putValue(Values.ActiveEnergyConsumed, Types.L1, 0x1388);
        putValue(Values.ActiveEnergyConsumed, Types.L2, 0x138a);
        putValue(Values.ActiveEnergyConsumed, Types.L3, 0x138c);
        putValue(Values.ActiveEnergyConsumed, Types.SUM13, 0x138e);

        putValue(Values.ActiveEnergyConsumed_Tariff1, Types.L1, 0x1390);
        putValue(Values.ActiveEnergyConsumed_Tariff1, Types.L2, 0x1392);
        putValue(Values.ActiveEnergyConsumed_Tariff1, Types.L3, 0x1394);
        putValue(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13, 0x1396);

        putValue(Values.ActiveEnergyConsumed_Tariff2, Types.L1, 0x1398);
        putValue(Values.ActiveEnergyConsumed_Tariff2, Types.L2, 0x139a);
        putValue(Values.ActiveEnergyConsumed_Tariff2, Types.L3, 0x139c);
        putValue(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13, 0x139e);

        putValue(Values.ApparentEnergy, Types.L1, 0x13a0);
        putValue(Values.ApparentEnergy, Types.L2, 0x13a2);
        putValue(Values.ApparentEnergy, Types.L3, 0x13a4);
        putValue(Values.ApparentEnergy, Types.SUM13, 0x13a6);

        putValue(Values.ApparentEnergy_Tariff1, Types.L1, 0x13a8);
        putValue(Values.ApparentEnergy_Tariff1, Types.L2, 0x13aa);
        putValue(Values.ApparentEnergy_Tariff1, Types.L3, 0x13ac);
        putValue(Values.ApparentEnergy_Tariff1, Types.SUM13, 0x13ae);

        putValue(Values.ApparentEnergy_Tariff2, Types.L1, 0x13b0);
        putValue(Values.ApparentEnergy_Tariff2, Types.L2, 0x13b2);
        putValue(Values.ApparentEnergy_Tariff2, Types.L3, 0x13b4);
        putValue(Values.ApparentEnergy_Tariff2, Types.SUM13, 0x13b6);

        putValue(Values.ReactiveEnergyInd, Types.L1, 0x13b8);
        putValue(Values.ReactiveEnergyInd, Types.L2, 0x13ba);
        putValue(Values.ReactiveEnergyInd, Types.L3, 0x13bc);
        putValue(Values.ReactiveEnergyInd, Types.SUM13, 0x13be);

        putValue(Values.ReactiveEnergyInd_Tariff1, Types.L1, 0x13c0);
        putValue(Values.ReactiveEnergyInd_Tariff1, Types.L2, 0x13c2);
        putValue(Values.ReactiveEnergyInd_Tariff1, Types.L3, 0x13c4);
        putValue(Values.ReactiveEnergyInd_Tariff1, Types.SUM13, 0x13c6);

        putValue(Values.ReactiveEnergyInd_Tariff2, Types.L1, 0x13c8);
        putValue(Values.ReactiveEnergyInd_Tariff2, Types.L2, 0x13ca);
        putValue(Values.ReactiveEnergyInd_Tariff2, Types.L3, 0x13cc);
        putValue(Values.ReactiveEnergyInd_Tariff2, Types.SUM13, 0x13ce);

        putValue(Values.ActiveEnergySupplied, Types.L1, 0x13d0);
        putValue(Values.ActiveEnergySupplied, Types.L2, 0x13d2);
        putValue(Values.ActiveEnergySupplied, Types.L3, 0x13d4);
        putValue(Values.ActiveEnergySupplied, Types.SUM13, 0x13d6);

        putValue(Values.ReactiveEnergyCap, Types.L1, 0x13d8);
        putValue(Values.ReactiveEnergyCap, Types.L2, 0x13da);
        putValue(Values.ReactiveEnergyCap, Types.L3, 0x13dc);
        putValue(Values.ReactiveEnergyCap, Types.SUM13, 0x13de);

        putValue(Values.ActiveEnergy, Types.SUM13, 0x13e0); // Wirkenergie
                                                            // Total
        putValue(Values.ReactiveEnergy, Types.SUM13, 0x13e2); // Blindenergie
                                                              // Total

        // activity times 32-bit
        putValue(Values.ActivityTime, Types.Comparator1A, 0x2b7a, ValueFormat.UInt32);
        putValue(Values.ActivityTime, Types.Comparator1B, 0x2b7c, ValueFormat.UInt32);
        putValue(Values.ActivityTime, Types.Comparator1C, 0x2b7e, ValueFormat.UInt32);
        putValue(Values.ActivityTime, Types.Comparator2A, 0x2b80, ValueFormat.UInt32);
        putValue(Values.ActivityTime, Types.Comparator2B, 0x2b82, ValueFormat.UInt32);
        putValue(Values.ActivityTime, Types.Comparator2C, 0x2b84, ValueFormat.UInt32);
        // runtime 32-bit
        putValue(Values.RunTime, Types.Intern, 0x2b86, ValueFormat.UInt32);
        // comp. digital output status
        putValue(Values.OutputStatus, Types.Comparator1A, 0x0182, ValueFormat.Bool2Bytes);
        putValue(Values.OutputStatus, Types.Comparator1B, 0x0183, ValueFormat.Bool2Bytes);
        putValue(Values.OutputStatus, Types.Comparator1C, 0x0184, ValueFormat.Bool2Bytes);
        putValue(Values.OutputStatus, Types.Comparator01, 0x0185, ValueFormat.Bool2Bytes);
        putValue(Values.OutputStatus, Types.Comparator2A, 0x0186, ValueFormat.Bool2Bytes);
        putValue(Values.OutputStatus, Types.Comparator2B, 0x0187, ValueFormat.Bool2Bytes);
        putValue(Values.OutputStatus, Types.Comparator2C, 0x0188, ValueFormat.Bool2Bytes);
        putValue(Values.OutputStatus, Types.Comparator02, 0x0189, ValueFormat.Bool2Bytes);

        // voltage
        putValue(Values.U_Real, Types.L1, 0x04e2, ValueFormat.Float);
        // Real and imaginary parts alternate per phase and continue the block after Dir_Drehfeld
        // at 0x04e0.
        putValue(Values.U_Img, Types.L1, 0x04e4, ValueFormat.Float);
        putValue(Values.U_Real, Types.L2, 0x04e6, ValueFormat.Float);
        putValue(Values.U_Img, Types.L2, 0x04e8, ValueFormat.Float);
        putValue(Values.U_Real, Types.L3, 0x04ea, ValueFormat.Float);
        putValue(Values.U_Img, Types.L3, 0x04ec, ValueFormat.Float);
        // current
        putValue(Values.I_Real, Types.L1, 0x04ee, ValueFormat.Float);
        putValue(Values.I_Img, Types.L1, 0x04f0, ValueFormat.Float);
        putValue(Values.I_Real, Types.L2, 0x04f2, ValueFormat.Float);
        putValue(Values.I_Img, Types.L2, 0x04f4, ValueFormat.Float);
        putValue(Values.I_Real, Types.L3, 0x04f6, ValueFormat.Float);
        putValue(Values.I_Img, Types.L3, 0x04f8, ValueFormat.Float);

        // violation values have no modbus address of their own, only types
        putValueMap(Values.I_Violation, Types.Total);
        putValueMap(Values.I_Violation, Types.L1);
        putValueMap(Values.I_Violation, Types.L2);
        putValueMap(Values.I_Violation, Types.L3);
        putValueMap(Values.I_ViolationTrans, Types.L1);
        putValueMap(Values.I_ViolationTrans, Types.L2);
        putValueMap(Values.I_ViolationTrans, Types.L3);
        putValueMap(Values.U_Violation, Types.Total);
        putValueMap(Values.U_Violation, Types.L1);
        putValueMap(Values.U_Violation, Types.L2);
        putValueMap(Values.U_Violation, Types.L3);
        putValueMap(Values.U_Violation, Types.L2L1);
        putValueMap(Values.U_Violation, Types.L3L2);
        putValueMap(Values.U_Violation, Types.L1L3);
        putValueMap(Values.U_ViolationTrans, Types.L1);
        putValueMap(Values.U_ViolationTrans, Types.L2);
        putValueMap(Values.U_ViolationTrans, Types.L3);
    }

    /**
     * get available types for a specific value
     * 
     * @return - unmodifiable set of types!
     */
    public static Set<Types> getTypes(final Values value) {
        // An unregistered value yields an empty set rather than null.
        Set<Types> myset = VALUE_MAP.get(value);
        if (null == myset) {
            myset = Collections.emptySet();
        }
        return Collections.unmodifiableSet(myset);
    }

    /**
     * get available values
     * 
     * @return - unmodifiable set of values!
     */
    public static Set<Values> getValues() {
        // Includes the violation values, which have types but no address.
        return Collections.unmodifiableSet(VALUE_MAP.keySet());
    }

    /**
     * add new value entry to map
     */
    private static void putValue(final Values value, final Types type, final int modbusaddress) {
        // Every addressed entry goes through the five-argument putValue with scale factor 1.0f, so
        // getScaleFactor gives 1.0 for every value type that has an address.
        putValue(value, type, modbusaddress, 1.0f, ValueFormat.Float);
    }

    private static void putValue(final Values value, final Types type, final int modbusaddress, final ValueFormat valueformat) {
        putValue(value, type, modbusaddress, 1.0f, valueformat);
    }

    /**
     * Registers only the type, so the violation entries made this way show up in getTypes while
     * getModbusAddress, getScaleFactor and getValueFormat return null for them.
     */
    private static void putValueMap(final Values value, final Types type) {
        // Creates the type set on first use; EnumSet ignores a repeated type.
        Set<Types> types = VALUE_MAP.get(value);
        if (null == types) {
            types = EnumSet.noneOf(Types.class);
            VALUE_MAP.put(value, types);
        }
        types.add(type);
    }

    private static void putValue(final Values value, final Types type, final int modbusaddress, final float scalefactor, final ValueFormat valueformat) {
        // A repeated address would replace the earlier value type in ADDRESS_VALUE_MAP but leave
        // that type's entry in VALUE_ADDRESS_MAP, so the two lookups would disagree.
        putValueMap(value, type);
        ValueType vtype = ValueType.valueOf(value, type);
        VALUE_ADDRESS_MAP.put(vtype, modbusaddress);
        ADDRESS_VALUE_MAP.put(modbusaddress, vtype);
        VALUE_SCALEFACTOR_MAP.put(vtype, scalefactor);
        VALUE_VALUEFORMAT_MAP.put(vtype, valueformat);
    }

    /**
     * get all modbus addresses for values/types
     */
    public static Map<ValueType, Integer> getModbusAddressMap() {
        // Returns the internal map itself, not an unmodifiable view as getTypes does.
        return VALUE_ADDRESS_MAP;
    }

    /**
     * get modbus address for a given type
     */
    public static Integer getModbusAddress(final ValueType key) {
        return VALUE_ADDRESS_MAP.get(key);
    }

    /**
     * get value-type for a given address
     */
    public static ValueType getValueType(final Integer address) {
        return ADDRESS_VALUE_MAP.get(address);
    }

    /**
     * get scale factor for a given value-type
     */
    public static Float getScaleFactor(final ValueType key) {
        // Null for value types without an address, such as the violation entries; unboxing that to
        // float throws NullPointerException.
        return VALUE_SCALEFACTOR_MAP.get(key);
    }

    /**
     * get value-format for a given value-type
     */
    public static ValueFormat getValueFormat(final ValueType key) {
        return VALUE_VALUEFORMAT_MAP.get(key);
    }

    /**
     * entry-point to get all addresses/value-types for a given scan range
     */
    public static Set<ValueType> getAddressRange(final int startaddress, final int endaddress) {
        // Both bounds are inclusive and every address is scanned. Example: 0x03e8..0x03ed yields
        // U_Effective L1, L2 and L3 (0x03e8, 0x03ea, 0x03ec). A start above the end gives an empty
        // set.
        Set<ValueType> result = new HashSet<ValueType>();
        for (final Integer address : ADDRESS_VALUE_MAP.keySet()) {
            if (address >= startaddress) {
                if (address <= endaddress) {
                    ValueType vtype = ADDRESS_VALUE_MAP.get(address);
                    result.add(vtype);
                }
            }
        }
        return result;
    }

    /**
     * Includes the Total masks built in the static block.
     */
    public static Map<ValueType, Integer> getViolationMaskMap() {
        return VIOLATIONMASKMAP;
    }

}
