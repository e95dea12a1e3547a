/*
 * Looks up the host and device-address labels by key through NbBundle, from the message bundle of
 * this class's package.
 */
package de.telranix.pasw.device.ecsbase.modbus.modbusethernet;

import org.openide.util.NbBundle;

class Bundle
{

  static String Device_DeviceAdress()
  {
    return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
  }

  static String Device_Host()
  {
    return NbBundle.getMessage(Bundle.class, "Device.Host");
  }

  private void Bundle()
  {
  }
}
