/*
 * Builds, once at class load, a fixed Modbus register table that binds each measured quantity and
 * its phase, sum, neutral or digital input to a register address, a value format and a scaling.
 * The static initializer runs fillValueMap, which registers every entry through putValue and
 * closes each block of registers as an AddressRange. putValue writes each entry to two class-wide
 * lookup maps and to the offset map of the range being built, so the three stay in step. Callers
 * then read the finished tables through the static getters.
 */
package de.telranix.pasw.device.umg505.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueFormat;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueScaling;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueSpecification;

import java.nio.ByteOrder;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds only static tables and lookups; the private constructor keeps it from being instantiated.
 */
public class ValueMap {
    /**
     * One specification per value and type pair; a second putValue for the same pair would replace
     * the first here while the first stays in its range's offset map.
     */
    private static final Map<ValueType, ValueSpecification> VALUETYPE_VALSPEC_MAP = new HashMap<ValueType, ValueSpecification>();
    
    /**
     * For each quantity, the set of types (phases, sums, inputs) it is registered for; filled
     * lazily by putValue.
     */
    private static final Map<Values, Set<Types>> VALUE_MAP = new HashMap<Values, Set<Types>>();
    
    /**
     * Ranges in the order fillValueMap adds them, wrapped read-only once the static block has
     * filled them.
     */
    private static final Set<AddressRange> ADDRESSRANGES;
    static {
        // This block must stay below the two map fields: static initializers run in source order,
        // and putValue needs both maps to exist already.
        final Set<AddressRange> addressranges = new LinkedHashSet<AddressRange>();
        fillValueMap(addressranges);
        ADDRESSRANGES = Collections.unmodifiableSet(addressranges);
    }
    
    private ValueMap() {
    }
    
