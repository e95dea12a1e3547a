/*
 * Builds a fixed, read-only-by-convention register table that links each measured quantity and
 * phase or channel of the meter's maximum values to a Modbus address, a value format, a scale
 * factor and, for addresses below 1000, a second address 1000 higher with its own format. The
 * static initializer fills all lookup maps once through two putValue overloads: the short one
 * derives the alternative address and delegates to the long one, which writes every map. The
 * public getters then only read these maps, in either direction: from a value and type to an
 * address or format, or from an address back to its ValueType.
 */
package de.telranix.pasw.device.umg507.modbus.valuemaps;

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
 * Holds only static state; the private constructor keeps it from being instantiated.
 */
public final class MaxValueMap {

   /**
    * For each quantity, the set of types registered for it, so callers can list which phases or
    * channels exist for that quantity.
    */
   private final static Map<Values, Set<Types>> VALUE_MAP = new HashMap<Values, Set<Types>>();
   private final static Map<ValueType, Integer> VALUE_ADDRESS_MAP = new HashMap<ValueType, Integer>();
   /**
    * Reverse lookup. It holds both primary and alternative addresses, so for example 330 and 1330
    * both resolve to U_Effective on L1.
    */
   private final static Map<Integer, ValueType> ADDRESS_VALUE_MAP = new HashMap<Integer, ValueType>();

   /**
    * Every entry made in this class stores 1.0, because the short putValue always passes that
    * factor.
    */
   private final static Map<ValueType, Float> VALUE_SCALEFACTOR_MAP = new HashMap<ValueType, Float>();
   /**
    * Format used when reading the primary address; the format for the alternative address is kept
    * separately in VALUE_ALTERNATIVEVALUEFORMAT_MAP.
    */
   private final static Map<ValueType, ValueFormat> VALUE_VALUEFORMAT_MAP = new HashMap<ValueType, ValueFormat>();

   // some values can be read at multiple Addresses; default value is 1000+Address; only usefull for addresses < 1000
   private final static Map<ValueType, Integer> VALUE_ALTERNATIVEADDRESS_MAP = new HashMap<ValueType, Integer>();
   private final static Map<ValueType, ValueFormat> VALUE_ALTERNATIVEVALUEFORMAT_MAP = new HashMap<ValueType, ValueFormat>();

   private MaxValueMap() {
   }

   static {
      // Static initializers run in textual order, so this block must stay below the map fields; if
      // it were placed above them, the maps would still be null when it runs.
      fillValueMap();
   }

   private static void fillValueMap() {
      // Within a group, consecutive entries step by 2 in address. Each call here also registers
      // the alternative address 1000 higher with the UInt16 format, so 330 gets 1330.
      putValue(Values.U_Effective, Types.L1, Integer.valueOf(330), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.U_Effective, Types.L2, Integer.valueOf(332), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.U_Effective, Types.L3, Integer.valueOf(334), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.U_Effective, Types.L2L1, Integer.valueOf(336), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.U_Effective, Types.L3L2, Integer.valueOf(338), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.U_Effective, Types.L1L3, Integer.valueOf(340), ValueFormat.Float, ValueFormat.UInt16);

      putValue(Values.I_Effective, Types.L1, Integer.valueOf(342), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.I_Effective, Types.L2, Integer.valueOf(344), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.I_Effective, Types.L3, Integer.valueOf(346), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.I_Effective, Types.Neutral, Integer.valueOf(348), ValueFormat.Float, ValueFormat.UInt16);

      putValue(Values.CosPhi_IND_CAP, Types.L1, Integer.valueOf(350), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.CosPhi_IND_CAP, Types.L2, Integer.valueOf(352), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.CosPhi_IND_CAP, Types.L3, Integer.valueOf(354), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.CosPhi_IND_CAP, Types.SUM13, Integer.valueOf(356), ValueFormat.Float, ValueFormat.UInt16);

      putValue(Values.PowerActive, Types.L1, Integer.valueOf(358), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.PowerActive, Types.L2, Integer.valueOf(360), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.PowerActive, Types.L3, Integer.valueOf(362), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.PowerActive, Types.SUM13, Integer.valueOf(364), ValueFormat.Float, ValueFormat.UInt16);

      putValue(Values.PowerReactivefund, Types.L1, Integer.valueOf(366), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.PowerReactivefund, Types.L2, Integer.valueOf(368), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.PowerReactivefund, Types.L3, Integer.valueOf(370), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.PowerReactivefund, Types.SUM13, Integer.valueOf(372), ValueFormat.Float, ValueFormat.UInt16);

      putValue(Values.PowerApparent, Types.L1, Integer.valueOf(374), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.PowerApparent, Types.L2, Integer.valueOf(376), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.PowerApparent, Types.L3, Integer.valueOf(378), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.PowerApparent, Types.SUM13, Integer.valueOf(380), ValueFormat.Float, ValueFormat.UInt16);

      putValue(Values.Frequency, Types.Overall, Integer.valueOf(382), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.NegativePhaseSeq, Types.Overall, Integer.valueOf(384), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.PositivePhaseSeq, Types.Overall, Integer.valueOf(386), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.ZeroPhaseSeq, Types.Overall, Integer.valueOf(388), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.Unbalance, Types.Overall, Integer.valueOf(390), ValueFormat.Float, ValueFormat.UInt16);

      putValue(Values.KFactor, Types.L1, Integer.valueOf(392), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.KFactor, Types.L2, Integer.valueOf(394), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.KFactor, Types.L3, Integer.valueOf(396), ValueFormat.Float, ValueFormat.UInt16);

      // The current harmonics and the voltage harmonics share one address block in steps of 12.
      // The current entries take offsets 0, 2 and 4 from 414, and the voltage entries take offsets
      // 0, 2 and 4 from 420.
      EnumSet<Values> FFT = EnumSet.of(Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4,
            Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12,
            Values.Harmonic_I_14);

      for (Values value : FFT) {
         // The index is half the ordinal distance from Harmonic_I_0. If Harmonic_I_2 sits two
         // ordinals after Harmonic_I_0, its index is 1 and its addresses are 426, 428 and 430. The
         // last listed value at index 7 gives 498, 500 and 502.
         int index = (value.ordinal()-Values.Harmonic_I_0.ordinal())/2;
         putValue(value, Types.L1, Integer.valueOf(414 + index * 12), ValueFormat.Float, ValueFormat.UInt16);
         putValue(value, Types.L2, Integer.valueOf(414 + index * 12+2), ValueFormat.Float, ValueFormat.UInt16);
         putValue(value, Types.L3, Integer.valueOf(414 + index * 12+4), ValueFormat.Float, ValueFormat.UInt16);
      }

      FFT = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4,
            Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10, Values.Harmonic_U_12,
            Values.Harmonic_U_14);

