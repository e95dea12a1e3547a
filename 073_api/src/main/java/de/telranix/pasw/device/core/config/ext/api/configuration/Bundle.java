/*
 * Supplies localized display texts for configuration choices such as output ranges, check
 * intervals, auxiliary input use, flicker modes, connection modes and memory areas. Each static,
 * package-private method returns NbBundle's message for one fixed key. The class holds no state,
 * so the methods can be called in any order from anywhere in the package. A key missing from the
 * properties makes NbBundle throw a MissingResourceException at the call, not when the class
 * loads.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import org.openide.util.NbBundle;

/**
 * Configuration bundle properties. Each method reads its key from the Bundle properties of this
 * package; the key is the method name with a dot for each underscore between two words.
 */
class Bundle {

  /**
   * Private and empty, so the class is never instantiated and is used only through its static
   * methods.
   */
  private Bundle() {
  }

  /**
   * Worked example of the key pattern: the name splits into AnalogOutConfig, OutputRange and
   * RANGE_0_20mA, so only the first two underscores become dots and the ones inside the constant
   * name stay.
   */
  static String AnalogOutConfig_OutputRange_RANGE_0_20mA() {
    return NbBundle.getMessage(Bundle.class, "AnalogOutConfig.OutputRange.RANGE_0_20mA");
  }

  static String AnalogOutConfig_OutputRange_RANGE_4_20mA() {
    return NbBundle.getMessage(Bundle.class, "AnalogOutConfig.OutputRange.RANGE_4_20mA");
  }

  /**
   * These keys have two parts, so only the first underscore becomes a dot; NO_TIME_INTERVAL keeps
   * its own underscores in the key.
   */
  static String CheckTimeInterval_NO_TIME_INTERVAL() {
    return NbBundle.getMessage(Bundle.class, "CheckTimeInterval.NO_TIME_INTERVAL");
  }

  static String CheckTimeInterval_ONE_MONTH() {
    return NbBundle.getMessage(Bundle.class, "CheckTimeInterval.ONE_MONTH");
  }

  static String CheckTimeInterval_ONE_YEAR() {
    return NbBundle.getMessage(Bundle.class, "CheckTimeInterval.ONE_YEAR");
  }

  static String CheckTimeInterval_SIX_MONTHS() {
    return NbBundle.getMessage(Bundle.class, "CheckTimeInterval.SIX_MONTHS");
  }

  static String CheckTimeInterval_THREE_MONTHS() {
    return NbBundle.getMessage(Bundle.class, "CheckTimeInterval.THREE_MONTHS");
  }

  /**
   * The methods ending in Ext read separate keys ending in Ext, so their text is set independently
   * of the key without that suffix.
   */
  static String Configuration_AuxinUsage_ClockSync() {
    return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.ClockSync");
  }

  static String Configuration_AuxinUsage_ClockSyncExt() {
    return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.ClockSyncExt");
  }

  static String Configuration_AuxinUsage_NotUsed() {
    return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.NotUsed");
  }

  static String Configuration_AuxinUsage_ResetEmax() {
    return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.ResetEmax");
  }

  static String Configuration_AuxinUsage_ResetEmaxExt() {
    return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.ResetEmaxExt");
  }

  static String Configuration_AuxinUsage_TariffSwitch() {
    return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.TariffSwitch");
  }

  static String Configuration_AuxinUsage_TariffSwitchExt() {
    return NbBundle.getMessage(Bundle.class, "Configuration.AuxinUsage.TariffSwitchExt");
  }

  /**
   * These keys have three parts under the DeviceConfiguration prefix, so each setting has its own
   * group of entries in the properties.
   */
  static String DeviceConfiguration_EmaxSetPoint_NOTASSIGNED() {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.EmaxSetPoint.NOTASSIGNED");
  }

  static String DeviceConfiguration_EmaxSetPoint_SetPoint() {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.EmaxSetPoint.SetPoint");
  }

  static String DeviceConfiguration_Energymeter_NotAssigned() {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.Energymeter.NotAssigned");
  }

  static String DeviceConfiguration_EventRecordingFormat_Comtrade() {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.EventRecordingFormat.Comtrade");
  }

  static String DeviceConfiguration_EventRecordingFormat_Standard() {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.EventRecordingFormat.Standard");
  }

  /**
   * Keys under DisplayConfiguration.DisplayType; STANDARD and USERDEFINED are looked up with the
   * exact upper-case spelling the properties must use.
   */
  static String DisplayConfiguration_DisplayType_STANDARD() {
    return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.DisplayType.STANDARD");
  }

