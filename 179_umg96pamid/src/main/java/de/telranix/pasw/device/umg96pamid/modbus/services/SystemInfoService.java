/*
 * Gives the UMG103Plus system-info base service the firmware and hardware info read by the
 * UMG96PAMID-specific reader.
 */
package de.telranix.pasw.device.umg96pamid.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.services.AbstractSystemInfoServiceUMG103Plus;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;

import java.io.IOException;

/**
 * Service to read-out the system information of a UMG96PA-MID device.
 *
 */
public class SystemInfoService extends AbstractSystemInfoServiceUMG103Plus {
  public SystemInfoService(IDevice device) {
    super(device);
  }

  /**
   * Each call creates a fresh reader, so the info comes from a new device read, and any
   * IOException passes to the caller.
   */
  @Override
  protected IDeviceFWAndHWInfo fetchDeviceFWAndHWInfo() throws IOException {
    return new DeviceVersionInfoReaderUMG96PAMID(getDevice()).readDeviceVersionInfo();
  }
}
