/*
 * Resolves localized error texts for the payroll-relevant validators through NbBundle.
 * CalibTermValidator uses the calibration year text, and MaLoIDValidator uses the two market
 * location ID texts.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.payrollrelevant;

import org.openide.util.NbBundle;

/**
 * Loads strings from language dependent "Bundle.properties" files for localization
 */
class Bundle {

  /**
   * CalibTermValidator calls this with 4, the digit count a calibration year needs.
   */
  static String Device_Config_CalibYearMustContainNumberOfDigits(Object required_number_of_digits) {
    return NbBundle.getMessage(Bundle.class, "Device.Config.CalibYearMustContainNumberOfDigits", required_number_of_digits);
  }

  /**
   * MaLoIDValidator calls this with 11.
   */
  static String Device_Config_MaLoIDMustContainNumberOfDigits(Object required_number_of_digits) {
    return NbBundle.getMessage(Bundle.class, "Device.Config.MaLoIDMustContainNumberOfDigits", required_number_of_digits);
  }

  /**
   * Used when the eleven-digit format passes but the check digit differs.
   */
  static String Device_Config_MaLoIDWrongChecknumber() {
    return NbBundle.getMessage(Bundle.class, "Device.Config.MaLoIDWrongChecknumber");
  }

  private Bundle() {
  }
}
