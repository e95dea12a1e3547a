/*
 * Builds, once at class load, a fixed set of MODBUS address ranges for min, max and max-average
 * readings. Each range holds a map from offset to the value specification read at that address.
 * The static initializer runs fillValueMap, which fills one new map per range through putValue and
 * adds the range to an insertion-ordered set. That set is then wrapped read-only and returned by
 * getAddressRanges. In every range an address sits at offset (address - first address) * 6, and
 * the third AddressRange argument is the address count times 6.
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
 * MODBUS value map for Min, Max and so on values
 */
public final class MinMaxTimeMap {
  private MinMaxTimeMap()
  {
  }

  /**
   * Holds the ranges in the order fillValueMap adds them, which here is ascending by first
   * address; being unmodifiable, add or remove throws UnsupportedOperationException.
   */
  private static final Set<AddressRange> ADDRESSRANGES;
  static {
    Set<AddressRange> mrs = new LinkedHashSet<>();
    fillValueMap(mrs);
    ADDRESSRANGES = Collections.unmodifiableSet(mrs);
  }

  /**
   * Adds twelve ranges covering 3000 to 3182 and 3210 to 3342; addresses 3183 to 3209 fall in none
   * of them.
   */
  private static void fillValueMap(Set<AddressRange> mrs) {

    // address time value map
    Map<Integer, ValueSpecification> vmPhase = new LinkedHashMap<>();

    for (int i = 0; i < 3; i++) {
      // Picks the i-th Types constant counting from L1 by ordinal, so the loop relies on the three
      // phase constants being declared in sequence; typeL2L1 does the same from L2L1.
      Types type = Types.values()[Types.L1.ordinal() + i];
      Types typeL2L1 = Types.values()[Types.L2L1.ordinal() + i];
      // For i = 1 this gives address 3002 at offset 12, which is (3002 - 3000) * 6; address 3000
      // at offset 0 gets no entry.
      putValue(3001 + i, Values.I_Effective, type, MinMaxEnum.Min, 6 + i * 6, vmPhase);
      putValue(3004 + i, Values.I_Effective, type, MinMaxEnum.Max, 24 + i * 6, vmPhase);
      putValue(3007 + i, Values.U_Effective, type, MinMaxEnum.Min, 42 + i * 6, vmPhase);
      putValue(3010 + i, Values.U_Effective, type, MinMaxEnum.Max, 60 + i * 6, vmPhase);
      putValue(3013 + i, Values.U_Effective, typeL2L1, MinMaxEnum.Min, 78 + i * 6, vmPhase);
      putValue(3016 + i, Values.U_Effective, typeL2L1, MinMaxEnum.Max, 96 + i * 6, vmPhase);
      putValue(3019 + i, Values.PowerActive, type, MinMaxEnum.Min, 114 + i * 6, vmPhase);
      putValue(3022 + i, Values.PowerActive, type, MinMaxEnum.Max, 132 + i * 6, vmPhase);
    }
    // 150 = 25 addresses (3000 to 3024) * 6.
    mrs.add(new AddressRange(3000, 3024, 150, ByteOrder.BIG_ENDIAN, vmPhase));

    // A new map keeps the entries below apart from the map already given to the previous range.
    vmPhase = new LinkedHashMap<>();
    for (int i = 0; i < 3; i++) {
      Types type = Types.values()[Types.L1.ordinal() + i];
      putValue(3025 + i, Values.PowerApparent, type, MinMaxEnum.Min, i * 6, vmPhase);
      putValue(3028 + i, Values.PowerApparent, type, MinMaxEnum.Max, 18 + i * 6, vmPhase);
      putValue(3031 + i, Values.PowerReactive, type, MinMaxEnum.Min, 36 + i * 6, vmPhase);
      putValue(3034 + i, Values.PowerReactive, type, MinMaxEnum.Max, 54 + i * 6, vmPhase);
      putValue(3037 + i, Values.CosPhi_IND_CAP, type, MinMaxEnum.Min, 72 + i * 6, vmPhase);
      putValue(3040 + i, Values.CosPhi_IND_CAP, type, MinMaxEnum.Max, 90 + i * 6, vmPhase);
      putValue(3043 + i, Values.Frequency, type, MinMaxEnum.Min, 108 + i * 6, vmPhase);
      putValue(3046 + i, Values.Frequency, type, MinMaxEnum.Max, 126 + i * 6, vmPhase);
    }
    mrs.add(new AddressRange(3025, 3048, 144, ByteOrder.BIG_ENDIAN, vmPhase));

    vmPhase = new LinkedHashMap<>();
    putValue(3049, Values.PowerActive, Types.SUM13, MinMaxEnum.Min, 0, vmPhase);
    putValue(3050, Values.PowerActive, Types.SUM13, MinMaxEnum.Max, 6, vmPhase);
    putValue(3051, Values.PowerApparent, Types.SUM13, MinMaxEnum.Min, 12, vmPhase);
    putValue(3052, Values.PowerApparent, Types.SUM13, MinMaxEnum.Max, 18, vmPhase);
    putValue(3053, Values.PowerReactive, Types.SUM13, MinMaxEnum.Min, 24, vmPhase);
    putValue(3054, Values.PowerReactive, Types.SUM13, MinMaxEnum.Max, 30, vmPhase);
    putValue(3055, Values.CosPhi_IND_CAP, Types.SUM13, MinMaxEnum.Min, 36, vmPhase);
    putValue(3056, Values.CosPhi_IND_CAP, Types.SUM13, MinMaxEnum.Max, 42, vmPhase);

    for (int i = 0; i < 3; i++) {
      Types type = Types.values()[Types.L1.ordinal() + i];
      // THD maxima continue the same map at offsets 48 to 78, so 3049 to 3062 form one range with
      // the sum values, 84 = 14 * 6.
      putValue(3057 + i, Values.TotalHarmonicDisturbation_U, type, MinMaxEnum.Max, 48 + i * 6, vmPhase);
      putValue(3060 + i, Values.TotalHarmonicDisturbation_I, type, MinMaxEnum.Max, 66 + i * 6, vmPhase);
    }
    mrs.add(new AddressRange(3049, 3062, 84, ByteOrder.BIG_ENDIAN, vmPhase));

    // Splits 20 voltage harmonics into two ranges of 10 harmonics times 3 phases, the offset
    // restarting at 0 in each; for j = 1, i = 12, k = 1 the address is 3100 and the offset ((12 -
    // 10) * 3 + 1) * 6 = 42, equal to (3100 - 3093) * 6.
    for (int j = 0; j < 2; j++) {
      vmPhase = new LinkedHashMap<>();
      for (int i = j * 10; i < 10 + j * 10; i++) {
        // Indexes Values by ordinal from Harmonic_U_0, relying on 20 harmonic constants declared
        // in sequence.
        Values val = Values.values()[Values.Harmonic_U_0.ordinal() + i];
        for (int k = 0; k < 3; k++) {
          Types type = Types.values()[Types.L1.ordinal() + k];
          putValue(3063 + i * 3 + k, val, type, MinMaxEnum.Max, ((i - j * 10) * 3 + k) * 6, vmPhase);
        }
      }
      mrs.add(new AddressRange(3063 + j * 30, 3092 + j * 30, 180, ByteOrder.BIG_ENDIAN, vmPhase));
    }

    // Same layout for current harmonic maxima, 3123 to 3182.
    for (int j = 0; j < 2; j++) {
      vmPhase = new LinkedHashMap<>();
      for (int i = j * 10; i < 10 + j * 10; i++) {
        Values val = Values.values()[Values.Harmonic_I_0.ordinal() + i];
        for (int k = 0; k < 3; k++) {
          Types type = Types.values()[Types.L1.ordinal() + k];
          putValue(3123 + i * 3 + k, val, type, MinMaxEnum.Max, ((i - j * 10) * 3 + k) * 6, vmPhase);
        }
      }
      mrs.add(new AddressRange(3123 + j * 30, 3152 + j * 30, 180, ByteOrder.BIG_ENDIAN, vmPhase));
    }

    // Harmonic minima start at 3210 rather than right after 3182.
    for (int j = 0; j < 2; j++) {
      vmPhase = new LinkedHashMap<>();
      for (int i = j * 10; i < 10 + j * 10; i++) {
        Values val = Values.values()[Values.Harmonic_U_0.ordinal() + i];
        for (int k = 0; k < 3; k++) {
          Types type = Types.values()[Types.L1.ordinal() + k];
          putValue(3210 + i * 3 + k, val, type, MinMaxEnum.Min, ((i - j * 10) * 3 + k) * 6, vmPhase);
        }
      }
      mrs.add(new AddressRange(3210 + j * 30, 3239 + j * 30, 180, ByteOrder.BIG_ENDIAN, vmPhase));
    }

    for (int j = 0; j < 2; j++) {
      vmPhase = new LinkedHashMap<>();
      for (int i = j * 10; i < 10 + j * 10; i++) {
        Values val = Values.values()[Values.Harmonic_I_0.ordinal() + i];
        for (int k = 0; k < 3; k++) {
          Types type = Types.values()[Types.L1.ordinal() + k];
          putValue(3270 + i * 3 + k, val, type, MinMaxEnum.Min, ((i - j * 10) * 3 + k) * 6, vmPhase);
        }
      }
      mrs.add(new AddressRange(3270 + j * 30, 3299 + j * 30, 180, ByteOrder.BIG_ENDIAN, vmPhase));
    }

    vmPhase = new LinkedHashMap<>();
    for (int i = 0; i < 3; i++) {
      Types type = Types.values()[Types.L1.ordinal() + i];
      putValue(3330 + i, Values.TotalHarmonicDisturbation_U, type, MinMaxEnum.Min, i * 6, vmPhase);
      putValue(3333 + i, Values.TotalHarmonicDisturbation_I, type, MinMaxEnum.Min, 18 + i * 6, vmPhase);
      // MaxAvg currents at 3340 to 3342 take offsets 60 to 72, the end of the 13-address range, 78
      // = 13 * 6.
      putValue(3340 + i, Values.I_Effective, type, MinMaxEnum.MaxAvg, 60 + i * 6, vmPhase);
    }
    // Neutral min and max at 3336 and 3337 take offsets 36 and 42; 3338 and 3339 (offsets 48 and
    // 54) get no entry.
    putValue(3336, Values.I_Effective, Types.Neutral, MinMaxEnum.Min, 36, vmPhase);
    putValue(3337, Values.I_Effective, Types.Neutral, MinMaxEnum.Max, 42, vmPhase);
    mrs.add(new AddressRange(3330, 3342, 78, ByteOrder.BIG_ENDIAN, vmPhase));

  }

  // Registers the value specification under its offset within the address range
  private static void putValue(Integer address, Values val, Types type, MinMaxEnum mnmx, int offset, Map<Integer, ValueSpecification> vm) {
    // Every entry is read as Float with factor 1 and no scaling; because the map is keyed by
    // offset, a second entry at the same offset replaces the first.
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
    // Returns the same read-only set on each call.
    return ADDRESSRANGES;
  }
}
