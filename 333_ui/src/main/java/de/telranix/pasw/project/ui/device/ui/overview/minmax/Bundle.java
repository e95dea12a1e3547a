/*
 * Reads the localized device-offline message from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.project.ui.device.ui.overview.minmax;

import org.openide.util.NbBundle;

class Bundle {
  static String Device_MinMax_DeviceIsOffline() {
    return NbBundle.getMessage(Bundle.class, "Device.MinMax.DeviceIsOffline");
  }

  private void Bundle() {
  }
}
