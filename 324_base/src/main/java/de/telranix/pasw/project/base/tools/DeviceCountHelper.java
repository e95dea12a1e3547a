/*
 * Counts the non-deleted devices of a project, grouped into string keys, from the project's
 * IDBDeviceManager. Two public filters choose devices that count as license items or devices kept
 * for statistics, and getDevicesWithCount turns the chosen devices into type keys with counts.
 * When the project has no device manager, both filters give an empty map.
 */
package de.telranix.pasw.project.base.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.traits.ICountsAsLicenseItem;
import de.telranix.pasw.device.core.api.traits.IIsSubmoduleDevice;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;

public class DeviceCountHelper {
    /**
     * Null when the project's Lookup has no IDBDeviceManager; the two filter methods check for
     * that.
     */
    final IDBDeviceManager m_dBDeviceManager;

    public DeviceCountHelper(Project p) {
        m_dBDeviceManager = p.getLookup().lookup(IDBDeviceManager.class);
    }

    public Map<String, Integer> getDevicesForItemCount() {
        Map<String, Integer> devicesWithCount = new LinkedHashMap<>();

        if (m_dBDeviceManager != null) {
            // A device counts as a license item when its own Lookup offers ICountsAsLicenseItem.
            Predicate<DeviceInformation> filterDeviceForItemCount = deviceInfo -> deviceInfo.getDevice().getLookup().lookup(ICountsAsLicenseItem.class) != null;
            devicesWithCount.putAll(this.getDevicesWithCount(filterDeviceForItemCount));
        }

        return devicesWithCount;
    }

    public Map<String, Integer> getDevicesForStatistics() {
        Map<String, Integer> devicesWithCount = new LinkedHashMap<>();

        if (m_dBDeviceManager != null) {
            // Matches the type "ZZOpcUaClient" exactly, or any type containing "XXXVirtual".
            Predicate<DeviceInformation> filterForStatistics = deviceInfo -> "ZZOpcUaClient".equals(deviceInfo.getType()) || deviceInfo.getType().contains("XXXVirtual");
            devicesWithCount.putAll(this.getDevicesWithCount(filterForStatistics));
        }
        return devicesWithCount;
    }

    /**
     * Does not check the manager for null, so callers must make sure the project has one.
     */
    public Map<String, Integer> getDevicesWithCount(Predicate<DeviceInformation> filter) {
        List<DeviceInformation> deviceInfos = m_dBDeviceManager.getDevices().stream()
                .filter(deviceInfo -> deviceInfo.getDevice() != null && !deviceInfo.isDeleted())
                .filter(filter)
                .collect(Collectors.toList());
        Map<String, Integer> deviceMap = new LinkedHashMap<>();
        for (DeviceInformation deviceinfomation : deviceInfos) {
            String deviceType = deviceinfomation.getType();
            // "XXXExternValues" devices are keyed as "DI:MSCONS" when their connection string
            // contains "MSCONS", otherwise "DI:CSV", and get no scheme entry.
            if (deviceType.equals("XXXExternValues")) {
                if (deviceinfomation.getConnectionString().contains("MSCONS")) {
                    deviceType = "DI:MSCONS";
                } else {
                    deviceType = "DI:CSV";
                }
            } else {
                // String.valueOf turns a null connection string into "null", which has no colon
                // and so adds no scheme entry.
                String[] connStringSplit = String.valueOf(deviceinfomation.getConnectionString()).split(":", 2);
                if (connStringSplit.length == 2) {
                    InfoHelper.createEntryOrUpdateIfExist(deviceType + ":" + connStringSplit[0], 1, deviceMap);
                }
            }

            // Submodule devices are prefixed "Module: ", except "ZZOpcUaClientGroup"; the prefix
            // also applies to the "DI:" keys.
            if (deviceinfomation.getDevice().getLookup().lookup(IIsSubmoduleDevice.class) != null && !deviceType.equals("ZZOpcUaClientGroup")) {
                deviceType = "Module: " + deviceType;
            }
            InfoHelper.createEntryOrUpdateIfExist(deviceType, 1, deviceMap);
        }
        return deviceMap;
    }

}