    /**
     * Each block ends by handing its offset map to a new AddressRange and starting a fresh map for
     * the next block. In the first two blocks every offset is the byte distance from the block
     * start, since each register is two bytes.
     */
    private static void fillValueMap(final Set<AddressRange> addressranges) {
        Map<Integer, ValueSpecification> ar = new LinkedHashMap<Integer, ValueSpecification>();
        int num;
        num = 0;
        // num advances with i, so it equals i inside this loop and is 3 when it ends; the harmonic
        // loop below depends on that.
        for (int i = 0; i < 3; i++, num++) {
            // Relies on L1, L2, L3 being declared next to each other in Types, and likewise L2L1
            // and the two line-to-line constants after it.
            final Types phase = Types.values()[Types.L1.ordinal() + i];
            final Types lineToLine = Types.values()[Types.L2L1.ordinal() + i];
            // Example for i = 1: current L2 at 8001, offset 2; voltage L2 at 8004, offset (1 + 3)
            // * 2 = 8.
            putValue(8000 + i, Values.I_Effective, phase, ValueFormat.UInt16, 1.0f,
                    ValueScaling.ScalingI, num * 2, ar);
            putValue(8003 + i, Values.U_Effective, phase, ValueFormat.UInt16, 1.0f,
                    ValueScaling.ScalingU, (num + 3) * 2, ar);
            putValue(8006 + i, Values.U_Effective, lineToLine, ValueFormat.UInt16, 1.0f,
                    ValueScaling.ScalingU, (num + 6) * 2, ar);
            putValue(8009 + i, Values.PowerActive, phase, ValueFormat.Int16, 1.0f,
                    ValueScaling.ScalingP, (num + 9) * 2, ar);
            putValue(8012 + i, Values.PowerApparent, phase, ValueFormat.UInt16, 1.0f,
                    ValueScaling.ScalingP, (num + 12) * 2, ar);
            putValue(8015 + i, Values.PowerReactive, phase, ValueFormat.Int16, 1.0f,
                    ValueScaling.ScalingP, (num + 15) * 2, ar);
            putValue(8018 + i, Values.CosPhi_IND_CAP, phase, ValueFormat.Int16, 1.0f,
                    ValueScaling.ScalingLambda, (num + 18) * 2, ar);
            putValue(8021 + i, Values.Frequency, phase, ValueFormat.UInt16, 1.0f,
                    ValueScaling.ScalingFrequency, (num + 21) * 2, ar);
        }
        // Register 8024 gets no entry, so offset 48 stays empty in this block.
        putValue(8025, Values.PowerApparent, Types.SUM13, ValueFormat.UInt16, 1.0f,
                ValueScaling.ScalingP, 25 * 2, ar);
        putValue(8026, Values.PowerReactive, Types.SUM13, ValueFormat.Int16, 1.0f,
                ValueScaling.ScalingP, 26 * 2, ar);
        putValue(8027, Values.CosPhi_IND_CAP, Types.SUM13, ValueFormat.Int16, 1.0f,
                ValueScaling.ScalingLambda, 27 * 2, ar);
        putValue(8028, Values.I_Effective, Types.Neutral, ValueFormat.UInt16, 1.0f,
                ValueScaling.ScalingI, 28 * 2, ar);
        // Three registers per harmonic, one per phase. Since num starts at 3, (27 + num) * 2
        // equals (address - 8000) * 2: the first entry is 8030 at offset 60.
        for (final Values h_U : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19)) {
            final int offset = h_U.ordinal() - Values.Harmonic_U_0.ordinal();
            for (int i = 0; i < 3; i++, num++) {
                final Types phase = Types.values()[Types.L1.ordinal() + i];
                putValue(8030 + offset * 3 + i, h_U, phase, ValueFormat.UInt16, 1.0f,
                        ValueScaling.ScalingU, (27 + num) * 2, ar);
            }
        }
        // The closing address 8089 is the last harmonic's third phase, 8030 + 19 * 3 + 2, reached
        // when the range holds twenty constants.
        addressranges.add(new AddressRange(8000, 8089, ar));
        ar = new LinkedHashMap<Integer, ValueSpecification>();
        num = 0;
        // num restarts at 0, so each address is 8090 + num and its offset is num * 2.
        for (final Values h_I : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19)) {
            for (int i = 0; i < 3; i++, num++) {
                final Types phase = Types.values()[Types.L1.ordinal() + i];
                putValue(8090 + num, h_I, phase, ValueFormat.UInt16, 1.0f, ValueScaling.ScalingI,
                        num * 2, ar);
            }
        }
        // num enters here at 60 after three phases of twenty harmonics. Voltage distortion
        // therefore lands at 8150 with offset 120, and current distortion at 8153 with offset (60
        // + 3) * 2 = 126.
        for (int i = 0; i < 3; i++, num++) {
            final Types phase = Types.values()[Types.L1.ordinal() + i];
            putValue(8150 + i, Values.TotalHarmonicDisturbation_U, phase, ValueFormat.UInt16,
                    1.0f, ValueScaling.ScalingTHD, (60 + i) * 2, ar);
            putValue(8153 + i, Values.TotalHarmonicDisturbation_I, phase, ValueFormat.UInt16,
                    1.0f, ValueScaling.ScalingTHD, (num + 3) * 2, ar);
        }
        addressranges.add(new AddressRange(8090, 8155, ar));
        ar = new LinkedHashMap<Integer, ValueSpecification>();
        // A single float register, added with the AddressRange constructor that takes no length or
        // byte order.
        putValue(1096, Values.PowerActive, Types.SUM13, ValueFormat.Float, 1.0f,
                ValueScaling.ScalingNone, 0, ar);
        addressranges.add(new AddressRange(1096, 1096, ar));
        ar = new LinkedHashMap<Integer, ValueSpecification>();
        putValue(1365, Values.PowerEmax, Types.Overall, ValueFormat.Float, 1.0f,
                ValueScaling.ScalingNone, 0, ar);
        // Unlike the range above, this one is given the length 4 and little-endian byte order
        // explicitly.
        addressranges.add(new AddressRange(1365, 1365, 4, ByteOrder.LITTLE_ENDIAN, ar));
        
        ar = new LinkedHashMap<Integer, ValueSpecification>();
        // Here the offsets are not derived from the addresses. Addresses step by 2 but offsets by
        // 8, and the three groups of five start at 0, 80 and 160.
        int startModbusAddr24Bit = 2000;
        putValue(2000, Values.ActiveEnergyConsumed, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 0, ar);
        putValue(2002, Values.ActiveEnergyConsumed_Tariff1, Types.SUM13, ValueFormat.Double,
                1.0f, ValueScaling.ScalingNone, 8, ar);
        putValue(2004, Values.ActiveEnergyConsumed_Tariff2, Types.SUM13, ValueFormat.Double,
                1.0f, ValueScaling.ScalingNone, 16, ar);
        putValue(2006, Values.ActiveEnergyConsumed_Tariff3, Types.SUM13, ValueFormat.Double,
                1.0f, ValueScaling.ScalingNone, 24, ar);
        putValue(2008, Values.ActiveEnergyConsumed_Tariff4, Types.SUM13, ValueFormat.Double,
                1.0f, ValueScaling.ScalingNone, 32, ar);
        putValue(2010, Values.ReactiveEnergyInd, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 80, ar);
        putValue(2012, Values.ReactiveEnergyInd_Tariff1, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 88, ar);
        putValue(2014, Values.ReactiveEnergyInd_Tariff2, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 96, ar);
        putValue(2016, Values.ReactiveEnergyInd_Tariff3, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 104, ar);
        putValue(2018, Values.ReactiveEnergyInd_Tariff4, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 112, ar);
        putValue(2020, Values.ReactiveEnergyCap, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 160, ar);
        putValue(2022, Values.ReactiveEnergyCap_Tariff1, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 168, ar);
        putValue(2024, Values.ReactiveEnergyCap_Tariff2, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 176, ar);
        putValue(2026, Values.ReactiveEnergyCap_Tariff3, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 184, ar);
        putValue(2028, Values.ReactiveEnergyCap_Tariff4, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 192, ar);
        // The length 200 matches the last offset, 192, plus eight bytes for one double.
        addressranges.add(new AddressRange(startModbusAddr24Bit, startModbusAddr24Bit + 29,
                200, ByteOrder.LITTLE_ENDIAN,
                ar));
        
        ar = new LinkedHashMap<Integer, ValueSpecification>();
        // Same layout as the block above, shifted to addresses 2030 to 2059.
        startModbusAddr24Bit = 2030;
        putValue(2030, Values.ActiveEnergySupplied, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 0, ar);
        putValue(2032, Values.ActiveEnergySupplied_Tariff1, Types.SUM13, ValueFormat.Double,
                1.0f, ValueScaling.ScalingNone, 8, ar);
        putValue(2034, Values.ActiveEnergySupplied_Tariff2, Types.SUM13, ValueFormat.Double,
                1.0f, ValueScaling.ScalingNone, 16, ar);
        putValue(2036, Values.ActiveEnergySupplied_Tariff3, Types.SUM13, ValueFormat.Double,
                1.0f, ValueScaling.ScalingNone, 24, ar);
        putValue(2038, Values.ActiveEnergySupplied_Tariff4, Types.SUM13, ValueFormat.Double,
                1.0f, ValueScaling.ScalingNone, 32, ar);
        putValue(2040, Values.ReactiveEnergy, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 80, ar);
        putValue(2042, Values.ReactiveEnergy_Tariff1, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 88, ar);
        putValue(2044, Values.ReactiveEnergy_Tariff2, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 96, ar);
        putValue(2046, Values.ReactiveEnergy_Tariff3, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 104, ar);
        putValue(2048, Values.ReactiveEnergy_Tariff4, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 112, ar);
        putValue(2050, Values.ActiveEnergy, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 160, ar);
        putValue(2052, Values.ActiveEnergy_Tariff1, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 168, ar);
        putValue(2054, Values.ActiveEnergy_Tariff2, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 176, ar);
        putValue(2056, Values.ActiveEnergy_Tariff3, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 184, ar);
        putValue(2058, Values.ActiveEnergy_Tariff4, Types.SUM13, ValueFormat.Double, 1.0f,
                ValueScaling.ScalingNone, 192, ar);
        addressranges.add(new AddressRange(startModbusAddr24Bit, startModbusAddr24Bit + 29,
                200, ByteOrder.LITTLE_ENDIAN,
                ar));
        
        ar = new LinkedHashMap<Integer, ValueSpecification>();
        // Four 32-bit counters at consecutive addresses, packed four bytes apart.
        putValue(272, Values.BinInp_Counter, Types.DigitalIn1, ValueFormat.UInt32, 1.0f,
                ValueScaling.ScalingNone, 0, ar);
        putValue(273, Values.BinInp_Counter, Types.DigitalIn2, ValueFormat.UInt32, 1.0f,
                ValueScaling.ScalingNone, 4, ar);
        putValue(274, Values.BinInp_Counter, Types.DigitalIn3, ValueFormat.UInt32, 1.0f,
                ValueScaling.ScalingNone, 8, ar);
        putValue(275, Values.BinInp_Counter, Types.DigitalIn4, ValueFormat.UInt32, 1.0f,
                ValueScaling.ScalingNone, 12, ar);
        // 0x110 to 0x113 are 272 to 275, the addresses used above. The length 16 is four entries
        // of four bytes, read big-endian.
        addressranges.add(new AddressRange(0x110, 0x113, 16, ByteOrder.BIG_ENDIAN, ar));
    }
    
    /**
     * Records one entry in all three places at once. A repeated offset in the same range map would
     * overwrite the earlier entry.
     */
    private static void putValue(final Integer modbusAddress, final Values value,
            final Types type, final ValueFormat valueFormat, final float resolution,
            final ValueScaling valueScaling, final int offset,
            final Map<Integer, ValueSpecification> ar) {
        final ValueType valueType = ValueType.valueOf(value, type);
        final ValueSpecification valueSpecification = new ValueSpecification(modbusAddress,
                valueType, null, valueFormat, resolution, valueScaling);
        VALUETYPE_VALSPEC_MAP.put(valueType, valueSpecification);
        // An EnumSet is created the first time a quantity appears, so later calls for the same
        // quantity just add their type.
        Set<Types> types = VALUE_MAP.get(value);
        if (types == null) {
            types = EnumSet.noneOf(Types.class);
            VALUE_MAP.put(value, types);
        }
        types.add(type);
        ar.put(offset, valueSpecification);
    }
    
    /**
     * Returns the live values view of the hash map, so the order does not follow address or
     * registration.
     */
    public static Collection<ValueSpecification> getValueSpecifications() {
        return VALUETYPE_VALSPEC_MAP.values();
    }
    
    /**
     * A quantity that was never registered yields an empty set instead of null.
     */
    public static Set<Types> getTypes(final Values value) {
        Set<Types> types = VALUE_MAP.get(value);
        if (types == null) {
            types = Collections.emptySet();
        }
        return Collections.unmodifiableSet(types);
    }
    
    public static Set<Values> getValues() {
        return Collections.unmodifiableSet(VALUE_MAP.keySet());
    }
    
    /**
     * Works from the addresses alone, not from the range's own offset map. Every specification
     * whose address lies between the first and last address, inclusive, is collected and sorted by
     * address; for 2000 to 2029 that gives fifteen entries.
     */
    public static Set<ValueSpecification> getAddressRangeContent(final AddressRange r) {
        final int start = r.get_StartAddress();
        final int end = r.get_LastAddress();
        // The TreeSet treats equal addresses as duplicates, so two specifications sharing an
        // address would collapse to one.
        final Set<ValueSpecification> specs = new TreeSet<>(new ModbusAddressComparator());
        for (final ValueSpecification vs : VALUETYPE_VALSPEC_MAP.values()) {
            final int addr = vs.getModbusAddress();
            if (addr >= start && addr <= end) {
                specs.add(vs);
            }
        }
        return specs;
    }
    
    public static Set<AddressRange> getAddressRanges() {
        return ADDRESSRANGES;
    }
    
    /**
     * Orders specifications by Modbus address alone.
     */
    public static class ModbusAddressComparator implements Comparator<ValueSpecification> {
        
        @Override
        public int compare(final ValueSpecification o1, final ValueSpecification o2) {
            // Addresses in this table lie between 272 and 8155, so the difference cannot overflow.
            return o1.getModbusAddress() - o2.getModbusAddress();
        }
    }
}
