package de.telranix.pasw.value.core.legacy.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.commons.lang3.SystemUtils;

/**
 * Measured values, bound to XML under the element name "values". The static sets group numbered
 * constants, such as Harmonic_I_5, under compound constants such as Harmonics_I.
 */
@XmlRootElement(name = "values")
@XmlEnum
public enum Values
{
  ;

  private static final Set<Values> m_HarmonicsIrel;
  private static final Set<Values> m_InterharmonicsI;
  private static final Set<Values> m_InterharmonicsIrel;
  private static final Set<Values> m_InterharmonicsU;
  private static final Set<Values> m_InterharmonicsUrel;
  private static final Set<Values> m_Supraharmonics200HzBinsU;
  private static final Set<Values> m_HarmonicsI;
  private static final Set<Values> m_HarmonicsI3kHzTo20kHz;
  private static final Set<Values> m_HarmonicsU;
  private static final Set<Values> m_HarmonicsUrel;
  private static final Set<Values> m_InterharmonicsP;
  private static final Set<Values> m_InterharmonicsQ;
  private static final Set<Values> m_HarmonicsP;
  private static final Set<Values> m_HarmonicsQ;
  /**
   * The keys are the compound values that getCompoundValues exposes.
   */
  private static final Map<Values, Set<Values>> m_CompoundValuesToIndexedGroups;
  /**
   * Backs fromOrdinal, which indexes this array directly.
   */
  private static final Values[] VALUES;


  /**
   * @Description get the first harmonic of this value.
   * Only harmonics will be handled. if a non-harmonic is given as a parameter, it will get null returned
   *
   * @param forHarmonic the value we want to get the first harmonic for
   * @return the first harmonic of this value
   */
  public static Values getFirstHarmonicOfThisValue(Values forHarmonic)
  {
    Values firstHarmonic = null;
    // The checks run in order and the first set that contains the value decides. A value in none
    // of the sets returns null.
    if      (getCurrentHarmonics().contains          (forHarmonic)) { firstHarmonic = Values. getFirstHarmonicI();  }
    else if (getVoltageHarmonics().contains          (forHarmonic)) { firstHarmonic = Values. getFirstHarmonicU(); }
    else if (getCurrentInterharmonics().contains     (forHarmonic)) { firstHarmonic = Values. getFirstInterharmonicI(); }
    else if (getVoltageInterharmonics().contains     (forHarmonic)) { firstHarmonic = Values. getFirstInterharmonicI(); }
    return firstHarmonic;
  }


  public static Values getFirstHarmonicOfThisPowerValue(Values forHarmonic)
  {
    Values firstHarmonic = null;
    // Same rule as getFirstHarmonicOfThisValue, but for active and reactive power harmonics and
    // interharmonics. Anything else returns null.
    if      (getPowerHarmonics().contains            (forHarmonic)) { firstHarmonic = Values.getFirstHarmonicP(); }
    else if (getReactivePowerHarmonics().contains    (forHarmonic)) { firstHarmonic = Values.getFirstHarmonicQ(); }
    else if (getPowerInterharmonics().contains       (forHarmonic)) { firstHarmonic = Values.getFirstInterharmonicP(); }
    else if (getReactivePowerInterharmonics().contains(forHarmonic)) { firstHarmonic = Values.getFirstInterharmonicQ(); }
    return firstHarmonic;
  }


  /**
   * @return the set of all current harmonics
   */
  public static Set<Values> getCurrentHarmonics()
  {
    return Collections.unmodifiableSet(m_HarmonicsI);
  }


  /**
   * @return the set of all harmonic current values between 3 kHz and 20 kHz
   */
  public static Set<Values> getCurrentHarmonics3kHzTo20kHz()
  {
    return Collections.unmodifiableSet(m_HarmonicsI3kHzTo20kHz);
  }


  /**
   * @param value the current harmonic to be checked
   *
   * @return the boolean value
   */
  public static boolean isCurrentHarmonic(Values value)
  {
    return getCurrentHarmonics().contains(value);
  }


  /**
   * @return the boolean value
   */
  public static boolean isCurrentHarmonic3kHzTo20kHz(Values value)
  {
    return getCurrentHarmonics3kHzTo20kHz().contains(value);
  }


