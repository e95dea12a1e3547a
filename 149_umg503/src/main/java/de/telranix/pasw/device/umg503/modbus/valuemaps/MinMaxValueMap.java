/*
 * Builds, once at class initialization, a fixed and ordered set of Modbus address ranges between
 * 1000 and 1665. Each range maps offsets to ValueSpecification entries for Avg, Min, Max and
 * MaxAvg readings of current, voltage, power, power factor, frequency, THD and harmonic values.
 * fillValueMap is called only from the static initializer. It fills one map per range with
 * putValue and passes it to a new AddressRange before starting a fresh map. Every entry is a Float
 * with factor 1.0 and no scaling, and getAddressRanges returns the resulting unmodifiable set.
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

public final class MinMaxValueMap {

    private static final Set<AddressRange> ADDRESSRANGES;

    static {
        // A LinkedHashSet keeps the ranges in insertion order, and the set is wrapped unmodifiable
        // right after filling, so its content is fixed for the life of the class.
        Set<AddressRange> addressrangeset = new LinkedHashSet<AddressRange>();
        fillValueMap(addressrangeset);
        ADDRESSRANGES = Collections.unmodifiableSet(addressrangeset);
    }

    private MinMaxValueMap() {
        // hide
    }

    private static void fillValueMap(Set<AddressRange> addressrangeset) {

        // Offsets here are (address − range start) × 4, and the third AddressRange argument is the
        // address count × 4, e.g. 1000–1047 has 48 addresses and 192. MinMaxTimeMap uses 6 for
        // both.
        Map<Integer, ValueSpecification> vtypemap = new LinkedHashMap<Integer, ValueSpecification>();

        for (int i = 0; i < 3; i++) {
            // Indexes Types by ordinal from L1 and L2L1, so the three phases depend on those
            // constants being declared consecutively in Types.
            Types type = Types.values()[Types.L1.ordinal() + i];
            Types type2 = Types.values()[Types.L2L1.ordinal() + i];
            putValue(1003 + i, Values.I_Effective, type, MinMaxEnum.Avg, 12 + i * 4, vtypemap); // I avg
            putValue(1006 + i, Values.I_Effective, type, MinMaxEnum.Min, 24 + i * 4, vtypemap); // I min
            putValue(1009 + i, Values.I_Effective, type, MinMaxEnum.Max, 36 + i * 4, vtypemap); // I max
            putValue(1015 + i, Values.U_Effective, type, MinMaxEnum.Avg, 60 + i * 4, vtypemap); // U avg
            putValue(1018 + i, Values.U_Effective, type, MinMaxEnum.Min, 72 + i * 4, vtypemap); // U min
            putValue(1021 + i, Values.U_Effective, type, MinMaxEnum.Max, 84 + i * 4, vtypemap); // U max
            putValue(1027 + i, Values.U_Effective, type2, MinMaxEnum.Avg, 108 + i * 4, vtypemap); // UL-L avg
            putValue(1030 + i, Values.U_Effective, type2, MinMaxEnum.Min, 120 + i * 4, vtypemap); // UL-L min
            putValue(1033 + i, Values.U_Effective, type2, MinMaxEnum.Max, 132 + i * 4, vtypemap); // UL-L max
            putValue(1039 + i, Values.PowerActive, type, MinMaxEnum.Avg, 156 + i * 4, vtypemap); // P avg
            putValue(1042 + i, Values.PowerActive, type, MinMaxEnum.Min, 168 + i * 4, vtypemap); // P min
            putValue(1045 + i, Values.PowerActive, type, MinMaxEnum.Max, 180 + i * 4, vtypemap); // P max
        }

        // Only the addresses put above have specifications, so the key set of a range has gaps
        // wherever an address got no entry.
        addressrangeset.add(new AddressRange(1000, 1047, 192, ByteOrder.BIG_ENDIAN, vtypemap));

        // RANGE ONE
        vtypemap = new LinkedHashMap<Integer, ValueSpecification>();

        // Same twelve-address layout starting at 1048, so S avg for i = 0 at 1051 maps to offset
        // (1051 − 1048) × 4 = 12.
        for (int i = 0; i < 3; i++) {
            Types type = Types.values()[Types.L1.ordinal() + i];
            putValue(1051 + i, Values.PowerApparent, type, MinMaxEnum.Avg, 12 + i * 4, vtypemap); // S avg
            putValue(1054 + i, Values.PowerApparent, type, MinMaxEnum.Min, 24 + i * 4, vtypemap); // S min
            putValue(1057 + i, Values.PowerApparent, type, MinMaxEnum.Max, 36 + i * 4, vtypemap); // S max
            putValue(1063 + i, Values.PowerReactivefund, type, MinMaxEnum.Avg, 60 + i * 4, vtypemap); // Q avg
            putValue(1066 + i, Values.PowerReactivefund, type, MinMaxEnum.Min, 72 + i * 4, vtypemap); // Q min
            putValue(1069 + i, Values.PowerReactivefund, type, MinMaxEnum.Max, 84 + i * 4, vtypemap); // Q max
            putValue(1075 + i, Values.CosPhi_IND_CAP, type, MinMaxEnum.Avg, 108 + i * 4, vtypemap); // LPF avg
            putValue(1078 + i, Values.CosPhi_IND_CAP, type, MinMaxEnum.Min, 120 + i * 4, vtypemap); // LPF min
            putValue(1081 + i, Values.CosPhi_IND_CAP, type, MinMaxEnum.Max, 132 + i * 4, vtypemap); // LPF max
            putValue(1087 + i, Values.Frequency, type, MinMaxEnum.Avg, 156 + i * 4, vtypemap); // f avg
            putValue(1090 + i, Values.Frequency, type, MinMaxEnum.Min, 168 + i * 4, vtypemap); // f min
            putValue(1093 + i, Values.Frequency, type, MinMaxEnum.Max, 180 + i * 4, vtypemap); // f max
        }

        addressrangeset.add(new AddressRange(1048, 1095, 192, ByteOrder.BIG_ENDIAN, vtypemap));

        // RANGE TWO
        vtypemap = new LinkedHashMap<Integer, ValueSpecification>();

        // Every fourth address (1096, 1100, 1104, 1108) gets no entry, so the offsets run 4, 8,
        // 12, 20, … rather than contiguously.
        putValue(1097, Values.PowerActive, Types.SUM13, MinMaxEnum.Avg, 4, vtypemap); // P avg
        putValue(1098, Values.PowerActive, Types.SUM13, MinMaxEnum.Min, 8, vtypemap); // P min
        putValue(1099, Values.PowerActive, Types.SUM13, MinMaxEnum.Max, 12, vtypemap); // P max
        putValue(1101, Values.PowerApparent, Types.SUM13, MinMaxEnum.Avg, 20, vtypemap); // S avg
        putValue(1102, Values.PowerApparent, Types.SUM13, MinMaxEnum.Min, 24, vtypemap); // S min
        putValue(1103, Values.PowerApparent, Types.SUM13, MinMaxEnum.Max, 28, vtypemap); // S max
        putValue(1105, Values.PowerReactivefund, Types.SUM13, MinMaxEnum.Avg, 36, vtypemap); // Q avg
        putValue(1106, Values.PowerReactivefund, Types.SUM13, MinMaxEnum.Min, 40, vtypemap); // Q min
        putValue(1107, Values.PowerReactivefund, Types.SUM13, MinMaxEnum.Max, 44, vtypemap); // Q max
        putValue(1109, Values.CosPhi_IND_CAP, Types.SUM13, MinMaxEnum.Avg, 52, vtypemap); // LPF avg
        putValue(1110, Values.CosPhi_IND_CAP, Types.SUM13, MinMaxEnum.Min, 56, vtypemap); // LPF min
        putValue(1111, Values.CosPhi_IND_CAP, Types.SUM13, MinMaxEnum.Max, 60, vtypemap); // LPF max

        for (int i = 0; i < 3; i++) {
            Types type = Types.values()[Types.L1.ordinal() + i];
            // THD maxima sit at 1115–1117 and 1121–1123, leaving 1112–1114 and 1118–1120 without
            // entries.
            putValue(1115 + i, Values.TotalHarmonicDisturbation_U, type, MinMaxEnum.Max, 76 + i * 4, vtypemap); // THD_U Max
            putValue(1121 + i, Values.TotalHarmonicDisturbation_I, type, MinMaxEnum.Max, 100 + i * 4, vtypemap); // THD_I Max
        }

        addressrangeset.add(new AddressRange(1096, 1123, 112, ByteOrder.BIG_ENDIAN, vtypemap));

        // RANGE THREE - FOUR
        vtypemap = new LinkedHashMap<Integer, ValueSpecification>();

        // i picks one of two blocks of 30 addresses, m the ten Values of that block and n the
        // three phases; each block becomes its own range of 10 × 3 entries. This depends on the 20
        // constants from Harmonic_U_0 (and Harmonic_I_0 below) being declared consecutively.
        for (int i = 0; i < 2; i++) {
            for (int m = i * 10; m < 10 + i * 10; m++) {
                Values value = Values.values()[Values.Harmonic_U_0.ordinal() + m];
                for (int n = 0; n < 3; n++) {
                    Types type = Types.values()[Types.L1.ordinal() + n];
                    // The address counts from 1124 across both blocks, while the offset restarts
                    // per block; e.g. i = 1, m = 12, n = 2 gives address 1124 + 36 + 2 = 1162 and
                    // offset ((12 − 10) × 3 + 2) × 4 = 32 = (1162 − 1154) × 4.
                    putValue(1124 + m * 3 + n, value, type, MinMaxEnum.Max, ((m - i * 10) * 3 + n) * 4, vtypemap); // U0 - U19 Max
                }
            }

            // For i = 1 this yields 1154–1183; the next section starts at 1244, so 1184–1243 fall
            // in no range of this class.
            addressrangeset.add(new AddressRange(1124 + i * 30, 1153 + i * 30, 120, ByteOrder.BIG_ENDIAN, vtypemap));
            // A fresh map is needed so the next block's entries never go into the map already
            // given to an AddressRange.
            vtypemap = new LinkedHashMap<Integer, ValueSpecification>();
        }

        // RANGE FIVE - SIX
        for (int i = 0; i < 2; i++) {
            for (int m = i * 10; m < 10 + i * 10; m++) {
                Values value = Values.values()[Values.Harmonic_I_0.ordinal() + m];
                for (int n = 0; n < 3; n++) {
                    Types type = Types.values()[Types.L1.ordinal() + n];
                    putValue(1244 + m * 3 + n, value, type, MinMaxEnum.Max, ((m - i * 10) * 3 + n) * 4, vtypemap); // I0 - I19 Max
                }
            }

            addressrangeset.add(new AddressRange(1244 + i * 30, 1273 + i * 30, 120, ByteOrder.BIG_ENDIAN, vtypemap));
            vtypemap = new LinkedHashMap<Integer, ValueSpecification>();
        }

        // RANGE SEVEN - EIGHT
        for (int i = 0; i < 2; i++) {
            for (int m = i * 10; m < 10 + i * 10; m++) {
                Values value = Values.values()[Values.Harmonic_U_0.ordinal() + m];
                for (int n = 0; n < 3; n++) {
                    Types type = Types.values()[Types.L1.ordinal() + n];
                    putValue(1400 + m * 3 + n, value, type, MinMaxEnum.Min, ((m - i * 10) * 3 + n) * 4, vtypemap); // U0 - U19 Min
                }
            }

            addressrangeset.add(new AddressRange(1400 + i * 30, 1429 + i * 30, 120, ByteOrder.BIG_ENDIAN, vtypemap));
            vtypemap = new LinkedHashMap<Integer, ValueSpecification>();
        }

        // RANGE NINE - TEN
        for (int i = 0; i < 2; i++) {
            for (int m = i * 10; m < 10 + i * 10; m++) {
                Values value = Values.values()[Values.Harmonic_I_0.ordinal() + m];
                for (int n = 0; n < 3; n++) {
                    Types type = Types.values()[Types.L1.ordinal() + n];
                    putValue(1460 + m * 3 + n, value, type, MinMaxEnum.Min, ((m - i * 10) * 3 + n) * 4, vtypemap); // I0 - I19 Min
                }
            }

            addressrangeset.add(new AddressRange(1460 + i * 30, 1489 + i * 30, 120, ByteOrder.BIG_ENDIAN, vtypemap));
            vtypemap = new LinkedHashMap<Integer, ValueSpecification>();
        }

        // RANGE ELEVEN - TWELVE
        for (int i = 0; i < 2; i++) {
            for (int m = i * 10; m < 10 + i * 10; m++) {
                Values value = Values.values()[Values.Harmonic_U_0.ordinal() + m];
                for (int n = 0; n < 3; n++) {
                    Types type = Types.values()[Types.L1.ordinal() + n];
                    putValue(1520 + m * 3 + n, value, type, MinMaxEnum.Avg, ((m - i * 10) * 3 + n) * 4, vtypemap); // U0 - U19 Avg
                }
            }

            addressrangeset.add(new AddressRange(1520 + i * 30, 1549 + i * 30, 120, ByteOrder.BIG_ENDIAN, vtypemap));
            vtypemap = new LinkedHashMap<Integer, ValueSpecification>();
        }

        // RANGE THIRTEEN - FOURTEEN
        for (int i = 0; i < 2; i++) {
            for (int m = i * 10; m < 10 + i * 10; m++) {
                Values value = Values.values()[Values.Harmonic_I_0.ordinal() + m];
                for (int n = 0; n < 3; n++) {
                    Types type = Types.values()[Types.L1.ordinal() + n];
                    putValue(1580 + m * 3 + n, value, type, MinMaxEnum.Avg, ((m - i * 10) * 3 + n) * 4, vtypemap); // I0 - I19 Avg
                }
            }

            addressrangeset.add(new AddressRange(1580 + i * 30, 1609 + i * 30, 120, ByteOrder.BIG_ENDIAN, vtypemap));
            vtypemap = new LinkedHashMap<Integer, ValueSpecification>();
        }

        // RANGE FIFTEEN
        for (int i = 0; i < 3; i++) {
            // No map is created for this section; it fills the map left by the last loop iteration
            // above, so that trailing reset must stay.
            Types type = Types.values()[Types.L1.ordinal() + i];
            putValue(1390 + i, Values.TotalHarmonicDisturbation_U, type, MinMaxEnum.Avg, i * 4, vtypemap); // THD-U Avg
            putValue(1393 + i, Values.TotalHarmonicDisturbation_I, type, MinMaxEnum.Avg, 12 + i * 4, vtypemap); // THD-I Avg
        }

        // This range is added after 1580–1639, so insertion order, and with it the set's iteration
        // order, is not ascending by start address.
        addressrangeset.add(new AddressRange(1390, 1395, 24, ByteOrder.BIG_ENDIAN, vtypemap));

        // RANGE SIXTEEN
        vtypemap = new LinkedHashMap<Integer, ValueSpecification>();

        for (int i = 0; i < 3; i++) {
            Types type = Types.values()[Types.L1.ordinal() + i];
            putValue(1640 + i, Values.TotalHarmonicDisturbation_U, type, MinMaxEnum.Min, i * 4, vtypemap); // THD-U Min
            putValue(1643 + i, Values.TotalHarmonicDisturbation_I, type, MinMaxEnum.Min, 12 + i * 4, vtypemap); // THD-I Min
            // MaxAvg sits at 1663–1665, apart from the rest. Addresses 1649–1662 get no entry, so
            // offsets 36 to 88 stay unused in this range.
            putValue(1663 + i, Values.I_Effective, type, MinMaxEnum.MaxAvg, 92 + i * 4, vtypemap); // I maxAvg
        }

        putValue(1646, Values.I_Effective, Types.Neutral, MinMaxEnum.Avg, 24, vtypemap); // IN avg
        putValue(1647, Values.I_Effective, Types.Neutral, MinMaxEnum.Min, 28, vtypemap); // IN min
        putValue(1648, Values.I_Effective, Types.Neutral, MinMaxEnum.Max, 32, vtypemap); // IN max

        addressrangeset.add(new AddressRange(1640, 1665, 104, ByteOrder.BIG_ENDIAN, vtypemap));

    }

    /**
     * Stores the register as a Float with factor 1.0 and no scaling, keyed by its offset; putting
     * the same offset twice keeps only the last specification.
     */
    private static void putValue(Integer modbusaddress, Values value, Types type, MinMaxEnum minmax, int indexinpacket,
            Map<Integer, ValueSpecification> vtypemap) {

        ValueType vtype = ValueType.valueOf(value, type);
        ValueSpecification valspec = new ValueSpecification(modbusaddress, vtype, minmax, ValueFormat.Float, 1.0F, ValueScaling.ScalingNone);
        vtypemap.put(indexinpacket, valspec);
    }

    /**
     * Returns the same unmodifiable set on each call, iterated in the order the ranges were added.
     */
    public static Set<AddressRange> getAddressRanges() {
        return ADDRESSRANGES;
    }
}
