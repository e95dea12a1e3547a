/*
 * Builds, once at class load, a fixed set of MODBUS address ranges for average, minimum, maximum
 * and max-average readings. Each range holds a map from offset to the value specification at that
 * address. The static initializer runs fillValueMap, which fills one new map per range through
 * putValue and adds the range to an insertion-ordered set. That set is then wrapped read-only and
 * returned by getAddressRanges. In each range an address sits at offset (address - first address)
 * * 4, and the third AddressRange argument is the address count times 4.
 */
package de.telranix.pasw.device.umg505.modbus.valuemaps;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.AddressRange;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueFormat;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueScaling;
import de.telranix.pasw.device.shared_503_505.modbus.valuemaps.ValueSpecification;
import de.telranix.pasw.device.values.MinMaxEnum;

import java.nio.ByteOrder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * MODBUS value map for Min Max and so on values
 */
public final class MinMaxValueMap {
  private MinMaxValueMap()
  {
  }

  /**
   * Iteration follows insertion order, which is not ascending by address: the range starting at
   * 1390 is added after the harmonic ranges reaching up to 1639.
   */
  private static final Set<AddressRange> ADDRESSRANGES;
  static {
    Set<AddressRange> mrs = new LinkedHashSet<>();
    fillValueMap(mrs);
    ADDRESSRANGES = Collections.unmodifiableSet(mrs);
  }

