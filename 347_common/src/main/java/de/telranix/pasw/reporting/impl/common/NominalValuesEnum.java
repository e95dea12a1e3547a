/*
 * Maps the two voltage systems, L-N phase voltage and L-L line voltage, to the keys under which
 * their nominal voltage, nominal frequency and a relevance flag are stored, either in
 * java.util.prefs Preferences or in an IReportConfiguration. Each constant bundles one
 * RelevantTypeEnum and two ValuesEnum entries. The getters and setters only pick the matching key
 * and forward to the chosen store. Preferences reads fall back to built-in defaults; configuration
 * reads pass only the key.
 */
package de.telranix.pasw.reporting.impl.common;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.util.prefs.Preferences;

/**
 * Nenn-Grössen.
 */
public enum NominalValuesEnum {

  /**
   * Die Nenn-Grössen für die Phasenspannungen L-N.
   * (Gespeichert in den Preferences)
   */
  LN(RelevantTypeEnum.LN_Relevant, ValuesEnum.LN_VOLTAGE, ValuesEnum.LN_FREQUENCY),
  /**
   * Die Nenn-Grössen für die Leiterspannungen L-L.
   * (Gespeichert in den Preferences)
   */
  LL(RelevantTypeEnum.LL_Relevant, ValuesEnum.LL_VOLTAGE, ValuesEnum.LL_FREQUENCY);
  /**
   * The relevance flag uses the same key in both stores; only its type differs, boolean in
   * Preferences and int in the configuration.
   */
  private static final String RELEVANT_VOLTAGE_LN = "RelevantVoltage.LN";
  private static final String RELEVANT_VOLTAGE_LL = "RelevantVoltage.LL";
  public static final String NOMINAL_VOLTAGE = "Nominal.Voltage";
  public static final String NOMINAL_FREQUENCY = "Nominal.Frequency";
  private static final String NOMINAL_FREQUENCY_LN = "Nominal.Frequency.LN";
  private static final String NOMINAL_FREQUENCY_LL = "Nominal.Frequency.LL";
  public static final String NOMINAL_VOLTAGE_LN = "Nominal.Voltage.LN";
  public static final String NOMINAL_VOLTAGE_LL = "Nominal.Voltage.LL";
  private final RelevantTypeEnum m_RelevantType;
  private final ValuesEnum m_Volt;
  private final ValuesEnum m_Freq;

  private NominalValuesEnum(RelevantTypeEnum relType, ValuesEnum volt, ValuesEnum freq) {
    this.m_RelevantType = relType;
    this.m_Volt = volt;
    this.m_Freq = freq;
  }

  /**
   * Typ des relevanten Typs 
   */
  private enum RelevantTypeEnum {

    /**
     * Phasenspannung L-N
     */
    LN_Relevant(RELEVANT_VOLTAGE_LN, true),
    /**
     * Leiterspannung L-L.
     */
    LL_Relevant(RELEVANT_VOLTAGE_LL, false);
    private final String m_Key;
    /**
     * Returned by getType(Preferences) when nothing is stored, so LN counts as relevant and LL as
     * not relevant until a flag is set.
     */
    private final boolean m_DefaultValue;

    private RelevantTypeEnum(String key, boolean defaultValue) {
      this.m_Key = key;
      this.m_DefaultValue = defaultValue;
    }
  }

  private enum ValuesEnum {

    /**
     * The configuration key is shared by the LN and LL entries of each quantity, so in an
     * IReportConfiguration LN and LL read and write the same voltage and frequency. Only
     * Preferences keep separate keys per system, e.g. LL voltage under Nominal.Voltage.LL with
     * default 400.0.
     */
    LN_FREQUENCY(NOMINAL_FREQUENCY, NOMINAL_FREQUENCY_LN, 50.0f),
    LN_VOLTAGE(NOMINAL_VOLTAGE, NOMINAL_VOLTAGE_LN, 230.0f),
    LL_FREQUENCY(NOMINAL_FREQUENCY, NOMINAL_FREQUENCY_LL, 50.0f),
    LL_VOLTAGE(NOMINAL_VOLTAGE, NOMINAL_VOLTAGE_LL, 400.0f);
    private final String m_PrefsKey;
    private final String m_CfgKey;
    private final float m_DefaultValue;

    /**
     * The configuration key comes first and the Preferences key second, which is the reverse of
     * the field order above.
     */
    private ValuesEnum(String cfgKey, String prefsKey, float defaultValue) {
      this.m_PrefsKey = prefsKey;
      this.m_CfgKey = cfgKey;
      this.m_DefaultValue = defaultValue;
    }

    public String getPrefsKey() {
      return m_PrefsKey;
    }

    public String getCfgKey() {
      return m_CfgKey;
    }

    public float getDefaultValue() {
      return m_DefaultValue;
    }
  }

  public String getRelevantTypeKey() {
    return this.m_RelevantType.m_Key;
  }

  public Boolean getType(Preferences prefs) {
    return prefs.getBoolean(this.m_RelevantType.m_Key, this.m_RelevantType.m_DefaultValue);
  }

  /**
   * Unlike the Preferences variant there is no default here, so the result for a missing key
   * depends on the IReportConfiguration implementation.
   */
  public Integer getType(IReportConfiguration cfg) {
    return cfg.getInt(this.m_RelevantType.m_Key);
  }

  public Float getVoltage(IReportConfiguration cfg) {
    return cfg.getFloat(this.m_Volt.getCfgKey());
  }

  /**
   * On an empty node LL returns 400.0 and LN returns 230.0; both frequencies default to 50.0.
   */
  public Float getVoltage(Preferences prefs) {
    return prefs.getFloat(this.m_Volt.getPrefsKey(), this.m_Volt.getDefaultValue());
  }

  public Float getFrequency(IReportConfiguration cfg) {
    return cfg.getFloat(this.m_Freq.getCfgKey());
  }

  public Float getFrequency(Preferences prefs) {
    return prefs.getFloat(this.m_Freq.getPrefsKey(), this.m_Freq.getDefaultValue());
  }

  public void setType(IReportConfiguration cfg, Integer i) {
    cfg.putInt(m_RelevantType.m_Key, i);
  }

  /**
   * Preferences.putBoolean and putFloat take primitives, so a null Boolean or Float argument
   * throws NullPointerException on unboxing before anything is stored.
   */
  public void setType(Preferences prefs, Boolean b) {
    prefs.putBoolean(m_RelevantType.m_Key, b);
  }

  public void setVoltage(IReportConfiguration cfg, Float f) {
    cfg.putFloat(m_Volt.getCfgKey(), f);
  }

  public void setVoltage(Preferences prefs, Float f) {
    prefs.putFloat(m_Volt.getPrefsKey(), f);
  }

  public void setFrequency(IReportConfiguration cfg, Float f) {
    cfg.putFloat(m_Freq.getCfgKey(), f);
  }

  public void setFrequency(Preferences prefs, Float f) {
    prefs.putFloat(m_Freq.getPrefsKey(), f);
  }
}
