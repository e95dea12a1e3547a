/*
 * Builds, once at class initialization, a fixed and ordered set of Modbus address ranges between
 * 3000 and 3342. Each range carries a map from offset to the ValueSpecification of one register's
 * Min, Max or MaxAvg reading of current, voltage, power, power factor, frequency, THD or harmonic
 * values. fillValueMap runs only from the static initializer. It fills one map per range through
 * putValue and hands that map to a new AddressRange before starting the next. getAddressRanges
 * returns the finished set, wrapped unmodifiable.
 */
package de.telranix.pasw.device.umg503.modbus.valuemaps;

import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueFormat;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueScaling;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueSpecification;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.MinMaxEnum;

import java.nio.ByteOrder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class MinMaxTimeMap {

    private static final Set<AddressRange> ADDRESSRANGES;

    static {
        // A LinkedHashSet keeps the ranges in the order fillValueMap adds them, and it is filled
        // only here before being wrapped, so no caller can add or remove ranges.
        Set<AddressRange> addressrangeset = new LinkedHashSet<AddressRange>();
        fillValueMap(addressrangeset);
        ADDRESSRANGES = Collections.unmodifiableSet(addressrangeset);
    }

    private MinMaxTimeMap() {
        // hide
    }

    private static void fillValueMap(Set<AddressRange> addressrangeset) {

        // Every key in this class is (address − range start) × 6, e.g. address 3001 in the range
        // starting at 3000 gets 6. The third AddressRange argument likewise equals the address
        // count × 6, so 3000–3024 gives 25 × 6 = 150.
        Map<Integer, ValueSpecification> vtypemap = new LinkedHashMap<Integer, ValueSpecification>();

        for (int i = 0; i < 3; i++) {
            // Takes the constant i places after L1 (and after L2L1 for type2) in declaration
            // order, so the three iterations depend on those constants being declared
            // consecutively; reordering Types would silently remap the phases.
            Types type = Types.values()[Types.L1.ordinal() + i];
            Types type2 = Types.values()[Types.L2L1.ordinal() + i];
            // Each quantity takes three consecutive addresses, one per phase, so blocks advance by
            // 3 addresses and 18 in offset; e.g. i = 2 for U Max gives address 3012 and offset 60
            // + 12 = 72 = (3012 − 3000) × 6.
            putValue(3001 + i, Values.I_Effective, type, MinMaxEnum.Min, 6 + i * 6, vtypemap); // I TimeMin
            putValue(3004 + i, Values.I_Effective, type, MinMaxEnum.Max, 24 + i * 6, vtypemap); // I TimeMax
            putValue(3007 + i, Values.U_Effective, type, MinMaxEnum.Min, 42 + i * 6, vtypemap); // U TimeMin
            putValue(3010 + i, Values.U_Effective, type, MinMaxEnum.Max, 60 + i * 6, vtypemap); // U TimeMax
            putValue(3013 + i, Values.U_Effective, type2, MinMaxEnum.Min, 78 + i * 6, vtypemap); // UL-L TimeMin
            putValue(3016 + i, Values.U_Effective, type2, MinMaxEnum.Max, 96 + i * 6, vtypemap); // UL-L TimeMax
            putValue(3019 + i, Values.PowerActive, type, MinMaxEnum.Min, 114 + i * 6, vtypemap); // P TimeMin
            putValue(3022 + i, Values.PowerActive, type, MinMaxEnum.Max, 132 + i * 6, vtypemap); // P TimeMax
        }

        // Address 3000 lies inside the range but gets no entry, because the lowest offset put
        // above is 6.
        addressrangeset.add(new AddressRange(3000, 3024, 150, ByteOrder.BIG_ENDIAN, vtypemap));

        // RANGE ONE
        vtypemap = new LinkedHashMap<Integer, ValueSpecification>();

        for (int i = 0; i < 3; i++) {
            Types type = Types.values()[Types.L1.ordinal() + i];
            putValue(3025 + i, Values.PowerApparent, type, MinMaxEnum.Min, i * 6, vtypemap); // S TimeMin
            putValue(3028 + i, Values.PowerApparent, type, MinMaxEnum.Max, 18 + i * 6, vtypemap); // S TimeMax
            putValue(3031 + i, Values.PowerReactivefund, type, MinMaxEnum.Min, 36 + i * 6, vtypemap); // Q TimeMin
            putValue(3034 + i, Values.PowerReactivefund, type, MinMaxEnum.Max, 54 + i * 6, vtypemap); // Q TimeMax
            putValue(3037 + i, Values.CosPhi_IND_CAP, type, MinMaxEnum.Min, 72 + i * 6, vtypemap); // LPF TimeMin
            putValue(3040 + i, Values.CosPhi_IND_CAP, type, MinMaxEnum.Max, 90 + i * 6, vtypemap); // LPF TimeMax
            putValue(3043 + i, Values.Frequency, type, MinMaxEnum.Min, 108 + i * 6, vtypemap); // f TimeMin
            putValue(3046 + i, Values.Frequency, type, MinMaxEnum.Max, 126 + i * 6, vtypemap); // f TimeMax
        }

        addressrangeset.add(new AddressRange(3025, 3048, 144, ByteOrder.BIG_ENDIAN, vtypemap));

        // RANGE TWO
        vtypemap = new LinkedHashMap<Integer, ValueSpecification>();

        putValue(3049, Values.PowerActive, Types.SUM13, MinMaxEnum.Min, 0, vtypemap); // P TimeMin
        putValue(3050, Values.PowerActive, Types.SUM13, MinMaxEnum.Max, 6, vtypemap); // P TimeMax
        putValue(3051, Values.PowerApparent, Types.SUM13, MinMaxEnum.Min, 12, vtypemap); // S TimeMin
        putValue(3052, Values.PowerApparent, Types.SUM13, MinMaxEnum.Max, 18, vtypemap); // S TimeMax
        putValue(3053, Values.PowerReactivefund, Types.SUM13, MinMaxEnum.Min, 24, vtypemap); // Q TimeMin
        putValue(3054, Values.PowerReactivefund, Types.SUM13, MinMaxEnum.Max, 30, vtypemap); // Q TimeMax
        putValue(3055, Values.CosPhi_IND_CAP, Types.SUM13, MinMaxEnum.Min, 36, vtypemap); // LPF TimeMin
        putValue(3056, Values.CosPhi_IND_CAP, Types.SUM13, MinMaxEnum.Max, 42, vtypemap); // LPF TimeMax

        for (int i = 0; i < 3; i++) {
            Types type = Types.values()[Types.L1.ordinal() + i];
            putValue(3057 + i, Values.TotalHarmonicDisturbation_U, type, MinMaxEnum.Max, 48 + i * 6, vtypemap); // THD_U TimeMax
            putValue(3060 + i, Values.TotalHarmonicDisturbation_I, type, MinMaxEnum.Max, 66 + i * 6, vtypemap); // THD_I TimeMax
        }

        addressrangeset.add(new AddressRange(3049, 3062, 84, ByteOrder.BIG_ENDIAN, vtypemap));

        // RANGE THREE - FOUR
        vtypemap = new LinkedHashMap<Integer, ValueSpecification>();

        // i picks one of two blocks of 30 addresses, m walks the ten Values of that block and n
        // the three phases, so each block holds 10 × 3 entries and becomes its own range.
        for (int i = 0; i < 2; i++) {
            for (int m = i * 10; m < 10 + i * 10; m++) {
                // Relies on the 20 constants starting at Harmonic_U_0 being declared consecutively
                // in Values.
                Values value = Values.values()[Values.Harmonic_U_0.ordinal() + m];
                for (int n = 0; n < 3; n++) {
                    Types type = Types.values()[Types.L1.ordinal() + n];
                    // The address counts from 3063 across both blocks, while the offset is
                    // relative to the block start; e.g. i = 1, m = 12, n = 2 gives address 3063 +
                    // 36 + 2 = 3101 and offset ((12 − 10) × 3 + 2) × 6 = 48 = (3101 − 3093) × 6.
                    putValue(3063 + m * 3 + n, value, type, MinMaxEnum.Max, ((m - i * 10) * 3 + n) * 6, vtypemap); // U0 - U19 TimeMax
                }
            }

            // For i = 1 this yields 3093–3122, directly after 3063–3092.
            addressrangeset.add(new AddressRange(3063 + i * 30, 3092 + i * 30, 180, ByteOrder.BIG_ENDIAN, vtypemap));
            // A fresh map is needed so the next block's entries never land in the map just passed
            // to the AddressRange.
            vtypemap = new LinkedHashMap<Integer, ValueSpecification>();
        }

        // RANGE FIVE - SIX
        for (int i = 0; i < 2; i++) {
            for (int m = i * 10; m < 10 + i * 10; m++) {
                Values value = Values.values()[Values.Harmonic_I_0.ordinal() + m];
                for (int n = 0; n < 3; n++) {
                    Types type = Types.values()[Types.L1.ordinal() + n];
                    putValue(3123 + m * 3 + n, value, type, MinMaxEnum.Max, ((m - i * 10) * 3 + n) * 6, vtypemap); // I0 - I19 TimeMax
                }
            }

            addressrangeset.add(new AddressRange(3123 + i * 30, 3152 + i * 30, 180, ByteOrder.BIG_ENDIAN, vtypemap));
            vtypemap = new LinkedHashMap<Integer, ValueSpecification>();
        }

        // RANGE SEVEN - EIGHT
        for (int i = 0; i < 2; i++) {
            for (int m = i * 10; m < 10 + i * 10; m++) {
                Values value = Values.values()[Values.Harmonic_U_0.ordinal() + m];
                for (int n = 0; n < 3; n++) {
                    Types type = Types.values()[Types.L1.ordinal() + n];
                    putValue(3210 + m * 3 + n, value, type, MinMaxEnum.Min, ((m - i * 10) * 3 + n) * 6, vtypemap); // U0 - U19 TimeMin
                }
            }

            addressrangeset.add(new AddressRange(3210 + i * 30, 3239 + i * 30, 180, ByteOrder.BIG_ENDIAN, vtypemap));
            vtypemap = new LinkedHashMap<Integer, ValueSpecification>();
        }

        // RANGE NINE - TEN
        for (int i = 0; i < 2; i++) {
            for (int m = i * 10; m < 10 + i * 10; m++) {
                Values value = Values.values()[Values.Harmonic_I_0.ordinal() + m];
                for (int n = 0; n < 3; n++) {
                    Types type = Types.values()[Types.L1.ordinal() + n];
                    putValue(3270 + m * 3 + n, value, type, MinMaxEnum.Min, ((m - i * 10) * 3 + n) * 6, vtypemap); // I0 - I19 TimeMin
                }
            }

            addressrangeset.add(new AddressRange(3270 + i * 30, 3299 + i * 30, 180, ByteOrder.BIG_ENDIAN, vtypemap));
            vtypemap = new LinkedHashMap<Integer, ValueSpecification>();
        }

        // RANGE ELEVEN
        for (int i = 0; i < 3; i++) {
            // This section creates no map of its own and fills the one left by the last loop
            // iteration above; dropping that trailing reset would merge these entries into the
            // 3300–3329 range.
            Types type = Types.values()[Types.L1.ordinal() + i];
            putValue(3330 + i, Values.TotalHarmonicDisturbation_U, type, MinMaxEnum.Min, i * 6, vtypemap); // THD-U TimeMin
            putValue(3333 + i, Values.TotalHarmonicDisturbation_I, type, MinMaxEnum.Min, 18 + i * 6, vtypemap); // THD_I TimeMin
            // MaxAvg sits at 3340–3342, while 3338 and 3339 get no entry, leaving offsets 48 and
            // 54 unused.
            putValue(3340 + i, Values.I_Effective, type, MinMaxEnum.MaxAvg, 60 + i * 6, vtypemap); // I TimeMaxAvg
        }

        putValue(3336, Values.I_Effective, Types.Neutral, MinMaxEnum.Min, 36, vtypemap); // IN TimeMin
        putValue(3337, Values.I_Effective, Types.Neutral, MinMaxEnum.Max, 42, vtypemap); // IN TimeMax

        addressrangeset.add(new AddressRange(3330, 3342, 78, ByteOrder.BIG_ENDIAN, vtypemap));
    }

    /**
     * Stores the register as a Float with factor 1.0 and no scaling, keyed by its offset; a second
     * put with the same offset replaces the earlier specification.
     */
    private static void putValue(Integer modbusaddress, Values value, Types type, MinMaxEnum minmax, int indexinpacket,
            Map<Integer, ValueSpecification> vtypemap) {

        ValueType vtype = ValueType.valueOf(value, type);
        ValueSpecification valspec = new ValueSpecification(modbusaddress, vtype, minmax, ValueFormat.Float, 1.0F, ValueScaling.ScalingNone);
        vtypemap.put(indexinpacket, valspec);
    }

    /**
     * Returns the same unmodifiable set on each call; its iteration order is insertion order,
     * which here rises with the start address.
     */
    public static Set<AddressRange> getAddressRanges() {
        return ADDRESSRANGES;
    }
}
