/*
 * Looks up localized label text for the serial Modbus device settings, with one static accessor
 * per key, each read through NetBeans message bundles.
 */
package de.telranix.pasw.device.umg96s.modbus.modbusRTU;

import org.openide.util.NbBundle;

class Bundle {

  @SuppressWarnings("NonConstantStringShouldBeStringBuffer")
  static String Device_ComPort() {
    return NbBundle.getMessage(Bundle.class, "Device.ComPort");
  }

  @SuppressWarnings("NonConstantStringShouldBeStringBuffer")
  static String Device_DeviceAdress() {
    return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
  }

  private void Bundle() {
  }
}
