package de.telranix.pasw.device.umg505.configuration.recording;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class defines the available values for the average median values logs as used in the device.
 *
 */
public final class AvgValueMap {

    /**
     * Filled in step with MAP_VTYPE2VALUEID, so each map is the inverse of the other.
     */
    private static final Map<Integer, ValueType> MAP_VALUEID2VTYPE;
    private static final Map<ValueType,Integer>  MAP_VTYPE2VALUEID;


    static {
      Map<Integer, ValueType> tempvalueid2vtype = new LinkedHashMap<Integer, ValueType>();
      Map<ValueType,Integer> tempvtype2valueId = new LinkedHashMap<ValueType, Integer>();
      // Now map all value types from the Values to the block ID used by the devices
      // phases
      Types[] currentTypes = new Types[] { Types.L1, Types.L2, Types.L3 };
      Set<Values> harmonicU;
      Set<Values> harmonicI;
      harmonicU = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19);
      harmonicI = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19);
      // The loop index is also the phase offset added to each base ID: L1 +0, L2 +1, L3 +2.
      // I_Effective on L3 therefore gets 3 + 2 = 5.
      for (int i=0; i<currentTypes.length; i++) {
        Types phase = currentTypes[i];
        // Current
        addAvgValueType(Values.I_Effective, phase, 3+i, tempvalueid2vtype, tempvtype2valueId);
        // Voltages
        addAvgValueType(Values.U_Effective, phase, 15+i, tempvalueid2vtype, tempvtype2valueId);
        // Power values
        addAvgValueType(Values.PowerActive, phase, 39+i, tempvalueid2vtype, tempvtype2valueId);
        addAvgValueType(Values.PowerApparent, phase, 51+i, tempvalueid2vtype, tempvtype2valueId);
        addAvgValueType(Values.PowerReactive, phase, 63+i, tempvalueid2vtype, tempvtype2valueId);
        addAvgValueType(Values.CosPhi_IND_CAP, phase, 75+i, tempvalueid2vtype, tempvtype2valueId);
        // Frequencies
        addAvgValueType(Values.Frequency, phase, 87+i, tempvalueid2vtype, tempvtype2valueId);
        // THDU+THDI
        addAvgValueType(Values.TotalHarmonicDisturbation_U, phase, 2030+i, tempvalueid2vtype, tempvtype2valueId);
        addAvgValueType(Values.TotalHarmonicDisturbation_I, phase, 2040+i, tempvalueid2vtype, tempvtype2valueId);
        // U and I harmonics
        for (Values v : harmonicU) {
          // Harmonic IDs interleave the phases, three per harmonic order: 2300 + phase index + 3 *
          // order. Harmonic_U_2 on L2 gets 2300 + 1 + 6 = 2307. This relies on Harmonic_U_0 to
          // Harmonic_U_19 being consecutive enum constants.
          addAvgValueType(v, phase, 2300+i+3*(v.ordinal()-Values.Harmonic_U_0.ordinal()), tempvalueid2vtype, tempvtype2valueId);
        }
        for (Values v : harmonicI) {
          // Same interleaving as the voltage harmonics, starting from 2400.
          addAvgValueType(v, phase, 2400+i+3*(v.ordinal()-Values.Harmonic_I_0.ordinal()), tempvalueid2vtype, tempvtype2valueId);
        }
      }
      // Now add the summary and special values
      // U_L2L1, U_L3L2, U_L1L3
      addAvgValueType(Values.U_Effective, Types.L2L1, 27, tempvalueid2vtype, tempvtype2valueId);
      addAvgValueType(Values.U_Effective, Types.L3L2, 28, tempvalueid2vtype, tempvtype2valueId);
      addAvgValueType(Values.U_Effective, Types.L1L3, 29, tempvalueid2vtype, tempvtype2valueId);
      // PowerActive, PowerApparent, PowerReactive, COSPhi_IND_CAP summed over L1-L3
      addAvgValueType(Values.PowerActive, Types.SUM13, 1001, tempvalueid2vtype, tempvtype2valueId);
      addAvgValueType(Values.PowerApparent, Types.SUM13, 1005, tempvalueid2vtype, tempvtype2valueId);
      addAvgValueType(Values.PowerReactive, Types.SUM13, 1009, tempvalueid2vtype, tempvtype2valueId);
      addAvgValueType(Values.CosPhi_IND_CAP, Types.SUM13, 1013, tempvalueid2vtype, tempvtype2valueId);
      // Current in the neutral phase
      addAvgValueType(Values.I_Effective, Types.Neutral, 1017, tempvalueid2vtype, tempvtype2valueId);
      // emax
      addAvgValueType(Values.PowerEmax, Types.Overall, 4000, tempvalueid2vtype, tempvtype2valueId);
      // Create unmodifiable maps, so the maps cannot be changed by accident
      MAP_VALUEID2VTYPE = Collections.unmodifiableMap(tempvalueid2vtype);
      MAP_VTYPE2VALUEID = Collections.unmodifiableMap(tempvtype2valueId);
    }

    /**
     * A repeated ID or ValueType overwrites an entry in one map only, leaving the two maps out of
     * step, so every pair must be unique.
     */
    private static void addAvgValueType(Values v, Types t, int valueId, Map<Integer, ValueType> valueId2VType, Map<ValueType, Integer> vType2ValueId) {
      ValueType vType = ValueType.valueOf(v,t);
      vType2ValueId.put(vType,valueId);
      valueId2VType.put(valueId,vType);
      return;
    }

    private AvgValueMap() {
    }

    /**
     * Converts the value ID used by the device into a ValueType.
     * @param valueID ID of the value used by the device
     * @return ValueType of the value with the given value ID
     */
    public static ValueType convertValueId2ValueType(int valueID) {
      // Returns null for an ID that is not mapped.
      return MAP_VALUEID2VTYPE.get(valueID);
    }

    /**
     * Converts a ValueType into the Value ID used by the average measurements.
     * @param vt ValueType to convert
     * @return The value ID used by the average measurements
     */
    public static int convertValueType2ValueId(ValueType vt) {
      // Unboxing throws a NullPointerException when the ValueType is not mapped.
      return MAP_VTYPE2VALUEID.get(vt);
    }
}
