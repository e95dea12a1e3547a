/*
 * Keeps one class-wide two-way mapping between measurement value types, each a Values constant
 * paired with a Types channel, and their uppercase variable names, filled once by the static
 * initializer. Helper put methods expand a name prefix into indexed names per phase, line-to-line
 * pair, sum or digital channel, and record every pair in all three maps. Instance methods only
 * read these maps: findValueType and getValueName translate in each direction, parseValues also
 * expands NAME[from..to] ranges, and getTypes and getValues list what was registered. All
 * instances share the same maps.
 */
package de.telranix.pasw.device.umg511.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValuesService extends BaseService implements IValuesService, IValueNameResolverService
{
  /**
   * For each Values constant, the channels that have a name. A TreeSet is used, so iteration
   * follows the Types declaration order.
   */
  private static final Map<Values, Set<Types>> VALUE_MAP       = new HashMap<Values, Set<Types>>();
  /**
   * Value type to name. If a value type is put twice, the later name replaces the earlier one.
   */
  private static final Map<ValueType, String>  VALUE_NAME_MAP = new HashMap<ValueType, String>();
  /**
   * Reverse lookup from name to value type. Keys are stored uppercased, so lookups must use
   * uppercase names.
   */
  private static final Map<String, ValueType>  NAME_VALUE_MAP = new HashMap<String, ValueType>();

  /**
   * Registration order matters only where a name or value type repeats, because the last put wins
   * in both directions.
   */
  static
  {
    putValue4(Values.U_Effective, "_ULN");
    putValue4(Values.U_CrestFactor, "_ULN_CF");
    putValueLL(Values.U_CrestFactor, "_ULL_CF");
    putValue4(Values.U_UnderRel, "_ULN_UNDER");
    putValueLL(Values.U_UnderRel, "_ULL_UNDER");
    putValue4(Values.U_OverRel, "_ULN_OVER");
    putValueLL(Values.U_OverRel, "_ULL_OVER");
    putValue4(Values.U_PositivePeak, "_ULN_POS_PEAK");
    putValueLL(Values.U_PositivePeak, "_ULL_POS_PEAK");
    putValue4(Values.U_NegativePeak, "_ULN_NEG_PEAK");
    putValueLL(Values.U_NegativePeak, "_ULL_NEG_PEAK");
    putValue4(Values.U_PeakPeak, "_ULN_PEAK_PEAK");
    putValueLL(Values.U_PeakPeak, "_ULL_PEAK_PEAK");

    putValue(Values.U_NeutralPointDisplacement, Types.Overall, "_SPU012");
    putValueLL(Values.U_Effective, "_ULL");
    putValue4(Values.U_Real, "_ULN_RE");
    putValueLL(Values.U_Real, "_ULL_RE");
    putValue4(Values.U_Img, "_ULN_IM");
    putValueLL(Values.U_Img, "_ULL_IM");
    putValue4(Values.U_rcf, "_URC");
    putValueLL(Values.U_rcf, "_ULL_RC");

    putValue(Values.ZeroPhaseSeq, Types.Overall, "_UN");
    putValue(Values.PositivePhaseSeq, Types.Overall, "_UM");
    putValue(Values.NegativePhaseSeq, Types.Overall, "_UG");
    putValue(Values.Unbalance, Types.Overall, "_U_SYM");

    putValue4(Values.FlickerPf5, "_FLI_PF5");
    putValue4(Values.FlickerST, "_FLI_SHORT_TERM");
    putValue4(Values.FlickerLT, "_FLI_LONG_TERM");

    putValue4(Values.I_Effective, "_ILN");
    putValue4(Values.I_CrestFactor, "_IL_CF");
    putValue4(Values.I_UnderRel, "_IL_UNDER");
    putValue4(Values.I_OverRel, "_IL_OVER");
    putValue4(Values.I_PositivePeak, "_IL_POS_PEAK");
    putValue4(Values.I_NegativePeak, "_IL_NEG_PEAK");
    putValue4(Values.I_PeakPeak, "_IL_PEAK_PEAK");

    putValue(Values.I_Effective, Types.SUM13, "_I_SUM3");
    putValue(Values.I_Effective, Types.SUM14, "_I_SUM");
    putValue4(Values.I_rcf, "_IRC");

    putValue(Values.ZeroPhaseSeq_I, Types.Overall, "_IN");
    putValue(Values.PositivePhaseSeq_I, Types.Overall, "_IM");
    putValue(Values.NegativePhaseSeq_I, Types.Overall, "_IG");
    putValue(Values.Unbalance_I, Types.Overall, "_I_SYM");
    putValue4(Values.I_Real, "_IL_RE");
    putValue4(Values.I_Img, "_IL_IM");

    putValue4(Values.PowerActive, "_PLN");
    // The mixed-case prefix is uppercased by putValue, so this is stored as "_P_SUM3".
    putValue(Values.PowerActive, Types.SUM13, "_P_Sum3");
    putValue(Values.PowerActive, Types.SUM14, "_P_Sum");
    putValue4(Values.PowerReactive, "_QLN");
    putValue(Values.PowerReactive, Types.SUM13, "_Q_SUM3");
    putValue(Values.PowerReactive, Types.SUM14, "_Q_SUM");
    putValue4(Values.PowerApparent, "_SLN");
    putValue(Values.PowerApparent, Types.SUM13, "_S_SUM3");
    putValue(Values.PowerApparent, Types.SUM14, "_S_SUM");
    putValue4(Values.PowerDistortion, "_DLN");
    putValue4(Values.PowerActivefund, "_PFLN");
    putValue4(Values.CosPhi, "_COS_PHI");
    putValue(Values.CosPhi, Types.SUM13, "_COS_SUM3");
    putValue(Values.CosPhi, Types.SUM14, "_COS_SUM");
    putValue4(Values.PhaseAngle, "_PHASE");
    putValue(Values.Frequency, Types.Overall, "_FREQ");
    putValue(Values.FrequencyNorm, Types.Overall, "_NORM_FREQ");
    putValue(Values.Temperature, Types.Temp_intern, "_TEMPERATUR");

    putValue4(Values.KFactor, "_KFACT");
    putValue4(Values.TotalHarmonicDisturbation_U, "_THD_ULN");
    putValueLL(Values.TotalHarmonicDisturbation_U, "_THD_ULL");
    putValue4(Values.TotalHarmonicDisturbation_I, "_THD_IL");
    putValue4(Values.TotalinterHarmonicDisturbation_U, "_ZHD_ULN");
    putValueLL(Values.TotalinterHarmonicDisturbation_U, "_ZHD_ULL");
    putValue4(Values.TotalinterHarmonicDisturbation_I, "_ZHD_IL");

    // The array index is the constant's offset from Harmonic_I_0, so the constant five places
    // after it maps to "_FFT_IL1[5]" for L1 and so on. This relies on the range being declared
    // contiguously.
    for (Values value : EnumSet.range(Values.Harmonic_I_0, Values.Harmonic_I_62))
    {
      int I = value.ordinal() - Values.Harmonic_I_0.ordinal();
      putValue(value, Types.L1, "_FFT_IL1[" + I + "]");
      putValue(value, Types.L2, "_FFT_IL2[" + I + "]");
      putValue(value, Types.L3, "_FFT_IL3[" + I + "]");
      putValue(value, Types.L4, "_FFT_IL4[" + I + "]");
    }

    // Voltage harmonics also get the three line-to-line channels, with names ending in ULL1 to
    // ULL3.
    for (Values value : EnumSet.range(Values.Harmonic_U_0, Values.Harmonic_U_62))
    {
      int I = value.ordinal() - Values.Harmonic_U_0.ordinal();
      putValue(value, Types.L1, "_FFT_UL1[" + I + "]");
      putValue(value, Types.L2, "_FFT_UL2[" + I + "]");
      putValue(value, Types.L3, "_FFT_UL3[" + I + "]");
      putValue(value, Types.L4, "_FFT_UL4[" + I + "]");
      putValue(value, Types.L2L1, "_FFT_ULL1[" + I + "]");
      putValue(value, Types.L3L2, "_FFT_ULL2[" + I + "]");
      putValue(value, Types.L1L3, "_FFT_ULL3[" + I + "]");

    }
    // Inter-harmonic names differ from the harmonic ones only by the extra Z before the channel
    // number.
    for (Values value : EnumSet.range(Values.interHarmonic_I_0, Values.interHarmonic_I_62))
    {
      int I = value.ordinal() - Values.interHarmonic_I_0.ordinal();
      putValue(value, Types.L1, "_FFT_ILZ1[" + I + "]");
      putValue(value, Types.L2, "_FFT_ILZ2[" + I + "]");
      putValue(value, Types.L3, "_FFT_ILZ3[" + I + "]");
      putValue(value, Types.L4, "_FFT_ILZ4[" + I + "]");
    }
    for (Values value : EnumSet.range(Values.interHarmonic_U_0, Values.interHarmonic_U_62))
    {
      int I = value.ordinal() - Values.interHarmonic_U_0.ordinal();
      putValue(value, Types.L1, "_FFT_ULZ1[" + I + "]");
      putValue(value, Types.L2, "_FFT_ULZ2[" + I + "]");
      putValue(value, Types.L3, "_FFT_ULZ3[" + I + "]");
      putValue(value, Types.L4, "_FFT_ULZ4[" + I + "]");
      putValue(value, Types.L2L1, "_FFT_ULLZ1[" + I + "]");
      putValue(value, Types.L3L2, "_FFT_ULLZ2[" + I + "]");
      putValue(value, Types.L1L3, "_FFT_ULLZ3[" + I + "]");
    }
    for (Values value : EnumSet.range(Values.Harmonic_P_0, Values.Harmonic_P_62))
    {
      int I = value.ordinal() - Values.Harmonic_P_0.ordinal();
      putValue(value, Types.L1, "_FFT_PL1[" + I + "]");
      putValue(value, Types.L2, "_FFT_PL2[" + I + "]");
      putValue(value, Types.L3, "_FFT_PL3[" + I + "]");
      putValue(value, Types.L4, "_FFT_PL4[" + I + "]");
    }

    for (Values value : EnumSet.range(Values.Harmonic_Q_0, Values.Harmonic_Q_62))
    {
      int I = value.ordinal() - Values.Harmonic_Q_0.ordinal();
      putValue(value, Types.L1, "_FFT_QL1[" + I + "]");
      putValue(value, Types.L2, "_FFT_QL2[" + I + "]");
      putValue(value, Types.L3, "_FFT_QL3[" + I + "]");
      putValue(value, Types.L4, "_FFT_QL4[" + I + "]");
    }

    // These are the same pairs registered above, so putting them again leaves all three maps
    // unchanged.
    putValue(Values.PositivePhaseSeq_I, Types.Overall, "_IM");
    putValue(Values.NegativePhaseSeq_I, Types.Overall, "_IG");
    putValue(Values.ZeroPhaseSeq_I, Types.Overall, "_IN");

    // Energies use six slots: indexes 0 to 3 for the phases, 4 for SUM13 and 5 for SUM14.
    putValue6(Values.ApparentEnergy, "_WH_S");
    putValue6(Values.ActiveEnergy, "_WH");
    putValue6(Values.ActiveEnergyConsumed, "_WH_V");
    putValue6(Values.ActiveEnergyConsumed_Tariff1, "_WH_V_HT");
    putValue6(Values.ActiveEnergyConsumed_Tariff2, "_WH_V_NT");
    putValue6(Values.ActiveEnergyConsumed_Tariff3, "_WH_V_T3");
    putValue6(Values.ActiveEnergyConsumed_Tariff4, "_WH_V_T4");
    putValue6(Values.ActiveEnergySupplied, "_WH_Z");
    putValue6(Values.ActiveEnergySupplied_Tariff1, "_WH_Z_HT");
    putValue6(Values.ActiveEnergySupplied_Tariff2, "_WH_Z_NT");
    putValue6(Values.ActiveEnergySupplied_Tariff3, "_WH_Z_T3");
    putValue6(Values.ActiveEnergySupplied_Tariff4, "_WH_Z_T4");
    putValue6(Values.ReactiveEnergy, "_QH");
    putValue6(Values.ReactiveEnergyCap, "_CQH");
    putValue6(Values.ReactiveEnergyInd, "_IQH");
    putValue6(Values.ReactiveEnergyInd_Tariff1, "_IQH_HT");
    putValue6(Values.ReactiveEnergyInd_Tariff2, "_IQH_NT");
    putValue6(Values.ReactiveEnergyInd_Tariff3, "_IQH_T3");
    putValue6(Values.ReactiveEnergyInd_Tariff4, "_IQH_T4");

    // Digital inputs are indexed from 0 at DigitalIn1, so DigitalIn1 maps to "_DIGIN_STAT[0]".
    putValueBin(Values.BinInp_State, Types.DigitalIn1, Types.DigitalIn8, "_DIGIN_STAT");
    putValueBin(Values.BinInp_Counter, Types.DigitalIn1, Types.DigitalIn8, "_S0_CNT");
    putValueBin(Values.BinInp_S0Rate, Types.DigitalIn1, Types.DigitalIn8, "_S0_POWER");
    putValueBin(Values.BinOutput_State, Types.DigitalOut1, Types.DigitalOut5, "_DIGOUT_STAT");

    putValue(Values.Dir_Drehfeld, Types.Overall, "_PHASE_SEQ");
    putValue(Values.NTP_Diff, Types.Overall, "_NTP_DIV");
    putValue(Values.NTP_Turnaround, Types.Overall, "_NTP_TURNAROUND");
    putValue(Values.NTP_Corr, Types.Overall, "_NTP_KORR");

    putValue(Values.Tariff_W, Types.Overall, "_W_TARIF");
    putValue(Values.Tariff_Q, Types.Overall, "_Q_TARIF");
    putValue4(Values.TDD, "_TDD_IL");
    putValue(Values.U_Sym_UO, Types.Overall, "_U_SYM_U0");
  }

  /**
   * Maps phases L1 to L4 onto indexes 0 to 3, so "_ULN" with L1 becomes "_ULN[0]".
   */
  private static void putValue4(Values value, String prefix)
  {
    putValue(value, Types.L1, prefix + "[0]");
    putValue(value, Types.L2, prefix + "[1]");
    putValue(value, Types.L3, prefix + "[2]");
    putValue(value, Types.L4, prefix + "[3]");
  }

  /**
   * Line-to-line pairs take indexes 0 to 2 under their own prefix, so they never collide with the
   * per-phase names.
   */
  private static void putValueLL(Values value, String prefix)
  {
    putValue(value, Types.L2L1, prefix + "[0]");
    putValue(value, Types.L3L2, prefix + "[1]");
    putValue(value, Types.L1L3, prefix + "[2]");
  }

  /**
   * Adds the two sum slots after the four phase slots.
   */
  private static void putValue6(Values value, String prefix)
  {
    putValue4(value, prefix);
    putValue(value, Types.SUM13, prefix + "[4]");
    putValue(value, Types.SUM14, prefix + "[5]");
  }

  /**
   * Single entry point for all registration. It keeps VALUE_MAP, VALUE_NAME_MAP and NAME_VALUE_MAP
   * in step for one pair.
   */
  private static void putValue(Values value, Types type, String jasic)
  {
    // A fixed locale makes the uppercasing independent of the JVM default locale, so letters such
    // as i always become I.
    jasic = jasic.toUpperCase(Locale.UK);
    Set<Types> types = VALUE_MAP.get(value);
    // The channel set is created on first use of a Values constant. Adding a channel that is
    // already present is a no-op.
    if (types == null)
    {
      types = new TreeSet<Types>();
      VALUE_MAP.put(value, types);
    }
    types.add(type);

    // Both directional maps are keyed by the ValueType obtained for this value and channel pair.
    ValueType vt = ValueType.valueOf(value, type);
    VALUE_NAME_MAP.put(vt, jasic);
    NAME_VALUE_MAP.put(jasic, vt);
  }

  /**
   * Registers one name per channel in the inclusive enum range, indexed by offset from firstType.
   */
  private static void putValueBin(Values value, Types firstType, Types lastType, String prefix)
  {
    int first = firstType.ordinal();
    for (Types type : EnumSet.range(firstType, lastType))
    {
      int I = type.ordinal() - first;
      // The prefix is a String, so the char brackets are concatenated as text. For example,
      // "_S0_CNT" with offset 2 gives "_S0_CNT[2]".
      String jasic = prefix + '[' + I + ']';
      putValue(value, type, jasic);
    }
  }

  /**
   * There is no per-instance state; the device is only handed to BaseService.
   */
  public ValuesService(IDevice device)
  {
    super(device);
  }

  /**
   * Exact, case-sensitive lookup that returns null for an unknown name. parseValues uppercases its
   * input before calling this.
   */
  @Override
  public ValueType findValueType(String jasic)
  {
    return NAME_VALUE_MAP.get(jasic);
  }

  /**
   * Returns null when the value type has no registered name.
   */
  public String getValueName(ValueType valueType)
  {
    return VALUE_NAME_MAP.get(valueType);
  }

  @Override
  public List<ValueType> parseValues(String name)
  {
    // Uppercasing first lets names in any case match the stored keys, and it applies to the range
    // syntax as well.
    name = name.toUpperCase(Locale.UK);
    List<ValueType> ret = new ArrayList<ValueType>();

    // An exact name such as "_ULN[0]" yields a one-element list without trying the range syntax.
    ValueType value = findValueType(name);
    if (value == null)
    {
      // Range syntax: NAME[from..to]
      Matcher matcher = Pattern.compile("(.*)\\[(\\d+)\\.\\.(\\d+)\\]", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE).matcher(name);
      // For example, "_uln[1..2]" becomes "_ULN[1..2]": group 1 is "_ULN", and the loop looks up
      // "_ULN[1]" and "_ULN[2]" (the L2 and L3 entries).
      if (matcher.find())
      {
        // A bound too large for an int makes parseInt throw NumberFormatException.
        int from = Integer.parseInt(matcher.group(2));
        int to = Integer.parseInt(matcher.group(3));
        // Indexes with no registered name are skipped silently. If from is greater than to,
        // nothing is added.
        for (int i = from; i <= to; ++i)
        {
          value = findValueType(matcher.group(1) + '[' + i + ']');
          if (value != null)
            ret.add(value);
        }
      }
      // Unknown is added only when nothing was found, so the returned list is never empty.
      if (ret.isEmpty())
        ret.add(ValueType.valueOf(Values.Unknown, Types.Overall));
    }
    else
      ret.add(value);
    // Holds either the exact match, the found range entries in index order, or a single Unknown
    // entry.
    return ret;
  }

  /**
   * Returns an empty set for a Values constant that was never registered.
   */
  public Set<Types> getTypes(Values value)
  {
    Set<Types> ret = VALUE_MAP.get(value);
    if (ret == null)
      ret = Collections.emptySet();
    // A read-only view stops callers from altering the shared static set.
    ret = Collections.unmodifiableSet(ret);
    return ret;
  }

  /**
   * Contains only Values constants that have at least one registered name, as a read-only view of
   * the shared map's keys.
   */
  public Set<Values> getValues()
  {
    return Collections.unmodifiableSet(VALUE_MAP.keySet());
  }

}
