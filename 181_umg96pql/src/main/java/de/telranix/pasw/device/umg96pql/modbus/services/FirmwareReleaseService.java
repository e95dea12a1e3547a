/*
 * Supplies the firmware and hardware version info for this device type to the shared firmware
 * release logic in BaseFirmwareReleaseService, which calls readDeviceInfo.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseService;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.services.BaseFirmwareReleaseService;
import de.telranix.pasw.device.umg96pql.modbus.deviceversioninfo.DeviceInfoReaderUMG96PQL;

import java.io.IOException;

public class FirmwareReleaseService extends BaseFirmwareReleaseService implements IFirmwareReleaseService
{
    public FirmwareReleaseService(IDevice dev)
    {
        super(dev);
    }

    @Override
    protected IDeviceFWAndHWInfo readDeviceInfo() throws IOException
    {
        // A fresh reader is built on each call, so nothing is cached here. An IOException from the
        // read passes to the caller.
        return new DeviceInfoReaderUMG96PQL(getDevice()).readDeviceVersionInfo();
    }
}
