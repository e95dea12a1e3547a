/*
 * Looks up localized texts by key from this package's resource bundle through NbBundle.
 */
package de.telranix.pasw.opcua.impl.groupdevice.deviceimpl;

import org.openide.util.NbBundle;

class Bundle
{
  static String Device_Name()
  {
    return NbBundle.getMessage(Bundle.class, "Device.Name");
  }

  static String Devices_OpcUa()
  {
    return NbBundle.getMessage(Bundle.class, "Devices.OpcUa");
  }

  private Bundle()
  {
  }
}
