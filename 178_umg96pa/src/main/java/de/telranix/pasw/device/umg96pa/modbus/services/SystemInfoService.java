/*
 * Completes the inherited system info service by reading firmware and hardware version data from
 * the device with the UMG96PA device info reader.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.services.AbstractSystemInfoServiceUMG103Plus;
import de.telranix.pasw.device.umg96pa.modbus.deviceversioninfo.DeviceInfoReaderUMG96PA;

import java.io.IOException;

public class SystemInfoService extends AbstractSystemInfoServiceUMG103Plus {

    public SystemInfoService(IDevice pDevice) {
        super(pDevice);
    }

    @Override
    protected IDeviceFWAndHWInfo fetchDeviceFWAndHWInfo() throws IOException {
        // A new reader is built on each call, so every fetch reads the device again, and an
        // IOException from the read goes straight to the caller.
        return new DeviceInfoReaderUMG96PA(getDevice()).readDeviceVersionInfo();
    }

}
