/*
 * Reads the device's firmware release, serial number and hardware version into the given map. It
 * also passes the read device name to the identity service when one is available.
 */
package de.telranix.pasw.device.umg507.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.umg507.services.BaseSystemInfoService;

import java.io.IOException;
import java.util.Map;

public class SystemInfoService extends BaseSystemInfoService
{
  public SystemInfoService(IDevice device)
  {
    super(device);
  }

  @Override
  protected void fetchInfoIntern(Map<ESystemInformation, Integer> mMap) throws IOException
  {
    DeviceVersionInfo devVersInfo = new DeviceVersionInfo(getDevice());
    devVersInfo.readDeviceInfo();
    mMap.put(ESystemInformation.FirmwareRelease, devVersInfo.getFWRelease());
    mMap.put(ESystemInformation.SerialNumber, devVersInfo.getSerialNumber());
    mMap.put(ESystemInformation.HardwareOptions, devVersInfo.getHWVersion());
    // When the device offers no identity service, the name is simply not set.
    IIdentityService idnt = getDevice().getService(IIdentityService.class);
    if(idnt != null)
      idnt.setName(devVersInfo.getDeviceName());
  }
}