  static String DisplayConfiguration_DisplayType_USERDEFINED() {
    return NbBundle.getMessage(Bundle.class, "DisplayConfiguration.DisplayType.USERDEFINED");
  }

  /**
   * Keys of two parts only, with no group between the prefix and the choice.
   */
  static String EventDetectionResolution_FullWave() {
    return NbBundle.getMessage(Bundle.class, "EventDetectionResolution.FullWave");
  }

  static String EventDetectionResolution_HalfWave() {
    return NbBundle.getMessage(Bundle.class, "EventDetectionResolution.HalfWave");
  }

  /**
   * The setting keys keep both underscores of names such as SETTING_120V_50HZ. The Unknown entry
   * is a separate key under the same FlickerConfig.Mode group.
   */
  static String FlickerConfig_Mode_SETTING_120V_50HZ() {
    return NbBundle.getMessage(Bundle.class, "FlickerConfig.Mode.SETTING_120V_50HZ");
  }

  static String FlickerConfig_Mode_SETTING_120V_60HZ() {
    return NbBundle.getMessage(Bundle.class, "FlickerConfig.Mode.SETTING_120V_60HZ");
  }

  static String FlickerConfig_Mode_SETTING_230V_50HZ() {
    return NbBundle.getMessage(Bundle.class, "FlickerConfig.Mode.SETTING_230V_50HZ");
  }

  static String FlickerConfig_Mode_SETTING_230V_60HZ() {
    return NbBundle.getMessage(Bundle.class, "FlickerConfig.Mode.SETTING_230V_60HZ");
  }

  static String FlickerConfig_Mode_Unknown() {
    return NbBundle.getMessage(Bundle.class, "FlickerConfig.Mode.Unknown");
  }

  /**
   * Keys under IPConfiguration.Interfacemode. The lower-case m in Interfacemode must match the
   * properties exactly, since the lookup is case-sensitive.
   */
  static String IPConfiguration_Interfacemode_DEDICATED() {
    return NbBundle.getMessage(Bundle.class, "IPConfiguration.Interfacemode.DEDICATED");
  }

  static String IPConfiguration_Interfacemode_SWITCHED() {
    return NbBundle.getMessage(Bundle.class, "IPConfiguration.Interfacemode.SWITCHED");
  }

  /**
   * Current and voltage connection modes sit in separate key groups under the same
   * MeasCircuitConfig prefix, so ThreeWire has two distinct entries.
   */
  static String MeasCircuitConfig_CurrentConnectionMode_ThreeWire() {
    return NbBundle.getMessage(Bundle.class, "MeasCircuitConfig.CurrentConnectionMode.ThreeWire");
  }

  static String MeasCircuitConfig_CurrentConnectionMode_TwoWire() {
    return NbBundle.getMessage(Bundle.class, "MeasCircuitConfig.CurrentConnectionMode.TwoWire");
  }

  static String MeasCircuitConfig_VoltageConnectionMode_FourWire() {
    return NbBundle.getMessage(Bundle.class, "MeasCircuitConfig.VoltageConnectionMode.FourWire");
  }

  static String MeasCircuitConfig_VoltageConnectionMode_L3X3Measurement() {
    return NbBundle.getMessage(Bundle.class, "MeasCircuitConfig.VoltageConnectionMode.L3X3Measurement");
  }

  static String MeasCircuitConfig_VoltageConnectionMode_ThreeWire() {
    return NbBundle.getMessage(Bundle.class, "MeasCircuitConfig.VoltageConnectionMode.ThreeWire");
  }

  /**
   * Two-part keys under MemoryConfig, one for each memory area.
   */
  static String MemoryConfig_EventMemory() {
    return NbBundle.getMessage(Bundle.class, "MemoryConfig.EventMemory");
  }

  static String MemoryConfig_FlagsMemory() {
    return NbBundle.getMessage(Bundle.class, "MemoryConfig.FlagsMemory");
  }

  static String MemoryConfig_RecordingMemory() {
    return NbBundle.getMessage(Bundle.class, "MemoryConfig.RecordingMemory");
  }

  static String MemoryConfig_TransientsMemory() {
    return NbBundle.getMessage(Bundle.class, "MemoryConfig.TransientsMemory");
  }

  static String MemoryConfig_VollwellenMemory() {
    return NbBundle.getMessage(Bundle.class, "MemoryConfig.VollwellenMemory");
  }

  /**
   * The methods are ordered by name, not by range, so 125A comes before 25A. Order has no effect,
   * because each method reads only its own key.
   */
  static String RcmMeasRange_MEAS_RANGE_10A() {
    return NbBundle.getMessage(Bundle.class, "RcmMeasRange.MEAS_RANGE_10A");
  }

