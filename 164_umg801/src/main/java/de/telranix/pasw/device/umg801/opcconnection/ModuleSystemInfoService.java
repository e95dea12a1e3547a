/*
 * Abstract system-info service that offers only the items supported by SimpleSystemInfoExtender.
 * It fills the serial number, hardware release and firmware release from the device info.
 */
package de.telranix.pasw.device.umg801.opcconnection;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg801.deviceversioninfo.IDeviceInfo;

import java.util.Map;
import java.util.Set;

public abstract class ModuleSystemInfoService extends AbstractSystemInfoService {

    /**
     * Unlike SystemInfoService, no MAC address item is added here.
     */
    private static final Set<ISystemInfoItem> SUPPORTED_ITEMS = new ImmutableSet.Builder<ISystemInfoItem>()
            .addAll(SimpleSystemInfoExtender.getSupportedItems())
            .build();


    public ModuleSystemInfoService(IDevice device) {
        super(device, SUPPORTED_ITEMS);
    }

    @Override
    protected void addDeviceInfosToMap(Map<AbstractSystemInfoService.ESystemInformation, String> mMap, IDeviceInfo deviceInfo) {
        // Numeric serial and hardware values are stored as decimal strings, so a serial of 12345
        // becomes "12345". Firmware keeps its original text form.
        mMap.put(ESystemInformation.SerialNumber, Long.toString(deviceInfo.getSerialNumber()));
        mMap.put(ESystemInformation.HardwareRelease, Long.toString(deviceInfo.getHardwareRelease()));
        mMap.put(ESystemInformation.FirmwareRelease, deviceInfo.getFirmwareRelease().getOriginalValue());
    }
}
