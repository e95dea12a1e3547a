/*
 * Fixes, once at class load, which value and phase combinations have a configurable averaging time
 * and which time-base index each uses. Each entry is added through addAvgValueType, which fills
 * three structures together: the ValueType list, a per-Values set of phase types, and the
 * ValueType-to-index map. The list is sorted afterwards by register number, so its order is not
 * the insertion order. All members are static.
 */
package de.telranix.pasw.device.umg503.configuration;

import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Map zur bijektiven Zuordnung von ValueType und Zeitbasenindex
 *
 */
public final class AvgTimeIndexMap
{

   /** List of all ValueTypes supporting time base configurations. */
   private static final List<ValueType> LIST_VALUETYPES;
   /** All {@code Types} for each {@code Values} supporting time base configurations. */
   private static final Map<Values, Set<Types>> AVGVALUESET;
   /**
    * Time-base indices: phases L1..L3 take consecutive slots, e.g. I_Effective 0..2, U_Effective
    * 3..5, PowerActive 9..11, Frequency 21..23, THD of U 150..152.
    */
   private static final Map<ValueType, Integer> MAP_VTYPE2AVGTIMEINDEX;

   static {
      List<ValueType> vtypelist = new ArrayList<>();

      // Values
      AVGVALUESET = new LinkedHashMap<>();
      MAP_VTYPE2AVGTIMEINDEX = new LinkedHashMap<>();

      Types[] types = new Types[3];
      types[0] = Types.L1;
      types[1] = Types.L2;
      types[2] = Types.L3;

      Set<Values> fft_u = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19);
      Set<Values> fft_i = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19);

      // The loop variable i is both the array position and the phase offset added to each base
      // index, so L1 gets base+0 and L3 gets base+2.
      for (int i = 0; i < 3; ++i) {
         Types type = types[i];
         addAvgValueType(Values.I_Effective, type, i, vtypelist);
         addAvgValueType(Values.U_Effective, type, 3 + i, vtypelist);
         addAvgValueType(Values.PowerActive, type, 9 + i, vtypelist);
         addAvgValueType(Values.PowerApparent, type, 12 + i, vtypelist);
         addAvgValueType(Values.PowerReactivefund, type, 15 + i, vtypelist);
         addAvgValueType(Values.CosPhi_IND_CAP, type, 18 + i, vtypelist);
         addAvgValueType(Values.Frequency, type, 21 + i, vtypelist);
         addAvgValueType(Values.TotalHarmonicDisturbation_U, type, 150 + i, vtypelist);
         addAvgValueType(Values.TotalHarmonicDisturbation_I, type, 153 + i, vtypelist);
         for (Values value : fft_u) {
           // Harmonics interleave the phases in steps of three: the harmonic one ordinal after
           // Harmonic_U_0 on L3 gives 30 + 2 + 3 = 35.
           int index = 3 * (value.ordinal() - Values.Harmonic_U_0.ordinal());
           int index2 =30 + i + index;
           addAvgValueType(value, type, index2, vtypelist);
         }
         for (Values value : fft_i){
           // Same scheme starting at 90: Harmonic_I_0 on L1 gives 90 and on L2 gives 91.
           int index = 3 * (value.ordinal() - Values.Harmonic_I_0.ordinal());
           int index2 = 90 + i + index;
           addAvgValueType(value, type, index2, vtypelist);
         }

      }
      // Line-to-line voltages, sum values, neutral current and Emax have no per-phase loop and
      // take fixed indices (6..8, 24..27, 28, 156).
      addAvgValueType(Values.U_Effective, Types.L2L1, 6, vtypelist);
      addAvgValueType(Values.U_Effective, Types.L3L2, 7, vtypelist);
      addAvgValueType(Values.U_Effective, Types.L1L3, 8, vtypelist);
      addAvgValueType(Values.PowerActive, Types.SUM13, 24, vtypelist);
      addAvgValueType(Values.PowerApparent, Types.SUM13, 25, vtypelist);
      addAvgValueType(Values.PowerReactivefund, Types.SUM13, 26, vtypelist);
      addAvgValueType(Values.CosPhi_IND_CAP, Types.SUM13, 27, vtypelist);
      addAvgValueType(Values.I_Effective, Types.Neutral, 28, vtypelist);
      addAvgValueType(Values.PowerEmax, Types.Overall, 156, vtypelist);

      // After sorting, LIST_VALUETYPES follows register number, not the index order above.
      Collections.sort(vtypelist, new ValueType.RegisterNumberComparator());
      LIST_VALUETYPES = Collections.unmodifiableList(vtypelist);
   }

   private AvgTimeIndexMap()
   {
      super();
   }

   /**
    * @param value
    * @param type
    * @param timebaseindex
    * @param valuetypes
    */
   private static void addAvgValueType(Values value,
                                       Types type,
                                       int timebaseindex,
                                       List<ValueType> valuetypes)
   {
      valuetypes.add(ValueType.valueOf(value, type));
      // A Values seen for the first time gets a new TreeSet, so its types are kept in their
      // natural order regardless of insertion order.
      Set<Types> typeset = AVGVALUESET.get(value);
      if (typeset == null) {
         typeset = new TreeSet<Types>();
         AVGVALUESET.put(value, typeset);
      }
      typeset.add(type);
      // If the same value and type were added twice, the list would hold the entry twice while the
      // map keeps only the last index.
      MAP_VTYPE2AVGTIMEINDEX.put(ValueType.valueOf(value, type), timebaseindex);
   }

   /**
    * Return a list of all ValueTypes supporting time base configurations.
    *
    * @return ValueType list, may not be {@code null}
    */
   public static List<ValueType> getValueTypeList()
   {
      return LIST_VALUETYPES;
   }

   public static Map<Values, Set<Types>> getValueTypes()
   {
      return AVGVALUESET;
   }

   /**
    * Return the index of the time bases.
    *
    * @param vtype ValueType
    * @return index of the time base configured for the corresponding {@code ValueType}
    */
   public static int getAvgTimeIndex(ValueType vtype)
   {
      // The Integer from the map is unboxed, so a ValueType that was never added throws a
      // NullPointerException instead of returning a default.
      return MAP_VTYPE2AVGTIMEINDEX.get(vtype);
   }
}
