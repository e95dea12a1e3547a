/*
 * Supplies the localized text of the device-not-connected warning from this package's resource
 * bundle.
 */
package de.telranix.pasw.device.umg20cm.noneconnection.servicesbase;

import org.openide.util.NbBundle;

class Bundle {

  static String DeviceConfiguration_DeviceNotConnected() {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
  }

  private void Bundle() {
  }
}
