/*
 * Static accessors that return localized messages, looked up by key through NbBundle in the
 * resource bundle of this package.
 */
package de.telranix.pasw.device.prodata.noneconnection;

import org.openide.util.NbBundle;

class Bundle {

  static String DeviceConfiguration_DeviceNotConnected() {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
  }

  static String ProData_ConnectionNotConfigured() {
    return NbBundle.getMessage(Bundle.class, "ProData.ConnectionNotConfigured");
  }

  private void Bundle() {
  }
}
