package de.telranix.pasw.device.umg806.configuration.AnalogueInputs;

import org.openide.util.NbBundle;

/**
 * Helper class for externalized strings.
 */
class Bundle {
  private Bundle() {
    // only static usage.
  }

  /**
   * The key must match the properties entry exactly as spelled here.
   */
  static String Device_AnalogueIputAssignment() {
    return NbBundle.getMessage(Bundle.class, "Device.AnalogueIputAssignment");
  }

}
