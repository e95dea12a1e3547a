package de.telranix.pasw.device.umg103.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.values.MinMaxEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class MinValueMap {

    /**
     * Two lookup maps, address to specification and value type to address; each putValue call
     * writes both.
     */
    private static final Map<Integer, ValueSpecification> ADDRESS_VALSPEC_MAP = new HashMap<Integer, ValueSpecification>();
    private static final Map<ValueType, Integer> VALUE_ADDRESS_MAP = new HashMap<ValueType, Integer>();

    static {
        // Must stay below the two map declarations, which are null until their initializers have
        // run.
        fillValueMap();
    }

    private MinValueMap() {
    }

    /*
     * Following values have Min Values:
     * 
      -U L1, U L2, U L3, U L2-L1, U L3-L2, U L1-L3 
      -cos  φ L1, cos  φ L2, cos  φ L3 , cos  φ SUM
      -Spektrum U L1
      -L1 0th..24th Harmonic
      -Spektrum U L2
      -L2 0th..24th Harmonic
      -Spektrum U L3
      -L3 0th..24th Harmonic 
      -THDU L1, THDU L2, THDU L3
      -Freq
      -Mitsystem U, -Gegensystem U, -Nullsystem U       
     */
    private static void fillValueMap() {
        putValue(0x0fa0, Values.U_Effective, Types.L1);
        putValue(0x0fa2, Values.U_Effective, Types.L2);
        putValue(0x0fa4, Values.U_Effective, Types.L3);
        putValue(0x0fa6, Values.U_Effective, Types.L2L1);
        putValue(0x0fa8, Values.U_Effective, Types.L3L2);
        putValue(0x0faa, Values.U_Effective, Types.L1L3);

        putValue(0x0fac, Values.CosPhi, Types.L1);
        putValue(0x0fae, Values.CosPhi, Types.L2);
        putValue(0x0fb0, Values.CosPhi, Types.L3);
        putValue(0x0fb2, Values.CosPhi, Types.SUM13);

        EnumSet<Values> FFT = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4, Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10,
                Values.Harmonic_U_12, Values.Harmonic_U_14, Values.Harmonic_U_16, Values.Harmonic_U_18, Values.Harmonic_U_20, Values.Harmonic_U_22, Values.Harmonic_U_24);

        for (final Values value : FFT) {
            // Relies on Harmonic_U_n sitting n ordinals after Harmonic_U_0, so each even harmonic
            // gets its own index: Harmonic_U_24 gives index 12 and address 0x0fb4 + 24 = 0x0fcc,
            // the last L1 slot before the L2 base 0x0fce.
            int index = (value.ordinal() - Values.Harmonic_U_0.ordinal()) / 2;
            putValue(0x0fb4 + (index * 2), value, Types.L1);
        }
        // Each phase block holds 13 values at 2 addresses each, 26 in all, so the bases 0x0fb4,
        // 0x0fce and 0x0fe8 are 0x1a apart.
        for (final Values value : FFT) {
            int index = (value.ordinal() - Values.Harmonic_U_0.ordinal()) / 2;
            putValue(0x0fce + (index * 2), value, Types.L2);
        }
        for (final Values value : FFT) {
            int index = (value.ordinal() - Values.Harmonic_U_0.ordinal()) / 2;
            putValue(0x0fe8 + (index * 2), value, Types.L3);
        }

        putValue(0x1002, Values.TotalHarmonicDisturbation_U, Types.L1); // U_THD_L1
        putValue(0x1004, Values.TotalHarmonicDisturbation_U, Types.L2); // U_THD_L2
        putValue(0x1006, Values.TotalHarmonicDisturbation_U, Types.L3); // U_THD_L3

        putValue(0x1008, Values.Frequency, Types.Overall); // Frequ
        putValue(0x100a, Values.ZeroPhaseSeq, Types.Overall); // U_Q0
        putValue(0x100c, Values.PositivePhaseSeq, Types.Overall); // U_Q1
        putValue(0x100e, Values.NegativePhaseSeq, Types.Overall); // U_Q2

    }

    private static void putValue(Integer modbusaddress, final Values value, final Types type) {

        // create new valuetype from current value + type
        ValueType vtype = ValueType.valueOf(value, type);

        // create new valuespecification from current preconfigured values
        ValueSpecification valspec = new ValueSpecification(modbusaddress, vtype, MinMaxEnum.Min);

        // fill maps
        ADDRESS_VALSPEC_MAP.put(modbusaddress, valspec);
        // A repeated value type keeps only its last address here, while the address map keeps both
        // entries.
        VALUE_ADDRESS_MAP.put(vtype, modbusaddress);
    }

    /**
     * iterator to get full value map set
     */
    public static Iterable<ValueSpecification> getValueSpecifications() {
        // A view of the map's values in HashMap order, not address order.
        return ADDRESS_VALSPEC_MAP.values();
    }

    /**
     * get value type for a given address
     * 
     * @param address
     *            (= key)
     * @return the assigned value type (= value)
     */
    public static ValueType getValueType(Integer address) {
        // Stays null when the address has no min entry.
        ValueType result = null;
        ValueSpecification valspec = ADDRESS_VALSPEC_MAP.get(address);
        if (null != valspec) {
            result = valspec.getValueType();
        }
        return result;
    }

    /**
     * get address for a given value type
     * 
     * @param vtype
     *            (= key)
     * @return the assigned address (= value)
     */
    public static Integer getModbusAddress(ValueType vtype) {
        // Null for value types with no min address, e.g. current values.
        return VALUE_ADDRESS_MAP.get(vtype);
    }

}