  /**
   * @return the set of all voltage harmonics
   */
  public static Set<Values> getVoltageHarmonics()
  {
    return m_HarmonicsU;
  }


  /**
   * @param value the voltage harmonic to be checked
   *
   * @return the boolean value
   */
  public static boolean isVoltageHarmonic(Values value)
  {
    return getVoltageHarmonics().contains(value);
  }


  /**
   * @return the value of Harmonics_I if the given value is a current harmonic
   */
  public static Values getHarmonic(Values value)
  {
    Values harmonic = null;
    // The 3 kHz to 20 kHz current set is checked last, so a value that is also in an earlier set
    // gets that set's compound instead.
    if      (isCurrentHarmonic(value))          { harmonic = Harmonics_I; }
    else if (isVoltageHarmonic(value))          { harmonic = Harmonics_U; }
    else if (isPowerHarmonic(value))            { harmonic = Harmonics_P; }
    else if (isReactivePowerHarmonic(value))    { harmonic = Harmonics_Q; }
    else if (isCurrentHarmonic3kHzTo20kHz(value)) { harmonic = Harmonics_I_3kHz_To_20kHz; }
    return harmonic;
  }


  /**
   * @return the value of interHarmonics_I if the given value is a current interharmonic
   */
  public static Values getInterharmonic(Values value)
  {
    Values interharmonic = null;
    if      (isCurrentInterharmonic(value)) { interharmonic = interHarmonics_I; }
    else if (isVoltageInterharmonic(value)) { interharmonic = interHarmonics_U; }
    return interharmonic;
  }


  /**
   * @return the set of all current interharmonics
   */
  public static Set<Values> getCurrentInterharmonics()
  {
    return Collections.unmodifiableSet(m_InterharmonicsI);
  }


  public static boolean isCurrentInterharmonic(final Values value)
  {
    return getCurrentInterharmonics().contains(value);
  }


  /**
   * @return the set of all voltage interharmonics
   */
  public static Set<Values> getVoltageInterharmonics()
  {
    return m_InterharmonicsU;
  }


  /**
   * @return boolean value, true if the given value is a voltage interharmonic
   */
  public static boolean isVoltageInterharmonic(final Values value)
  {
    return getVoltageInterharmonics().contains(value);
  }


  /**
   * @return the set of all power interharmonics
   */
  public static Set<Values> getPowerInterharmonics()
  {
    return Collections.unmodifiableSet(m_InterharmonicsP);
  }


  /**
   * @return boolean value, true if the given value is a power interharmonic
   */
  public static boolean isPowerInterharmonic(final Values value)
  {
    return getPowerInterharmonics().contains(value);
  }


  /**
   * @return the set of all power harmonics
   */
  public static Set<Values> getPowerHarmonics()
  {
    return Collections.unmodifiableSet(m_HarmonicsP);
  }


  /**
   * @return boolean value, true if the given value is a power harmonic
   */
  public static boolean isPowerHarmonic(final Values value)
  {
    return getPowerHarmonics().contains(value);
  }


  /**
   * @return the set of all reactive power interharmonics
   */
  public static Set<Values> getReactivePowerInterharmonics()
  {
    return Collections.unmodifiableSet(m_InterharmonicsQ);
  }


  /**
   * @return boolean value, true if the given value is a reactive power interharmonic
   */
  public static boolean isReactivePowerInterharmonic(final Values value)
  {
    return getReactivePowerInterharmonics().contains(value);
  }


  /**
   * @return the set of all reactive power harmonics
   */
  public static Set<Values> getReactivePowerHarmonics()
  {
    return Collections.unmodifiableSet(m_HarmonicsQ);
  }


  /**
   * @return boolean value, true if the given value is a reactive power harmonic
   */
  public static boolean isReactivePowerHarmonic(final Values value)
  {
    return getReactivePowerHarmonics().contains(value);
  }


  /**
   * @param forHarmonic the value we want to get the first relative harmonic of
   * @return the first harmonic related to this value
   */
  public static Values getFirstHarmonicRelOfThisValue(Values forHarmonic)
  {
    Values firstHarmonic = null;
    // Same order as getFirstHarmonicOfThisValue, but it returns the first relative value of each
    // group.
    if      (getCurrentHarmonics().contains          (forHarmonic)) { firstHarmonic = Values.getFirstHarmonicIRel(); }
    else if (getVoltageHarmonics().contains          (forHarmonic)) { firstHarmonic = Values.getFirstHarmonicURel(); }
    else if (getCurrentInterharmonics().contains     (forHarmonic)) { firstHarmonic = Values.getFirstInterharmonicIRel(); }
    else if (getVoltageInterharmonics().contains     (forHarmonic)) { firstHarmonic = Values.getFirstInterharmonicIRel(); }
    return firstHarmonic;
  }


