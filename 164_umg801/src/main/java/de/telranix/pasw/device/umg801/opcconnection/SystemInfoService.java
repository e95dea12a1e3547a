/*
 * Concrete system-info service that supports the simple items plus the MAC address. It fills the
 * serial number, hardware release, firmware release and MAC address from the device info, and it
 * supplies the DeviceInfoReader used to obtain that info.
 */
package de.telranix.pasw.device.umg801.opcconnection;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg801.deviceversioninfo.BaseDeviceInfoReader;
import de.telranix.pasw.device.umg801.deviceversioninfo.DeviceInfoReader;
import de.telranix.pasw.device.umg801.deviceversioninfo.IDeviceInfo;

import java.util.Map;

public class SystemInfoService extends AbstractSystemInfoService {

    private static final ImmutableSet<ISystemInfoItem> SUPPORTED_ITEMS = ImmutableSet.<ISystemInfoItem>builder()
            .addAll(SimpleSystemInfoExtender.getSupportedItems())
            .add(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem())
            .build();


    public SystemInfoService(IDevice device) {
        super(device, SUPPORTED_ITEMS);
    }

    @Override
    protected void addDeviceInfosToMap(Map<AbstractSystemInfoService.ESystemInformation, String> mMap, IDeviceInfo deviceInfo) {
        mMap.put(ESystemInformation.SerialNumber, Long.toString(deviceInfo.getSerialNumber()));
        mMap.put(ESystemInformation.HardwareRelease, Long.toString(deviceInfo.getHardwareRelease()));
        mMap.put(ESystemInformation.FirmwareRelease, deviceInfo.getFirmwareRelease().getOriginalValue());
        // An absent MAC address is stored as null rather than left out, so the MacAddress key is
        // present after every call.
        mMap.put(ESystemInformation.MacAddress, deviceInfo.getMacAddress().orElse(null));
    }

    @Override
    protected BaseDeviceInfoReader createDeviceInfoReader() {
        // Returns a new reader on each call, built for this service's device and a fixed node path
        // string.
        return new DeviceInfoReader(getDevice(), "https://opc.telranix.de/umg801/public:Device");
    }
}
