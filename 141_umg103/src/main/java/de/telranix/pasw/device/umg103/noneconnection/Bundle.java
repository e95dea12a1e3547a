package de.telranix.pasw.device.umg103.noneconnection;

import org.openide.util.NbBundle;

/**
 * This bundle wrapper class has method casing for message keys and lets you
 * access I18N messages in code. All methods should look like
 * {@code static String (Key_With_Underscores)(Objects... args)}
 */
class Bundle {

  /**
   * The key must match an entry in this package's message bundle, with the method name using
   * underscores for the dots.
   */
  static String DeviceConfiguration_DeviceNotConnected() {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
  }

  static String UMG103_ConnectionNotConfigured() {
    return NbBundle.getMessage(Bundle.class, "UMG103.ConnectionNotConfigured");
  }

  private Bundle() {}
}