  /**
   * @return set of the relative current harmonics
   */
  public static Set<Values> getCurrentHarmonicsRel()
  {
    return m_HarmonicsIrel;
  }


  /**
   * @param value the value to be tested
   *
   * @return boolean value
   */
  public static boolean isCurrentHarmonicRel(Values value)
  {
    return getCurrentHarmonicsRel().contains(value);
  }


  /**
   * @return set of the relative voltage harmonics
   */
  public static Set<Values> getVoltageHarmonicsRel()
  {
    return m_HarmonicsUrel;
  }


  /**
   * @param value the value to be tested
   *
   * @return  boolean value
   */
  public static boolean isVoltageHarmonicRel(Values value)
  {
    return getVoltageHarmonicsRel().contains(value);
  }


  /**
   * @param value the value to be tested
   *
   * @return relative harmonic reference value
   */
  public static Values getHarmonicRel(Values value)
  {
    Values harmonic = null;
    if      (isCurrentHarmonicRel(value)) { harmonic = Harmonics_I_rel; }
    else if (isVoltageHarmonicRel(value)) { harmonic = Harmonics_U_rel; }
    return harmonic;
  }


  /**
   * @param value value to test
   *
   * @return value of the related relative interharmonic, otherwise null
   */
  public static Values getInterharmonicRel(Values value)
  {
    Values interharmonic = null;
    if      (isCurrentInterharmonicRel(value)) { interharmonic = interHarmonics_I_rel; }
    else if (isVoltageInterharmonicRel(value)) { interharmonic = interHarmonics_U_rel; }
    return interharmonic;
  }


  /**
   * @param value a Supraharmonic bin value of a compound
   *
   * @return value of the related Supraharmonic compound, otherwise null
   */
  public static Values getSupraharmonicCompound(Values value)
  {
    Values supraharmonicCompound = null;
    // Only voltage 200 Hz bins have a compound here. Any other value returns null.
    if      (isVoltageSupraharmonic200HzBin(value)) { supraharmonicCompound = supraHarmonics_200HzBins_U_Compound; }
    return supraharmonicCompound;
  }


  /**
   * @return set of all relative current interharmonics
   */
  public static Set<Values> getCurrentInterharmonicsRel()
  {
    return m_InterharmonicsIrel;
  }


  /**
   * @param value the value to be tested
   *
   * @return boolean value
   */
  public static boolean isCurrentInterharmonicRel(final Values value)
  {
    return getCurrentInterharmonicsRel().contains(value);
  }


  /**
   * @return set of all relative voltage interharmonics
   */
  public static Set<Values> getVoltageInterharmonicsRel()
  {
    return m_InterharmonicsUrel;
  }


  /**
   * @param value the value to be tested
   *
   * @return boolean value
   */
  public static boolean isVoltageInterharmonicRel(final Values value)
  {
    return getVoltageInterharmonicsRel().contains(value);
  }


  /**
   * @return all voltage Supraharmonic 200 Hz bin values
   */
  public static Set<Values> getVoltageSupraharmonics200HzBins()
  {
    return m_Supraharmonics200HzBinsU;
  }


  /**
   * @param value the value to be tested
   *
   * @return true if the given value is a voltage Supraharmonic 200 Hz bin
   */
  public static boolean isVoltageSupraharmonic200HzBin(final Values value)
  {
    return getVoltageSupraharmonics200HzBins().contains(value);
  }


  /**
   * @return all power values
   */
  public static Set<Values> getPowerValues()
  {
    // A new set is built on every call, so callers get an unmodifiable view that nothing else
    // shares.
    EnumSet<Values> powerValues = EnumSet.noneOf(Values.class);
    powerValues.add(PowerActive);
    powerValues.add(PowerActivefund);

    powerValues.add(PowerApparent);
    powerValues.add(PowerApparentfund);

    powerValues.add(PowerReactive);
    powerValues.add(PowerReactivefund);

    powerValues.add(PowerEmax);

    // Gridded power values
    powerValues.add(GriddedMeanValuePowerActive);
    powerValues.add(GriddedMeanValuePowerReactive);
    powerValues.add(GriddedMeanValuePowerApparent);

    return Collections.unmodifiableSet(powerValues);
  }


