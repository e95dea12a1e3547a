/*
 * Returns localized display texts for the device module choices, each looked up by key through
 * NbBundle relative to this class. DeviceModule wraps these accessors as suppliers, so the text is
 * fetched again on each call.
 */
package de.telranix.pasw.device.umg96pa.devicemodule;

import org.openide.util.NbBundle;

class Bundle {

  static String DeviceType_UMG96PA_ModuleAutomatic() {
    return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PA.ModuleAutomatic");
  }

  static String DeviceType_UMG96PA_NoExtensionModule() {
    return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PA.NoExtensionModule");
  }

  static String DeviceType_UMG96PA_RCM() {
    return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PA.RCM");
  }

  static String DeviceType_UMG96PA_RCM_EL() {
    return NbBundle.getMessage(Bundle.class, "DeviceType.UMG96PA.RCM_EL");
  }

  private void Bundle() { }
}
