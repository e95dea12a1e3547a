/*
 * Rejects a device count above the licensed limit by throwing NotLicensedException. A licensed
 * count of zero or less imposes no limit.
 */
package de.telranix.pasw.project.base.devices;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.base.LicenseTool;

public class DeviceCountCheck {
  public static void checkDeviceCount(int deviceCount)
          throws NotLicensedException {
    final long nrlicenseddevices = LicenseTool.getCountLicensedDevices();
    // With 10 licensed devices, a count of 12 throws and a count of 10 passes.
    if ((nrlicenseddevices > 0) && (nrlicenseddevices < deviceCount)) {
      final StringBuilder errMsg = new StringBuilder(Bundle.BaseDatabaseDeviceManagerTooManyDevices());
      errMsg.append("\n");
      errMsg.append(String.format(Bundle.BaseDatabaseDeviceManagerLicensedNrDevices(), nrlicenseddevices));
      throw new NotLicensedException(errMsg.toString());
    }
  }
}