  /**
   * @return a set of all values as compounds
   */
  public static Set<Values> getCompoundValues()
  {
    // This is a view of the map's keys, not a copy, and it cannot be modified.
    return Collections.unmodifiableSet(m_CompoundValuesToIndexedGroups.keySet());
  }


  /**
   * @param valueName name of the value in question
   * @return list of the tariff values of the given value
   */
  public static List<Values> findTariffValues(final String valueName)
  {
    // valueOf throws IllegalArgumentException for an unknown name and NullPointerException for
    // null, so the name must be an exact constant name.
    Values baseValue = Values.valueOf(valueName);
    List<Values> values = new ArrayList<Values>(9);

    //for the MID 15min counters only the base value is used
    if (Values.BinInp_Counter_Intvl.equals(baseValue))
    {
      values.add(BinInp_Counter_Intvl);
      values.add(BinInp_Counter_Tariff1_Intvl);
      values.add(BinInp_Counter_Tariff2_Intvl);
      values.add(BinInp_Counter_Tariff3_Intvl);
      values.add(BinInp_Counter_Tariff4_Intvl);
      values.add(BinInp_Counter_Tariff5_Intvl);
      values.add(BinInp_Counter_Tariff6_Intvl);
      values.add(BinInp_Counter_Tariff7_Intvl);
      values.add(BinInp_Counter_Tariff8_Intvl);
    }
    else if (Values.ActiveEnergyConsumedMID15min.equals(baseValue) ||
             Values.ActiveEnergySuppliedMID15min.equals(baseValue))
    {
      values.add(baseValue);
    }
    else
    {
      // The empty suffix comes first so the base value leads the list, followed by Tariff1 to
      // Tariff8 in order; 9 entries match the capacity given above.
      String[] tariffExt =
      { "","_Tariff1","_Tariff2","_Tariff3","_Tariff4","_Tariff5","_Tariff6", "_Tariff7", "_Tariff8" };
      for (String ext : tariffExt)
      {
        String valName = valueName + ext;
        Values value;
        try
        {
          // A tariff name that is not a constant is skipped, so the result may hold only the base
          // value.
          value = Values.valueOf(valName);
        }
        catch (IllegalArgumentException e)
        {
          // there is no such tariff value
          value = null;
        }
        if (value != null)
        {
          values.add(value);
        }
      }
    }
    return values;
  } // findTariffValues(valueName)


  /**
   * checks if given value is UserDefined or GlobalValue
   * @param values the value to be tested
   * @return true if the value is UserDefined or GlobalValue
   */
  public static boolean isUserDefinedOrGlobalValue(Values values)
  {
    // The constants are the receivers of equals, so a null argument returns false instead of
    // throwing.
    return UserDefined.equals(values)
           ||
           GlobalValue.equals(values);
  }


  /**
   * Always false on Windows 7. Otherwise it reads the system property pasw-feature-OpMe, where
   * only a case-insensitive "true" enables it, and a missing property counts as false.
   */
  private boolean useOpMe()
  {
    if (SystemUtils.IS_OS_WINDOWS_7)
    {
      return false;
    }
    else
    {
      return Boolean.parseBoolean(System.getProperty("pasw-feature-OpMe", "false"));
    }
  }


  /**
   * Keeps the type of vType and swaps only the value for its numbered form. Returns null when the
   * value is not a compound that getNumberedHarmonic(Values, Integer) handles.
   */
  public static ValueType getNumberedHarmonic(ValueType vType, Integer arrayIndex)
  {
    Values nonNumberedValue = vType.getValue();
    Values numberedValue = getNumberedHarmonic(nonNumberedValue, arrayIndex);
    if (numberedValue == null) {
      return null;
    }
    return ValueType.valueOf(numberedValue, vType.getType());
  }