      for (Values value : FFT) {
         // Same index rule as the current loop, offset by 6. Index 0 gives 420, 422 and 424, and
         // index 7 gives 504, 506 and 508, so the voltage entries fill the gaps the current
         // entries leave.
         int index = (value.ordinal()-Values.Harmonic_U_0.ordinal())/2;
         putValue(value, Types.L1, Integer.valueOf(420 + index * 12), ValueFormat.Float, ValueFormat.UInt16);
         putValue(value, Types.L2, Integer.valueOf(420 + index * 12 + 2), ValueFormat.Float, ValueFormat.UInt16);
         putValue(value, Types.L3, Integer.valueOf(420 + index * 12 + 4), ValueFormat.Float, ValueFormat.UInt16);
      }

      putValue(Values.TotalHarmonicDisturbation_U, Types.L1, Integer.valueOf(564), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.TotalHarmonicDisturbation_U, Types.L2, Integer.valueOf(566), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.TotalHarmonicDisturbation_U, Types.L3, Integer.valueOf(568), ValueFormat.Float, ValueFormat.UInt16);

      putValue(Values.TotalHarmonicDisturbation_I, Types.L1, Integer.valueOf(570), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.TotalHarmonicDisturbation_I, Types.L2, Integer.valueOf(572), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.TotalHarmonicDisturbation_I, Types.L3, Integer.valueOf(574), ValueFormat.Float, ValueFormat.UInt16);

      putValue(Values.Temperature, Types.Temp_intern, Integer.valueOf(584), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.Temperature, Types.Temp_Extern1, Integer.valueOf(586), ValueFormat.Float, ValueFormat.UInt16);

      putValue(Values.AnalogueIn, Types.AnalogueIn20mA, Integer.valueOf(676), ValueFormat.Float, ValueFormat.UInt16);

