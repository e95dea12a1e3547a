/*
 * Resolves localized texts for the password package through NetBeans NbBundle, looking keys up
 * relative to this class.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.password;

import org.openide.util.NbBundle;

/**
 * Loads strings from language dependent "Bundle.properties" files for localization
 */
class Bundle {

  /**
   * PasswordValidator passes the digit count and the two quoted bounds, which are substituted into
   * the message in argument order.
   */
  static String UMG96PA_DevicePassword_PasswordHint(Object number_of_digits, Object minimum_number, Object maximum_number) {
    return NbBundle.getMessage(Bundle.class, "UMG96PA.DevicePassword.PasswordHint", number_of_digits, minimum_number, maximum_number);
  }

  private Bundle() {
  }
}