  public static Values getNumberedHarmonic(Values nonNumberedValue, Integer arrayIndex)
  {
    String valueName;

    // Switching on a null value throws NullPointerException. Every other value that is not one of
    // these compounds returns null.
    switch (nonNumberedValue) {
      case Harmonics_I:
        // For example, Harmonics_I with index 5 gives Harmonic_I_5. An index with no matching
        // constant makes valueOf throw IllegalArgumentException rather than return null.
        valueName = "Harmonic_I_" + arrayIndex;
        break;
      case Harmonics_I_rel:
        valueName = "Harmonic_I_rel_" + arrayIndex;
        break;
      case Harmonics_U:
        valueName = "Harmonic_U_" + arrayIndex;
        break;
      case Harmonics_U_rel:
        valueName = "Harmonic_U_rel_" + arrayIndex;
        break;
      case interHarmonics_I:
        valueName = "interHarmonic_I_" + arrayIndex;
        break;
      case interHarmonics_I_rel:
        valueName = "interHarmonic_I_rel_" + arrayIndex;
        break;
      case interHarmonics_U:
        valueName = "interHarmonic_U_" + arrayIndex;
        break;
      case interHarmonics_U_rel:
        valueName = "interHarmonic_U_rel_" + arrayIndex;
        break;
      case Harmonics_P:
        valueName = "Harmonic_P_" + arrayIndex;
        break;
      case Harmonics_Q:
        valueName = "Harmonic_Q_" + arrayIndex;
        break;
      case Harmonics_I_3kHz_To_20kHz:
        // this ENUM stands for a range of separately named ENUMS, so we will translate here.
        valueName = getNameOfIndexedFailureCurrentACDCTypeB(arrayIndex);
        break;
      case supraHarmonics_200HzBins_U_Compound:
        // For example, bin 4 gives supraHarmonic_U_200HzBin_4.
        valueName = getNameOf200HzSupraharmonic("U", arrayIndex);
        break;
      default:
        return null;
    }
    Values numberedValue = Values.valueOf(valueName);
    return numberedValue;
  }


  /*
   * the base-value for the indexed type ENUMS is represented by one ENUM, this method will give the correct name
   */
  private static String getNameOfIndexedFailureCurrentACDCTypeB(Integer index) {
    // Index 0 maps to 3 kHz and each further index adds 1 kHz, so index 17 gives 20 kHz.
    Integer frequencyNumber = 3 + index; // we start to count frequencies at 3kHz
    return String.format("TotalFailureCurrentACDC%dkHzTypeB", frequencyNumber);
  }


  private static String getNameOf200HzSupraharmonic(final String phaseSym, final Integer bin)
  {
    return String.format("supraHarmonic_%s_200HzBin_%d", phaseSym, bin);
  }


  /*
   * maps each compound value to its first numbered value,
   * f.e. Harmonics_I_3kHz_To_20kHz to TotalFailureCurrentACDC3kHzTypeB
   */
  private static Map<Values, Values> getHarmonicToBasevalueMap()
  {
    // Map.of takes at most 10 key-value pairs, so the eleventh entry is added with put afterwards;
    // the copy into a HashMap is needed because Map.of returns an immutable map.
    Map<Values, Values> harmonicToBasevalueMap = new HashMap<>(Map.of(
        Harmonics_I, Harmonic_I_0,
        Harmonics_I_rel, Harmonic_I_rel_0,
        Harmonics_U, Harmonic_U_0,
        Harmonics_U_rel, Harmonic_U_rel_0,
        interHarmonics_I, interHarmonic_I_0,
        interHarmonics_I_rel, interHarmonic_I_rel_0,
        interHarmonics_U, interHarmonic_U_0,
        interHarmonics_U_rel, interHarmonic_U_rel_0,
        Harmonics_P, Harmonic_P_0,
        Harmonics_Q, Harmonic_Q_0
    ));

    harmonicToBasevalueMap.put(Harmonics_I_3kHz_To_20kHz, TotalFailureCurrentACDC3kHzTypeB);

    return harmonicToBasevalueMap;
  }


  /**
   * @param ordinal the ordinal of the wanted value
   * @return the value with the given ordinal
   */
  public static Values fromOrdinal(final int ordinal)
  {
    // A negative ordinal, or one at or beyond the array length, throws
    // ArrayIndexOutOfBoundsException.
    return VALUES[ordinal];
  }

}
