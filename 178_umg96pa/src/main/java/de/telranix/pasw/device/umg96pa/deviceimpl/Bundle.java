/*
 * Reads the device name and series group texts by key from the NetBeans resource bundle of this
 * package.
 */
package de.telranix.pasw.device.umg96pa.deviceimpl;

import org.openide.util.NbBundle;

@SuppressWarnings("unused")
class Bundle
{

  static String Device_Name()
  {
    return NbBundle.getMessage(Bundle.class, "Device.Name");
  }

  static String Devices_TelranixUMG96Series()
  {
    return NbBundle.getMessage(Bundle.class, "Devices.TelranixUMG96Series");
  }

  private Bundle()
  {

  }
}
