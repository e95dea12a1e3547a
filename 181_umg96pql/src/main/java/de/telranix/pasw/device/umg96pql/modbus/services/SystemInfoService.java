/*
 * Supplies the base system info service with the firmware and hardware version info read through
 * the UMG96PQL device info reader.
 */
package de.telranix.pasw.device.umg96pql.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.services.AbstractSystemInfoServiceUMG103Plus;
import de.telranix.pasw.device.umg96pql.modbus.deviceversioninfo.DeviceInfoReaderUMG96PQL;

import java.io.IOException;

public class SystemInfoService extends AbstractSystemInfoServiceUMG103Plus {
    
    public SystemInfoService(IDevice device) {
        super(device);
    }
    
    protected IDeviceFWAndHWInfo fetchDeviceFWAndHWInfo() throws IOException {
        // A new reader is created on each call. IOException from the read goes to the caller.
        return new DeviceInfoReaderUMG96PQL(getDevice()).readDeviceVersionInfo();
    }
}
