/*
 * Loads the localized "connection not configured" text from this package's resource bundle through
 * NetBeans NbBundle.
 */
package de.telranix.pasw.device.umg20cm.noneconnection;

import org.openide.util.NbBundle;

class Bundle {

  static String Device_ConnectionNotConfigured() {
    return NbBundle.getMessage(Bundle.class, "Device.ConnectionNotConfigured");
  }

  private void Bundle() {
  }
}
