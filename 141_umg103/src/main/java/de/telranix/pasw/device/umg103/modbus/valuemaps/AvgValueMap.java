/*
 * Builds a fixed two-way lookup between Modbus register addresses and measured value types for
 * averaged values, tagging each entry MinMaxEnum.Avg. The static initializer creates both maps and
 * fills them once through putValue, so every lookup sees the complete table. Most entries are
 * listed one by one, two addresses apart. Loops place the voltage and current harmonics for each
 * phase, with an address that depends on the harmonic's position in the Values enum. Lookups by
 * address or by value type return null when nothing is mapped.
 */
package de.telranix.pasw.device.umg103.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.values.MinMaxEnum;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class AvgValueMap
{
    /**
     * Maps an address to its full specification; as a HashMap, its iteration order is unrelated to
     * address order.
     */
    private static final Map<Integer, ValueSpecification> ADDRESS_VALSPEC_MAP;
    /**
     * Reverse index used by getModbusAddress; a value type mapped twice keeps only the last
     * address.
     */
    private static final Map<ValueType, Integer> VALUE_ADDRESS_MAP;

    static
    {
        ADDRESS_VALSPEC_MAP = new HashMap<>();
        VALUE_ADDRESS_MAP = new HashMap<>();
        // Must run after both maps exist, since putValue writes into them.
        fillValueMap();
    }

    /**
     * Private so the class is used only through its static methods.
     */
    private AvgValueMap()
    {
    }

    private static void fillValueMap()
    {
        putValue(2000, Values.U_Effective, Types.L1);
        putValue(2002, Values.U_Effective, Types.L2);
        putValue(2004, Values.U_Effective, Types.L3);
        putValue(2006, Values.U_Effective, Types.L2L1);
        putValue(2008, Values.U_Effective, Types.L3L2);
        putValue(2010, Values.U_Effective, Types.L1L3);
        putValue(2012, Values.I_Effective, Types.L1);
        putValue(2014, Values.I_Effective, Types.L2);
        putValue(2016, Values.I_Effective, Types.L3);
        putValue(2018, Values.I_Effective, Types.Neutral);
        putValue(2020, Values.PowerActive, Types.L1);
        putValue(2022, Values.PowerActive, Types.L2);
        putValue(2024, Values.PowerActive, Types.L3);
        putValue(2026, Values.PowerActive, Types.SUM13);
        putValue(2028, Values.PowerReactivefund, Types.L1);
        putValue(2030, Values.PowerReactivefund, Types.L2);
        putValue(2032, Values.PowerReactivefund, Types.L3);
        putValue(2034, Values.PowerReactivefund, Types.SUM13);
        putValue(2036, Values.PowerApparent, Types.L1);
        putValue(2038, Values.PowerApparent, Types.L2);
        putValue(2040, Values.PowerApparent, Types.L3);
        putValue(2042, Values.PowerApparent, Types.SUM13);
        putValue(2044, Values.CosPhi, Types.L1);
        putValue(2046, Values.CosPhi, Types.L2);
        putValue(2048, Values.CosPhi, Types.L3);
        putValue(2050, Values.CosPhi, Types.SUM13);
        putValue(2052, Values.PowerActivefund, Types.L1);
        putValue(2054, Values.PowerActivefund, Types.L2);
        putValue(2056, Values.PowerActivefund, Types.L3);
        // EnumSet iterates in ordinal order, so the order written here does not affect the
        // addresses.
        EnumSet<Values> FFT = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4, Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10, Values.Harmonic_U_12, Values.Harmonic_U_14, Values.Harmonic_U_16, Values.Harmonic_U_18, Values.Harmonic_U_20, Values.Harmonic_U_22, Values.Harmonic_U_24);
        for (Values value : FFT)
        {
            // The index is half the ordinal distance from Harmonic_U_0; a value four ordinals
            // later gets index 2 and address 2058 + 4 = 2062 for L1. Reordering the Values enum
            // would therefore move these addresses.
            int index = (value.ordinal() - Values.Harmonic_U_0.ordinal()) / 2;
            putValue(2058 + (index * 2), value, Types.L1);
        }
        for (Values value : FFT)
        {
            int index = (value.ordinal() - Values.Harmonic_U_0.ordinal()) / 2;
            // The set holds 13 values two addresses apart, 26 addresses in all, so L2 starts at
            // 2058 + 26 = 2084 and L3 at 2110.
            putValue(2084 + (index * 2), value, Types.L2);
        }
        for (Values value : FFT)
        {
            int index = (value.ordinal() - Values.Harmonic_U_0.ordinal()) / 2;
            putValue(2110 + (index * 2), value, Types.L3);
        }
        // The current harmonics reuse the same scheme from 2136, counting from Harmonic_I_0.
        FFT = EnumSet.of(Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4, Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12, Values.Harmonic_I_14, Values.Harmonic_I_16, Values.Harmonic_I_18, Values.Harmonic_I_20, Values.Harmonic_I_22, Values.Harmonic_I_24);
        for (Values value : FFT)
        {
            int index = (value.ordinal() - Values.Harmonic_I_0.ordinal()) / 2;
            putValue(2136 + (index * 2), value, Types.L1);
        }
        for (Values value : FFT)
        {
            int index = (value.ordinal() - Values.Harmonic_I_0.ordinal()) / 2;
            putValue(2162 + (index * 2), value, Types.L2);
        }
        for (Values value : FFT)
        {
            int index = (value.ordinal() - Values.Harmonic_I_0.ordinal()) / 2;
            putValue(2188 + (index * 2), value, Types.L3);
        }
        // Listed addresses resume at 2214, right after the L3 current block that begins at 2188
        // and spans 26.
        putValue(2214, Values.TotalHarmonicDisturbation_U, Types.L1);
        putValue(2216, Values.TotalHarmonicDisturbation_U, Types.L2);
        putValue(2218, Values.TotalHarmonicDisturbation_U, Types.L3);
        putValue(2220, Values.TotalHarmonicDisturbation_I, Types.L1);
        putValue(2222, Values.TotalHarmonicDisturbation_I, Types.L2);
        putValue(2224, Values.TotalHarmonicDisturbation_I, Types.L3);
        putValue(2226, Values.Frequency, Types.Overall);
        putValue(2228, Values.ZeroPhaseSeq, Types.Overall);
        putValue(2230, Values.PositivePhaseSeq, Types.Overall);
        putValue(2232, Values.NegativePhaseSeq, Types.Overall);
        putValue(2234, Values.ZeroPhaseSeq_I, Types.Overall);
        putValue(2236, Values.PositivePhaseSeq_I, Types.Overall);
        putValue(2238, Values.NegativePhaseSeq_I, Types.Overall);
        putValue(2240, Values.PowerDistortion, Types.L1);
        putValue(2242, Values.PowerDistortion, Types.L2);
        putValue(2244, Values.PowerDistortion, Types.L3);
        putValue(2246, Values.PowerDistortion, Types.SUM13);
    }

    private static void putValue(Integer modbusaddress, Values value, Types type)
    {
        // Address and value type are stored in both maps so each can be found from the other; a
        // repeated address replaces the earlier specification.
        ValueType vtype = ValueType.valueOf(value, type);
        ValueSpecification valspec = new ValueSpecification(modbusaddress, vtype, MinMaxEnum.Avg);
        ADDRESS_VALSPEC_MAP.put(modbusaddress, valspec);
        VALUE_ADDRESS_MAP.put(vtype, modbusaddress);
    }

    public static Iterable<ValueSpecification> getValueSpecifications()
    {
        // The specifications are returned in hash order, not by address.
        return ADDRESS_VALSPEC_MAP.values();
    }

    public static ValueType getValueType(Integer address)
    {
        // Stays null for an address that has no entry.
        ValueType result = null;
        ValueSpecification valspec = ADDRESS_VALSPEC_MAP.get(address);
        if (valspec != null)
        {
            result = valspec.getValueType();
        }
        return result;
    }

    public static Integer getModbusAddress(ValueType vtype)
    {
        // Null when the value type has no averaged register in this table.
        return VALUE_ADDRESS_MAP.get(vtype);
    }
}