  /**
   * Adds 17 ranges; addresses 1184 to 1243, 1304 to 1389 and 1396 to 1399 lie in none of them.
   */
  private static void fillValueMap(Set<AddressRange> mrs) {

    Map<Integer, ValueSpecification> vmPhase = new LinkedHashMap<>();

    for (int i = 0; i < 3; i++) {
      // Takes the i-th Types constant after L1, and after L2L1, by ordinal, so the three phases
      // must be declared in sequence.
      Types type = Types.values()[Types.L1.ordinal() + i];
      Types typeL2L1 = Types.values()[Types.L2L1.ordinal() + i];
      // Each quantity uses three addresses per kind, and a block of three is skipped before each
      // avg set: for i = 0, avg current is 1003 at offset 12 = (1003 - 1000) * 4, while 1000 to
      // 1002 and 1012 to 1014 get no entry.
      putValue(1003 + i, Values.I_Effective, type, MinMaxEnum.Avg, 12 + i * 4, vmPhase);
      putValue(1006 + i, Values.I_Effective, type, MinMaxEnum.Min, 24 + i * 4, vmPhase);
      putValue(1009 + i, Values.I_Effective, type, MinMaxEnum.Max, 36 + i * 4, vmPhase);
      putValue(1015 + i, Values.U_Effective, type, MinMaxEnum.Avg, 60 + i * 4, vmPhase);
      putValue(1018 + i, Values.U_Effective, type, MinMaxEnum.Min, 72 + i * 4, vmPhase);
      putValue(1021 + i, Values.U_Effective, type, MinMaxEnum.Max, 84 + i * 4, vmPhase);
      putValue(1027 + i, Values.U_Effective, typeL2L1, MinMaxEnum.Avg, 108 + i * 4, vmPhase);
      putValue(1030 + i, Values.U_Effective, typeL2L1, MinMaxEnum.Min, 120 + i * 4, vmPhase);
      putValue(1033 + i, Values.U_Effective, typeL2L1, MinMaxEnum.Max, 132 + i * 4, vmPhase);
      putValue(1039 + i, Values.PowerActive, type, MinMaxEnum.Avg, 156 + i * 4, vmPhase);
      putValue(1042 + i, Values.PowerActive, type, MinMaxEnum.Min, 168 + i * 4, vmPhase);
      putValue(1045 + i, Values.PowerActive, type, MinMaxEnum.Max, 180 + i * 4, vmPhase);
    }
    // 192 = 48 addresses (1000 to 1047) * 4.
    mrs.add(new AddressRange(1000, 1047, 192, ByteOrder.BIG_ENDIAN, vmPhase));

    // A new map per range keeps these entries out of the map already given to the previous range.
    vmPhase = new LinkedHashMap<>();
    for (int i = 0; i < 3; i++) {
      Types type = Types.values()[Types.L1.ordinal() + i];
      // Same pattern one block later: apparent power avg at 1051 is offset 12 from the range start
      // 1048.
      putValue(1051 + i, Values.PowerApparent, type, MinMaxEnum.Avg, 12 + i * 4, vmPhase);
      putValue(1054 + i, Values.PowerApparent, type, MinMaxEnum.Min, 24 + i * 4, vmPhase);
      putValue(1057 + i, Values.PowerApparent, type, MinMaxEnum.Max, 36 + i * 4, vmPhase);
      putValue(1063 + i, Values.PowerReactive, type, MinMaxEnum.Avg, 60 + i * 4, vmPhase);
      putValue(1066 + i, Values.PowerReactive, type, MinMaxEnum.Min, 72 + i * 4, vmPhase);
      putValue(1069 + i, Values.PowerReactive, type, MinMaxEnum.Max, 84 + i * 4, vmPhase);
      putValue(1075 + i, Values.CosPhi_IND_CAP, type, MinMaxEnum.Avg, 108 + i * 4, vmPhase);
      putValue(1078 + i, Values.CosPhi_IND_CAP, type, MinMaxEnum.Min, 120 + i * 4, vmPhase);
      putValue(1081 + i, Values.CosPhi_IND_CAP, type, MinMaxEnum.Max, 132 + i * 4, vmPhase);
      putValue(1087 + i, Values.Frequency, type, MinMaxEnum.Avg, 156 + i * 4, vmPhase);
      putValue(1090 + i, Values.Frequency, type, MinMaxEnum.Min, 168 + i * 4, vmPhase);
      putValue(1093 + i, Values.Frequency, type, MinMaxEnum.Max, 180 + i * 4, vmPhase);
    }
    mrs.add(new AddressRange(1048, 1095, 192, ByteOrder.BIG_ENDIAN, vmPhase));

    vmPhase = new LinkedHashMap<>();
    // The sum values leave one address free before each avg/min/max triple, so 1096, 1100, 1104
    // and 1108 (offsets 0, 16, 32, 48) have no entry.
    putValue(1097, Values.PowerActive, Types.SUM13, MinMaxEnum.Avg, 4, vmPhase);
    putValue(1098, Values.PowerActive, Types.SUM13, MinMaxEnum.Min, 8, vmPhase);
    putValue(1099, Values.PowerActive, Types.SUM13, MinMaxEnum.Max, 12, vmPhase);
    putValue(1101, Values.PowerApparent, Types.SUM13, MinMaxEnum.Avg, 20, vmPhase);
    putValue(1102, Values.PowerApparent, Types.SUM13, MinMaxEnum.Min, 24, vmPhase);
    putValue(1103, Values.PowerApparent, Types.SUM13, MinMaxEnum.Max, 28, vmPhase);
    putValue(1105, Values.PowerReactive, Types.SUM13, MinMaxEnum.Avg, 36, vmPhase);
    putValue(1106, Values.PowerReactive, Types.SUM13, MinMaxEnum.Min, 40, vmPhase);
    putValue(1107, Values.PowerReactive, Types.SUM13, MinMaxEnum.Max, 44, vmPhase);
    putValue(1109, Values.CosPhi_IND_CAP, Types.SUM13, MinMaxEnum.Avg, 52, vmPhase);
    putValue(1110, Values.CosPhi_IND_CAP, Types.SUM13, MinMaxEnum.Min, 56, vmPhase);
    putValue(1111, Values.CosPhi_IND_CAP, Types.SUM13, MinMaxEnum.Max, 60, vmPhase);

    for (int i = 0; i < 3; i++) {
      Types type = Types.values()[Types.L1.ordinal() + i];
      // THD maxima land at 1115 to 1117 and 1121 to 1123 in the same map, leaving 1112 to 1114 and
      // 1118 to 1120 empty; 112 = 28 addresses * 4.
      putValue(1115 + i, Values.TotalHarmonicDisturbation_U, type, MinMaxEnum.Max, 76 + i * 4, vmPhase);
      putValue(1121 + i, Values.TotalHarmonicDisturbation_I, type, MinMaxEnum.Max, 100 + i * 4, vmPhase);
    }
    mrs.add(new AddressRange(1096, 1123, 112, ByteOrder.BIG_ENDIAN, vmPhase));

    // Each pass puts 10 voltage harmonics times 3 phases into its own 30-address range, offsets
    // restarting at 0; for j = 1, i = 15, k = 2 the address is 1124 + 45 + 2 = 1171 and the offset
    // ((15 - 10) * 3 + 2) * 4 = 68, equal to (1171 - 1154) * 4.
    for (int j = 0; j < 2; j++) {
      vmPhase = new LinkedHashMap<>();
      for (int i = j * 10; i < 10 + j * 10; i++) {
        // Relies on 20 harmonic constants following Harmonic_U_0 in declaration order.
        Values val = Values.values()[Values.Harmonic_U_0.ordinal() + i];
        for (int k = 0; k < 3; k++) {
          Types type = Types.values()[Types.L1.ordinal() + k];
          putValue(1124 + i * 3 + k, val, type, MinMaxEnum.Max, ((i - j * 10) * 3 + k) * 4, vmPhase);
        }
      }
      mrs.add(new AddressRange(1124 + j * 30, 1153 + j * 30, 120, ByteOrder.BIG_ENDIAN, vmPhase));
    }

    // Current harmonic maxima, 1244 to 1303.
    for (int j = 0; j < 2; j++) {
      vmPhase = new LinkedHashMap<>();
      for (int i = j * 10; i < 10 + j * 10; i++) {
        Values val = Values.values()[Values.Harmonic_I_0.ordinal() + i];
        for (int k = 0; k < 3; k++) {
          Types type = Types.values()[Types.L1.ordinal() + k];
          putValue(1244 + i * 3 + k, val, type, MinMaxEnum.Max, ((i - j * 10) * 3 + k) * 4, vmPhase);
        }
      }
      mrs.add(new AddressRange(1244 + j * 30, 1273 + j * 30, 120, ByteOrder.BIG_ENDIAN, vmPhase));
    }

    // The remaining harmonic loops repeat this layout for minima (from 1400 and 1460) and averages
    // (from 1520 and 1580).
    for (int j = 0; j < 2; j++) {
      vmPhase = new LinkedHashMap<>();
      for (int i = j * 10; i < 10 + j * 10; i++) {
        Values val = Values.values()[Values.Harmonic_U_0.ordinal() + i];
        for (int k = 0; k < 3; k++) {
          Types type = Types.values()[Types.L1.ordinal() + k];
          putValue(1400 + i * 3 + k, val, type, MinMaxEnum.Min, ((i - j * 10) * 3 + k) * 4, vmPhase);
        }
      }
      mrs.add(new AddressRange(1400 + j * 30, 1429 + j * 30, 120, ByteOrder.BIG_ENDIAN, vmPhase));
    }

    for (int j = 0; j < 2; j++) {
      vmPhase = new LinkedHashMap<>();
      for (int i = j * 10; i < 10 + j * 10; i++) {
        Values val = Values.values()[Values.Harmonic_I_0.ordinal() + i];
        for (int k = 0; k < 3; k++) {
          Types type = Types.values()[Types.L1.ordinal() + k];
          putValue(1460 + i * 3 + k, val, type, MinMaxEnum.Min, ((i - j * 10) * 3 + k) * 4, vmPhase);
        }
      }
      mrs.add(new AddressRange(1460 + j * 30, 1489 + j * 30, 120, ByteOrder.BIG_ENDIAN, vmPhase));
    }

    for (int j = 0; j < 2; j++) {
      vmPhase = new LinkedHashMap<>();
      for (int i = j * 10; i < 10 + j * 10; i++) {
        Values val = Values.values()[Values.Harmonic_U_0.ordinal() + i];
        for (int k = 0; k < 3; k++) {
          Types type = Types.values()[Types.L1.ordinal() + k];
          putValue(1520 + i * 3 + k, val, type, MinMaxEnum.Avg, ((i - j * 10) * 3 + k) * 4, vmPhase);
        }
      }
      mrs.add(new AddressRange(1520 + j * 30, 1549 + j * 30, 120, ByteOrder.BIG_ENDIAN, vmPhase));
    }

    for (int j = 0; j < 2; j++) {
      vmPhase = new LinkedHashMap<>();
      for (int i = j * 10; i < 10 + j * 10; i++) {
        Values val = Values.values()[Values.Harmonic_I_0.ordinal() + i];
        for (int k = 0; k < 3; k++) {
          Types type = Types.values()[Types.L1.ordinal() + k];
          putValue(1580 + i * 3 + k, val, type, MinMaxEnum.Avg, ((i - j * 10) * 3 + k) * 4, vmPhase);
        }
      }
      mrs.add(new AddressRange(1580 + j * 30, 1609 + j * 30, 120, ByteOrder.BIG_ENDIAN, vmPhase));
    }

    vmPhase = new LinkedHashMap<>();
    for (int i = 0; i < 3; i++) {
      Types type = Types.values()[Types.L1.ordinal() + i];
      // THD averages form their own 6-address range, 24 = 6 * 4, added to the set after ranges
      // with higher addresses.
      putValue(1390 + i, Values.TotalHarmonicDisturbation_U, type, MinMaxEnum.Avg, i * 4, vmPhase);
      putValue(1393 + i, Values.TotalHarmonicDisturbation_I, type, MinMaxEnum.Avg, 12 + i * 4, vmPhase);
    }
    mrs.add(new AddressRange(1390, 1395, 24, ByteOrder.BIG_ENDIAN, vmPhase));

    vmPhase = new LinkedHashMap<>();
    for (int i = 0; i < 3; i++) {
      Types type = Types.values()[Types.L1.ordinal() + i];
      putValue(1640 + i, Values.TotalHarmonicDisturbation_U, type, MinMaxEnum.Min, i * 4, vmPhase);
      putValue(1643 + i, Values.TotalHarmonicDisturbation_I, type, MinMaxEnum.Min, 12 + i * 4, vmPhase);
      // MaxAvg currents at 1663 to 1665 take offsets 92 to 100, the last three addresses of the
      // 26-address range, 104 = 26 * 4.
      putValue(1663 + i, Values.I_Effective, type, MinMaxEnum.MaxAvg, 92 + i * 4, vmPhase);
    }
    // Neutral current fills offsets 24 to 32, directly after the per-phase minima.
    putValue(1646, Values.I_Effective, Types.Neutral, MinMaxEnum.Avg, 24, vmPhase);
    putValue(1647, Values.I_Effective, Types.Neutral, MinMaxEnum.Min, 28, vmPhase);
    putValue(1648, Values.I_Effective, Types.Neutral, MinMaxEnum.Max, 32, vmPhase);
    // Addresses 1649 to 1662 lie inside this range but get no entry.
    mrs.add(new AddressRange(1640, 1665, 104, ByteOrder.BIG_ENDIAN, vmPhase));

  }

  // Registers the value specification under its offset within the address range
  private static void putValue(Integer address, Values val, Types type, MinMaxEnum mnmx, int offset, Map<Integer, ValueSpecification> vm) {
    // Builds a Float specification with factor 1 and no scaling; storing by offset means a
    // repeated offset overwrites the earlier entry.
    ValueType vt = ValueType.valueOf(val, type);
    ValueSpecification vs = new ValueSpecification(address, vt, mnmx, ValueFormat.Float, 1f, ValueScaling.ScalingNone);
    vm.put(offset, vs);
  }

  /**
   * Gets the underlying address range map for this implementation
   *
   * @return the address ranges
   */
  public static Set<AddressRange> getAddressRanges() {
    // Always the same read-only set built in the static initializer.
    return ADDRESSRANGES;
  }
}
