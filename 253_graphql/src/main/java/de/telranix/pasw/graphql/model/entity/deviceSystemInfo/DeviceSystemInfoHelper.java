/*
 * Converts one entry of a system info map into a DeviceSystemInfoData.
 */
package de.telranix.pasw.graphql.model.entity.deviceSystemInfo;

import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;

import java.util.Map;

public class DeviceSystemInfoHelper {

    public DeviceSystemInfoData buildDeviceSystemInfo(Map.Entry<ISystemInfoItem, String> systemInfoData) {
        DeviceSystemInfoData systemInfo = new DeviceSystemInfoData();
        // Removing "SystemInfoBaseItems." leaves a constant name, so "SystemInfoBaseItems.X"
        // becomes "X". If no constant matches, valueOf throws IllegalArgumentException.
        String systemInfoBaseItemName = systemInfoData.getKey().getIDString().replace("SystemInfoBaseItems.", "");
        systemInfo.systemInfoBaseItem = SystemInfoBaseItems.valueOf(systemInfoBaseItemName);
        systemInfo.value = systemInfoData.getValue();
        return systemInfo;
    }
}
