/*
 * Supplies localized display names for the module types by looking up one key each in the
 * package's NbBundle messages.
 */
package de.telranix.pasw.device.umg96pql.moduletypes;

import org.openide.util.NbBundle;

class Bundle {
  static String DeviceType_UMG96PQL_PTS_60() {
    return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PQL.PTS_60");
  }

  static String DeviceType_UMG96PQL_RCM() {
    return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PQL.RCM");
  }

  static String DeviceType_UMG96PQL_RCM_EL() {
    return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PQL.RCM_EL");
  }

  private Bundle() {
  }
}
