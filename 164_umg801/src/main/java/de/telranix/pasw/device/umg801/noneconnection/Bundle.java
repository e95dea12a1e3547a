/*
 * Looks up localized text by key from this package's NetBeans resource bundle; the one key exposed
 * is the device-not-connected message.
 */
package de.telranix.pasw.device.umg801.noneconnection;

import org.openide.util.NbBundle;

class Bundle
{
  /**
   * Look up "DeviceConfiguration.DeviceNotConnected".
   *
   * @return the key's value
   */
  static String DeviceConfiguration_DeviceNotConnected()
  {
    return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
  }

  private void Bundle()
  {
  }
}
