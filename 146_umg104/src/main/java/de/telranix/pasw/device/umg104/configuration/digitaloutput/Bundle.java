/*
 * Supplies the localized error texts for the digital-output loader. Each static method asks
 * NbBundle for one fixed key, looked up against this class's package, and returns the message as
 * is, with no arguments filled in.
 */
package de.telranix.pasw.device.umg104.configuration.digitaloutput;

import org.openide.util.NbBundle;

@SuppressWarnings("javadoc")
class Bundle {
  static String DigitalOutputsConfig_InvS0EquivString() {
    return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.InvS0EquivString");
  }
  static String DigitalOutputsConfig_UnknownS0ValueType() {
    return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.UnknownS0ValueType");
  }
  static String DigitalOutputsConfig_InvS0Config() {
    return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.InvS0Config");
  }
  static String DigitalOutputsConfig_InvS0ValueType() {
    return NbBundle.getMessage(Bundle.class, "DigitalOutputsConfig.InvS0ValueType");
  }
  private Bundle() {
  }
}
