/*
 * Writes the device name to the device over Modbus through DeviceNameReader.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rmpn.modbus.tools.DeviceNameReader;

import java.io.IOException;

public class StoreDeviceIdentityService extends BaseService implements IStoreDeviceIdentityService {

    public StoreDeviceIdentityService(IDevice device) {
        super(device);
    }

    @Override
    public void sendDeviceIdentity(String devName, String devDescription) throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        // The Modbus service is closed in finally even when sending fails; a null name sends
        // nothing, but the service is still obtained and closed.
        try {
            if (devName != null) {
                DeviceNameReader.sendDeviceName(modbusService, devName);
            }
        } finally {
            modbusService.closeService();
        }
    }

}
