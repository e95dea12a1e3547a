package de.telranix.pasw.device.impl.config.ext.configuration.historicalreadrestrictions;

import org.openide.util.NbBundle;

/**
 * Each accessor looks up a localized text in this package's resource bundle through NbBundle. The
 * key strings must match the bundle entries exactly.
 */
class Bundle {

  /**
   * @return value will be fetched from the bundle by identifier 'HistoricalData.ReadoutRestriction.NoRestriction'
   */
  static String HistoricalData_ReadoutRestriction_NoRestriction() {
    return NbBundle.getMessage(Bundle.class, "HistoricalData.ReadoutRestriction.NoRestriction");
  }
  /**
   * @return value will be fetched from the bundle by identifier 'HistoricalData.ReadoutRestriction.LastDay'
   */
  static String HistoricalData_ReadoutRestriction_LastDay() {
    return NbBundle.getMessage(Bundle.class, "HistoricalData.ReadoutRestriction.LastDay");
  }
  /**
   * @return value will be fetched from the bundle by identifier 'HistoricalData.ReadoutRestriction.LastWeek'
   */
  static String HistoricalData_ReadoutRestriction_LastWeek() {
    return NbBundle.getMessage(Bundle.class, "HistoricalData.ReadoutRestriction.LastWeek");
  }
  /**
   * @return value will be fetched from the bundle by identifier 'HistoricalData.ReadoutRestriction.LastMonth'
   */
  static String HistoricalData_ReadoutRestriction_LastMonth() {
    return NbBundle.getMessage(Bundle.class, "HistoricalData.ReadoutRestriction.LastMonth");
  }
  /**
   * @return value will be fetched from the bundle by identifier 'HistoricalData.ReadoutRestriction.LastThreeMonth'
   */
  static String HistoricalData_ReadoutRestriction_LastThreeMonth() {
    return NbBundle.getMessage(Bundle.class, "HistoricalData.ReadoutRestriction.LastThreeMonth");
  }

  /**
   * Prevents instantiation, since the class holds only static accessors.
   */
  private Bundle() {}

}