      putValue(Values.BinInp_S0Rate, Types.DigitalIn1, Integer.valueOf(724), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.BinInp_S0Rate, Types.DigitalIn2, Integer.valueOf(726), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.BinInp_S0Rate, Types.DigitalIn3, Integer.valueOf(728), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.BinInp_S0Rate, Types.DigitalIn4, Integer.valueOf(730), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.BinInp_S0Rate, Types.DigitalIn5, Integer.valueOf(732), ValueFormat.Float, ValueFormat.UInt16);
      putValue(Values.BinInp_S0Rate, Types.DigitalIn6, Integer.valueOf(734), ValueFormat.Float, ValueFormat.UInt16);
 
   }

   /**
    * Every fillValueMap call passes a scale factor of 1.0 through this overload.
    */
   private static void putValue(Values value, Types type, Integer modbusaddress, ValueFormat valueformat, ValueFormat alternativevalueformat) {
      // Negative addresses and addresses of 1000 or more fall into the else branch and get neither
      // an alternative address nor an alternative format, even if one was passed in.
      if ((modbusaddress.intValue() >= 0) && (modbusaddress.intValue() < 1000)) {
         // Adresse <1000 -- nur Default-Adresse im Bereich 1000+X verwenden
         putValue(value, type, 1.0f, modbusaddress, valueformat, Integer.valueOf(modbusaddress.intValue() + 1000), alternativevalueformat);
      } else {
         // Adresse ≥ 1000 -- hier gibts keine Alternativadressen im Bereich 2000+X
         putValue(value, type, 1.0f, modbusaddress, valueformat, null, null);
      }
   }

   private static void putValue(Values value, Types type, float scalefactor, Integer modbusaddress, ValueFormat valueformat, Integer alternativeaddress, ValueFormat alternativevalueformat) {
      // The set is created lazily the first time a quantity is seen, so VALUE_MAP only gains keys
      // for quantities that have at least one entry.
      Set<Types> myset = VALUE_MAP.get(value);
      if (myset == null) {
         myset = EnumSet.noneOf(Types.class);
         VALUE_MAP.put(value, myset);
      }
      myset.add(type);
      // All later maps are keyed by this combined ValueType, so the same value and type pair must
      // yield an equal key for the getters to find it.
      ValueType vtype = ValueType.valueOf(value, type);
      VALUE_ADDRESS_MAP.put(vtype, modbusaddress);
      // A later call with an address already in use overwrites the earlier reverse mapping, but
      // the earlier entry keeps its forward mapping.
      ADDRESS_VALUE_MAP.put(modbusaddress, vtype);
      VALUE_SCALEFACTOR_MAP.put(vtype, Float.valueOf(scalefactor));
      VALUE_VALUEFORMAT_MAP.put(vtype, valueformat);

      // Only the short overload supplies a non-null alternative address, and only for addresses
      // from 0 to 999. For other addresses, getAlternativeModbusAddress returns null.
      if (alternativeaddress != null) {
         ADDRESS_VALUE_MAP.put(alternativeaddress, vtype);
         VALUE_ALTERNATIVEADDRESS_MAP.put(vtype, alternativeaddress);
      }

      if (alternativevalueformat != null) {
         VALUE_ALTERNATIVEVALUEFORMAT_MAP.put(vtype, alternativevalueformat);
      }
   }

   /**
    * Returns the backing map itself, not a copy or an unmodifiable view, so any change made
    * through it affects every later address lookup.
    */
   public static Map<ValueType, Integer> getModbusAddressMap() {
      return VALUE_ADDRESS_MAP;
   }

   /**
    * Returns null for a ValueType that was never registered. The same holds for the other
    * single-key getters below.
    */
   public static Integer getModbusAddress(ValueType vtype) {
      return VALUE_ADDRESS_MAP.get(vtype);
   }

   public static Integer getAlternativeModbusAddress(ValueType vtype) {
      return VALUE_ALTERNATIVEADDRESS_MAP.get(vtype);
   }

   /**
    * Accepts both primary and alternative addresses; any other address yields null.
    */
   public static ValueType getValueType(Integer address) {
      return ADDRESS_VALUE_MAP.get(address);
   }

   public static Float getScaleFactor(ValueType vtype) {
      return VALUE_SCALEFACTOR_MAP.get(vtype);
   }

   public static ValueFormat getValueFormat(ValueType vtype) {
      return VALUE_VALUEFORMAT_MAP.get(vtype);
   }

   public static ValueFormat getAlternativeValueFormat(ValueType vtype) {
      return VALUE_ALTERNATIVEVALUEFORMAT_MAP.get(vtype);
   }


   /**
    * A quantity with no entries yields an empty set rather than null. The result is a read-only
    * view of the live set.
    */
   public static Set<Types> getTypes(Values value) {
      Set<Types> myset = VALUE_MAP.get(value);
      if (myset == null) {
         myset = Collections.emptySet();
      }
      return Collections.unmodifiableSet(myset);
   }

   /**
    * The view reflects VALUE_MAP's keys, that is, only the quantities that have at least one
    * registered type.
    */
   public static Set<Values> getValues() {
      return Collections.unmodifiableSet(VALUE_MAP.keySet());
   }

   /**
    * Both bounds are inclusive, and the scan checks every known address, alternative ones
    * included. The HashSet removes duplicates, so a range of 330 to 1330 returns U_Effective L1
    * once even though both of its addresses match. A start above the end gives an empty set.
    */
   public static Set<ValueType> getAddressRange(int startaddress, int endaddress) {
      Set<ValueType> result = new HashSet<ValueType>();

      for (Integer address : ADDRESS_VALUE_MAP.keySet()) {
         if (address.intValue() >= startaddress && address.intValue() <= endaddress) {
            ValueType vtype = ADDRESS_VALUE_MAP.get(address);
            result.add(vtype);
         }
      }
      return result;
   }

}
