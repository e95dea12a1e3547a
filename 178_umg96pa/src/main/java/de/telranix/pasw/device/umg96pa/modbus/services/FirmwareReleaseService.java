/*
 * Plugs the UMG96PA version reader into the shared firmware release service by implementing the
 * base class's readDeviceInfo hook.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.deviceinfo.IFirmwareReleaseService;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.services.BaseFirmwareReleaseService;
import de.telranix.pasw.device.umg96pa.modbus.deviceversioninfo.DeviceInfoReaderUMG96PA;

import java.io.IOException;

public class FirmwareReleaseService extends BaseFirmwareReleaseService implements IFirmwareReleaseService {

    public FirmwareReleaseService(IDevice device) {
        super(device);
    }

    @Override
    protected IDeviceFWAndHWInfo readDeviceInfo() throws IOException {
        // Builds a new reader on each call; an IOException from the read passes through unchanged.
        return new DeviceInfoReaderUMG96PA(getDevice()).readDeviceVersionInfo();
    }

}
