/*
 * Supplies the localized password-failure texts for the settings saved in this package, one static
 * accessor per message key, each resolved through NbBundle against this package's resource bundle
 * at call time.
 */
package de.telranix.pasw.device.umg96pamid.modbus.configuration.itemloaderimpl;

import org.openide.util.NbBundle;

class Bundle
{

  /**
   * Each accessor looks its text up again on every call; a key missing from the bundle makes
   * NbBundle.getMessage throw MissingResourceException instead of returning null.
   */
  static String UMG96PAMID_ChangingPasswordFailed_PasswordFailure()
  {
    return NbBundle.getMessage(Bundle.class, "UMG96PAMID.ChangingPasswordFailed.PasswordFailure");
  }

  static String UMG96PAMID_SettingMeasCircuitFailed_PasswordFailure()
  {
    return NbBundle.getMessage(Bundle.class, "UMG96PAMID.SettingMeasCircuitFailed.PasswordFailure");
  }

  static String UMG96PAMID_SettingNTPFailed_PasswordFailure()
  {
    return NbBundle.getMessage(Bundle.class, "UMG96PAMID.SettingNTPFailed.PasswordFailure");
  }

  static String UMG96PAMID_SettingPeripheralsFailed_PasswordFailure()
  {
    return NbBundle.getMessage(Bundle.class, "UMG96PAMID.SettingPeripheralsFailed.PasswordFailure");
  }

  static String UMG96PAMID_SettingTimeFailed_PasswordFailure()
  {
    return NbBundle.getMessage(Bundle.class, "UMG96PAMID.SettingTimeFailed.PasswordFailure");
  }

  static String UMG96PAMID_SettingTimezoneFailed_PasswordFailure()
  {
    return NbBundle.getMessage(Bundle.class, "UMG96PAMID.SettingTimezoneFailed.PasswordFailure");
  }

  static String UMG96PAMID_SettingTransformerFailed_PasswordFailure()
  {
    return NbBundle.getMessage(Bundle.class, "UMG96PAMID.SettingTransformerFailed.PasswordFailure");
  }

  /**
   * Private so the class only serves as a holder of static accessors.
   */
  private Bundle()
  {
  }
}
