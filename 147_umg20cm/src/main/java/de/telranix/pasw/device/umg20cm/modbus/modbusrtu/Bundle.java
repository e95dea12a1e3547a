/*
 * Looks up localized text for this package through NetBeans NbBundle, with one static accessor per
 * resource key.
 */
package de.telranix.pasw.device.umg20cm.modbus.modbusrtu;

class Bundle {

  /**
   * Returns key Device.ComPort.
   */
  static String Device_ComPort() {
    // NbBundle resolves the key against the Bundle properties of this class's package.
    return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.ComPort");
  }

  /**
   * Returns key Device.DeviceAdress.
   */
  static String Device_DeviceAdress() {
    return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
  }

  private void Bundle() {
  }
}
