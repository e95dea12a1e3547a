package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.payrollrelevant;

/**
 * Payroll-relevant features.
 */
public enum PayrollRelevantFeatures {
  /**
   * Calibration feature.
   */
  CALIBRATION_TERM,

  /**
   * Market location ID feature. (Marktlokations ID)
   */
  MARKET_LOCATION_ID;
}
