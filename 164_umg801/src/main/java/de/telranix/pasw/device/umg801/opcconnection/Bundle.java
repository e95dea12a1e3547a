package de.telranix.pasw.device.umg801.opcconnection;

import org.openide.util.NbBundle;

/**
 * Looks up this package's localized texts, such as the title of the device info task, from its
 * NetBeans resource bundle.
 */
class Bundle
{
  /**
   * Look up "Device.umg801.FetchDeviceInfo".
   *
   * @return the key's value
   */
  static String Device_umg801_FetchDeviceInfo()
  {
    return NbBundle.getMessage(Bundle.class, "Device.umg801.FetchDeviceInfo");
  }

  /**
   * Look up "StorageService.TaskTitle".
   *
   * @return the key's value
   */
  static String StorageService_TaskTitle()
  {
    return NbBundle.getMessage(Bundle.class, "StorageService.TaskTitle");
  }

  private void Bundle()
  {
  }
}
