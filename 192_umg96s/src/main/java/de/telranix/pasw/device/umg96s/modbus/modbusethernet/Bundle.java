/*
 * Supplies localized labels for the Ethernet Modbus device settings, reading each key from this
 * package's NetBeans message bundle.
 */
package de.telranix.pasw.device.umg96s.modbus.modbusethernet;

import org.openide.util.NbBundle;

class Bundle {

  @SuppressWarnings("NonConstantStringShouldBeStringBuffer")
  static String Device_DeviceAdress() {
    return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
  }

  @SuppressWarnings("NonConstantStringShouldBeStringBuffer")
  static String Device_Host() {
    return NbBundle.getMessage(Bundle.class, "Device.Host");
  }

  private void Bundle() {
  }
}
