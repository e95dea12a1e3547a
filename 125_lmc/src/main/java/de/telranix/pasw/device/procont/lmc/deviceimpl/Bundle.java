/*
 * Looks up two localized strings from this package's message bundle: the device name and the
 * PROCONT series group.
 */
package de.telranix.pasw.device.procont.lmc.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {
  static String Device_Name() {
    return NbBundle.getMessage(Bundle.class,"Device.Name");
  }
  static String Devices_PROCONTSeries() {
    return NbBundle.getMessage(Bundle.class,"Devices.PROCONTSeries");
  }
  private Bundle() {
  }
}
