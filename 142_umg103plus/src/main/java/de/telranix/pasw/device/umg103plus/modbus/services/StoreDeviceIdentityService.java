/*
 * Writes the device name to the device through DeviceNameSaver over the device's Modbus service.
 * The description is not used, and a null name writes nothing.
 */
package de.telranix.pasw.device.umg103plus.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plus.modbus.devicename.DeviceNameSaver;

import java.io.IOException;

public class StoreDeviceIdentityService extends BaseService implements IStoreDeviceIdentityService {

  public StoreDeviceIdentityService(IDevice device) {
    super(device);
  }

  @Override
  public void sendDeviceIdentity(String devName, String devDescription) throws IOException {
    IModbusService modbusService = getDevice().getService(IModbusService.class);
    try {
      if (devName != null) {
        DeviceNameSaver.saveDeviceName(modbusService, devName);
      }
    } finally {
      // Closes the Modbus service whether or not the save succeeds or a name was given.
      modbusService.closeService();
    }
  }
}
