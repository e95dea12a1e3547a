/*
 * Gives the shared firmware-release base service the version info read by the UMG96PAMID-specific
 * reader, and leaves to the base class what is done with that info.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseService;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.services.BaseFirmwareReleaseService;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;

import java.io.IOException;

/**
 *
 * Service to detect the firmware-version.
 */
public class FirmwareReleaseService extends BaseFirmwareReleaseService implements IFirmwareReleaseService {

  public FirmwareReleaseService(IDevice device) {
    super(device);
  }

  /**
   * A new reader is built on each call, so each lookup queries the device again.
   */
  @Override
  protected IDeviceFWAndHWInfo readDeviceInfo() throws IOException {
    return new DeviceVersionInfoReaderUMG96PAMID(getDevice()).readDeviceVersionInfo();
  }
}
