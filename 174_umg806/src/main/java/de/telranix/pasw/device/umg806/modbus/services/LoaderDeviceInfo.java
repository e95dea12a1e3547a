/*
 * Gives the inherited lazy loader its value by reading the device info through DeviceInfoReader
 * for the device passed at construction. Any IOException from that read propagates out of
 * initialize.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo;

import java.io.IOException;

/**
 * Lazily loads the {@link IDeviceInfo} of a UMG806 device.
 */
public class LoaderDeviceInfo extends AbstractLazyLoaderDeviceInfo<IDeviceInfo> {

  private final IDevice m_Device;

  public LoaderDeviceInfo(IDevice device) {
    m_Device = device;
  }

  @Override
  protected IDeviceInfo initialize() throws IOException {
    return DeviceInfoReader.readDeviceInfo(m_Device);
  }
}
