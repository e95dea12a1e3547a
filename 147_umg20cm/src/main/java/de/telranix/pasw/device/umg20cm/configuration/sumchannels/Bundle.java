package de.telranix.pasw.device.umg20cm.configuration.sumchannels;

import org.openide.util.NbBundle;

class Bundle {

  private Bundle() {}

  /**
   * "No input assigned" for internal data for not assignable {@link ISumSourceType}.
   *
   * @return "No input assigned"
   */
  static String UMG20CM_NoInputAssigned() {
    // The key must exist in this package's bundle, otherwise NbBundle throws
    // MissingResourceException.
    return NbBundle.getMessage(Bundle.class, "UMG20CM.NoInputAssigned");
  }
}
