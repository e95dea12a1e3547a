package de.telranix.pasw.device.umg505.configuration.displayconfiguration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueSubType;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.shared_503_505.configuration.displayconfiguration.IValueMap;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * A mapping of ValueTyp2ValueID and ValueID2ValueType for the umg505 for values
 * of type ValueSubType.AVGVALUE.
 * 
 *
 */
public final class AvgValueMap implements IValueMap
{
  /**
   * The mapping ValueType to id.
   */
  private static final Map<ValueType, Integer> MAP_VALUETYPE2VALUEID;

  /**
   * The mapping id to ValueType.
   */
  private static final Map<Integer, ValueType> MAP_VALUEID2VALUETYPE;

  /**
   * A map for speedup get values.
   */
  private static final Map<Values, Set<Types>> VALUE_MAP;

  static
  {
    MAP_VALUETYPE2VALUEID = new HashMap<>();
    MAP_VALUEID2VALUETYPE = new HashMap<>();
    // Filled once during class initialisation; no shown method changes them afterwards.
    VALUE_MAP = new HashMap<>();
    fillValueMap();
  }

  /**
   * Fill the static value map.
   */
  private static void fillValueMap()
  {
    // The adr values in order
    // ID - Types
    // 3/4/5 -> L1/L2/L3
    // 15/16/17 -> L1/L2/L3
    // 27 - L2-L1
    // 28 - L3-L2
    // 29 - L1-L3
    // 39/40/41 -> L1/L2/L3
    // 51/52/53 -> L1/L2/L3
    // 63/64/65 -> L1/L2/L3
    // 75/76/77 -> L1/L2/L3
    // 87/88/89 -> L1/L2/L3
    // 1001 - sum1-3
    // 1005 - sum1-3
    // 1009 - sum1-3
    // 1013 - sum1-3
    // 1017 - neutral
    // 2030 - TDH(U)
    // 2031 - TDH(U)
    // 2032 - TDH(U)
    // 2040 - TDH(I)
    // 2041 - TDH(I)
    // 2042 - TDH(I)
    // 2300/2301/2302 - Harmonic_U_0
    // 2360/2361/2362 - Harmonic_U_19
    // 2400/2401/2402 - Harmonic_I_0
    // 2460/2461/2462 - Harmonic_I_19
    Types[] typearray = { Types.L1, Types.L2, Types.L3 };
    // EnumSet.range takes every constant declared from the first to the last, inclusive, so these
    // sets depend on the harmonic constants being declared in order.
    Set<Values> valuesharmonicu = EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_19);
    Set<Values> valuesharmonici = EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_19);
    for (int i = 0; i < typearray.length; i++)
    {
      Types type = typearray[i];
      // Per-phase values use three consecutive ids, e.g. I_Effective is 3, 4 and 5 for L1, L2 and
      // L3.
      putValue(3 + i, Values.I_Effective, type);
      putValue(15 + i, Values.U_Effective, type);
      putValue(39 + i, Values.PowerActive, type);
      putValue(51 + i, Values.PowerApparent, type);
      putValue(63 + i, Values.PowerReactive, type);
      putValue(75 + i, Values.CosPhi_IND_CAP, type);
      putValue(87 + i, Values.Frequency, type);

      // ---------- Harmonics ---------------------------------------
      for (Values values : valuesharmonicu)
      {
        // Each harmonic order takes three consecutive ids, one per phase. Harmonic_U_0 on L2 is
        // 2301, and the fifth order above it on L3 is 2300 + 2 + 3 * 5 = 2317.
        int id = 2300 + i + 3 * (values.ordinal() - Values.Harmonic_U_0.ordinal());
        putValue(id, values, type);
      }

      for (Values values : valuesharmonici)
      {
        int id = 2400 + i + 3 * (values.ordinal() - Values.Harmonic_I_0.ordinal());
        putValue(id, values, type);
      }
      // ---------- Harmonics ---------------------------------------

      // Add TDH_U and TDH_I
      putValue(2030 + i, Values.TotalHarmonicDisturbation_U, type);
      putValue(2040 + i, Values.TotalHarmonicDisturbation_I, type);
    }

    // add L1-L2 etc.
    putValue(27, Values.U_Effective, Types.L2L1);
    putValue(28, Values.U_Effective, Types.L3L2);
    putValue(29, Values.U_Effective, Types.L1L3);

    // add Sums
    putValue(1001, Values.PowerActive, Types.SUM13);
    putValue(1005, Values.PowerApparent, Types.SUM13);
    putValue(1009, Values.PowerReactive, Types.SUM13);
    putValue(1013, Values.CosPhi_IND_CAP, Types.SUM13);

    // add neutral
    putValue(1017, Values.I_Effective, Types.Neutral);
  }

  /**
   * Adds the values to the internal maps.
   * 
   * @param _id the id for the given {@linkplain Values} and {@linkplain Types}
   * pair.
   * @param _value the value of given id
   * @param _type the type of given id
   */
  private static void putValue(Integer _id, Values _value, Types _type)
  {
    // A later call for the same value and type replaces its id, and a reused id replaces its
    // ValueType, so ids and pairs must stay unique.
    ValueType valuetype = ValueType.valueOf(_value, _type);
    MAP_VALUETYPE2VALUEID.put(valuetype, _id);
    MAP_VALUEID2VALUETYPE.put(_id, valuetype);
    Set<Types> setTypes = VALUE_MAP.get(_value);
    if (setTypes == null)
    {
      setTypes = EnumSet.noneOf(Types.class);
      VALUE_MAP.put(_value, setTypes);
    }
    setTypes.add(_type);
  }

  @Override
  public ValueType convertValueID2ValueType(int _ivalueid)
  {
    // Gives null for an id with no entry.
    return MAP_VALUEID2VALUETYPE.get(_ivalueid);
  }

  @Override
  public int convertValueType2ValueId(ValueType _valuetype)
  {
    // A ValueType without an id yields null here, and unboxing it to int throws
    // NullPointerException.
    return MAP_VALUETYPE2VALUEID.get(_valuetype);
  }

  @Override
  public ValueSubType getValueSubType()
  {
    return ValueSubType.AVGVALUE;
  }

}