  static String RcmMeasRange_MEAS_RANGE_125A() {
    return NbBundle.getMessage(Bundle.class, "RcmMeasRange.MEAS_RANGE_125A");
  }

  static String RcmMeasRange_MEAS_RANGE_25A() {
    return NbBundle.getMessage(Bundle.class, "RcmMeasRange.MEAS_RANGE_25A");
  }

  static String RcmMeasRange_MEAS_RANGE_5A() {
    return NbBundle.getMessage(Bundle.class, "RcmMeasRange.MEAS_RANGE_5A");
  }

  /**
   * Keys under RcmWarningThreshold with the REPORT_MODE_ constant names kept whole.
   */
  static String RcmWarningThreshold_REPORT_MODE_INVERSE() {
    return NbBundle.getMessage(Bundle.class, "RcmWarningThreshold.REPORT_MODE_INVERSE");
  }

  static String RcmWarningThreshold_REPORT_MODE_NORMAL() {
    return NbBundle.getMessage(Bundle.class, "RcmWarningThreshold.REPORT_MODE_NORMAL");
  }

  /**
   * The last segment matches DeviceConfiguration.Energymeter.NotAssigned, but the key is
   * different, so the two texts are kept apart in the properties.
   */
  static String S0OutConfig_NotAssigned() {
    return NbBundle.getMessage(Bundle.class, "S0OutConfig.NotAssigned");
  }

  /**
   * NotUsed and NotAssigned here are separate keys under different groups of the SchaltUhrConfig
   * prefix.
   */
  static String SchaltUhrConfig_DayOfWeek_NotUsed() {
    return NbBundle.getMessage(Bundle.class, "SchaltUhrConfig.DayOfWeek.NotUsed");
  }

  static String SchaltUhrConfig_TimerChannel_Channel() {
    return NbBundle.getMessage(Bundle.class, "SchaltUhrConfig.TimerChannel.Channel");
  }

  static String SchaltUhrConfig_TimerChannel_NotAssigned() {
    return NbBundle.getMessage(Bundle.class, "SchaltUhrConfig.TimerChannel.NotAssigned");
  }

  /**
   * Worked example: VoltageConnection_Mode_U_1p2w1_displayname reads
   * VoltageConnection.Mode.U_1p2w1_displayname, so only the first two underscores become dots.
   */
  static String VoltageConnection_Mode_U_1p2w1_displayname() {
    return NbBundle.getMessage(Bundle.class, "VoltageConnection.Mode.U_1p2w1_displayname");
  }

  static String VoltageConnection_Mode_U_1p2w_displayname() {
    return NbBundle.getMessage(Bundle.class, "VoltageConnection.Mode.U_1p2w_displayname");
  }

  static String VoltageConnection_Mode_U_2p4w_displayname() {
    return NbBundle.getMessage(Bundle.class, "VoltageConnection.Mode.U_2p4w_displayname");
  }

  static String VoltageConnection_Mode_U_3p1w_displayname() {
    return NbBundle.getMessage(Bundle.class, "VoltageConnection.Mode.U_3p1w_displayname");
  }

  static String VoltageConnection_Mode_U_3p2u_displayname() {
    return NbBundle.getMessage(Bundle.class, "VoltageConnection.Mode.U_3p2u_displayname");
  }

  static String VoltageConnection_Mode_U_3p3w_displayname() {
    return NbBundle.getMessage(Bundle.class, "VoltageConnection.Mode.U_3p3w_displayname");
  }

  static String VoltageConnection_Mode_U_3p3wu_displayname() {
    return NbBundle.getMessage(Bundle.class, "VoltageConnection.Mode.U_3p3wu_displayname");
  }

  static String VoltageConnection_Mode_U_3p4u_displayname() {
    return NbBundle.getMessage(Bundle.class, "VoltageConnection.Mode.U_3p4u_displayname");
  }

  static String VoltageConnection_Mode_U_3p4w_displayname() {
    return NbBundle.getMessage(Bundle.class, "VoltageConnection.Mode.U_3p4w_displayname");
  }

  static String VoltageConnection_Mode_U_3p4wu_displayname() {
    return NbBundle.getMessage(Bundle.class, "VoltageConnection.Mode.U_3p4wu_displayname");
  }

  /**
   * Like every method here, this looks the text up again on each call; this class keeps no copy of
   * it.
   */
  static String VoltageConnection_Mode_U_3p5w_displayname() {
    return NbBundle.getMessage(Bundle.class, "VoltageConnection.Mode.U_3p5w_displayname");
  }
}
