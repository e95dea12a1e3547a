/*
 * Writes a device name and a device description to the device through the Modbus service, using
 * DeviceNameReader for each write.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.impl.base.impl.BaseService;

import java.io.IOException;

public class StoreDeviceIdentityService extends BaseService implements IStoreDeviceIdentityService
{
    public StoreDeviceIdentityService(IDevice device)
    {
        super(device);
    }

    @Override
    public void sendDeviceIdentity(final String devName, final String devDescription) throws IOException
    {
        final IModbusService modbusService = getDevice().getService(IModbusService.class);
        try
        {
            // A null argument skips that write, while an empty string is still sent; the finally
            // block closes the Modbus service even if a save throws.
            if (devName != null)
                DeviceNameReader.saveDeviceName(modbusService, devName);

            if (devDescription != null)
                DeviceNameReader.saveDeviceDescription(modbusService, devDescription);

        }
        finally
        {
            modbusService.closeService();
        }
    }
}
