/*
 * Writes a user-defined device name to the device by handing it to DeviceNameSaver over the
 * device's Modbus service. The Modbus service is closed afterwards.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg103plusbase.modbus.devicename.DeviceNameSaver;

import java.io.IOException;

/**
 * Saves a user-defined device name on the device.
 *
 */
public class StoreDeviceIdentityService extends BaseService implements IStoreDeviceIdentityService {

    public StoreDeviceIdentityService(IDevice device) {
        super(device);
    }

    @Override
    public void sendDeviceIdentity(String devName, String devDescription) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            // With a null name nothing is written, but the Modbus service is still closed.
            if (devName != null) {
                DeviceNameSaver.saveDeviceName(modbusService, devName);
            }
        } finally {
            // Closing in finally releases the Modbus service even when saving the name throws an
            // IOException.
            modbusService.closeService();
        }
    }

}
