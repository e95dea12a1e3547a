/*
 * Provides serial number, hardware and firmware releases and MAC address of the device, plus the
 * items handled by SimpleSystemInfoExtender. The device-specific values are read together in one
 * blocking pass through DeviceInfoReader, shown as a progress task, and cached in a weakly
 * referenced map that later calls reuse until reset clears it or it is garbage collected. Reading,
 * caching and reset all synchronize on this instance. Values that can't be read come back as the
 * localized not-available text.
 */
package de.telranix.pasw.device.umg804.modbus.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.MacAddressTools;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg804.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.umg804.modbus.deviceinfo.IDeviceInfoUMG804;
import de.telranix.pasw.device.umg804.moduleport.DeviceModulePortTools;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class SystemInfoService
        extends BaseService
        implements ISystemInfoService {

    /**
     * ENUM pendant to {@link ISystemInfoItem}.
     */
    private static enum SystemInformation {
        SerialNumber,
        HardwareRelease,
        FirmwareRelease,
        MacAddress
    }

    /**
     * Everything getSystemInfoItem answers: the extender's items plus the MAC address, which is
     * the only one of them served from the cached map.
     */
    private static final ImmutableSet<ISystemInfoItem> SUPPORTED_ITEMS
            = ImmutableSet.<ISystemInfoItem>builder()
            .addAll(SimpleSystemInfoExtender.getSupportedItems())
            .add(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem())
            .build();

    /**
     * Internal map value to store map of fetched item list.
     */
    private WeakReference<Map<SystemInformation, String>> m_Valuemap = new WeakReference<>(null);

    private final IDeviceModule m_SmartPort;
    
    /**
     * Creates the service for the given device.
     *
     */
    public SystemInfoService(IDevice device) {
        super(device);
        // Throws IllegalStateException when the device's connection type yields no module port
        // selection, so the service can't be built without one.
        m_SmartPort = DeviceModulePortTools.getModulePortSelection(
                device.getConnectionType())
                .orElseThrow(() -> new IllegalStateException("no smartport selected"));
    }

    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        return SUPPORTED_ITEMS;
    }

    @Override
    public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
        // Extender items are checked first and delegated; the MAC address comes from the cached
        // map, and any other item throws UnsupportedOperationException.
        if (SimpleSystemInfoExtender.getSupportedItems().contains(item)) {
            return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
        } else if (SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem().equals(item)) {
            // Falls back to the not-available text when no map could be fetched or the map has no
            // MAC entry.
            return fetchFromInfoMap(SystemInformation.MacAddress).orElseGet(Bundle::DeviceInfo_NotAvail);
        } else {
            throw new UnsupportedOperationException("not supported now");
        }
    }

    @Override
    public String getSerialNumber() throws IOException {
        return fetchFromInfoMap(SystemInformation.SerialNumber).orElseGet(Bundle::DeviceInfo_NotAvail);
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        return fetchFromInfoMap(SystemInformation.FirmwareRelease).orElseGet(Bundle::DeviceInfo_NotAvail);

    }

    @Override
    public String getHardwareRelease() throws IOException {
        return fetchFromInfoMap(SystemInformation.HardwareRelease).orElseGet(Bundle::DeviceInfo_NotAvail);
    }

    /**
     * Returns a requested Information item by the given ID.
     *
     * @param infoItem Id of requested system information.
     * @return System information value.
     */
    private Optional<String> fetchFromInfoMap(SystemInformation infoItem) throws IOException {
        // Empty when no map is available; a map lacking the entry also gives empty, since
        // Optional.map turns a null from get into empty.
        return fetchInfoMap().map(deviceInfoMap -> deviceInfoMap.get(infoItem));
    }

    /**
     * Returns a populated map with system informations. If this map is available, the
     * stored information is used. If not, a new item retrieval is started to populate
     * the items. This call is blocking in this case.
     *
     * @return System information map.
     */
    private Optional<Map<SystemInformation, String>> fetchInfoMap() throws IOException {
        synchronized (this) {
            // The weak reference can be cleared by reset or by the garbage collector, so null here
            // means the values must be read again.
            Map<SystemInformation, String> tempMap = m_Valuemap.get();
            // When the connection isn't allowed nothing is read and the result stays empty, so
            // callers show the not-available text.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                // If reading throws IOException the cache is left as it was and the exception
                // reaches the caller.
                tempMap = fetchInfo();
                this.m_Valuemap = new WeakReference<>(tempMap);
            }
            return Optional.ofNullable(tempMap);
        }
    }

    /**
     * Internal method to fetch a map with all System information items.
     *
     * @return Map with system information.
     */
    private Map<SystemInformation, String> fetchInfo() throws IOException {
        final Map<SystemInformation, String> mMap = new EnumMap<>(SystemInformation.class);

        Task task = new Task(Bundle.ModbusService_FetchDeviceInfo(), null);
        // The single workload unit is marked done in the finally block, so the progress task
        // completes even when reading fails.
        task.setWorkload(1);

        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.ModbusService_FetchDeviceInfo());

        try {
            IDeviceInfoUMG804 devVersInfo = DeviceInfoReader.readDeviceInfo(getDevice());

            // Combines both serial numbers, e.g. 12345 and 678 give "12345 (core : 678)"; this
            // combined string is what gets stored as the device serial number.
            mMap.put(SystemInformation.SerialNumber, String.format("%d (core : %d)",
                    devVersInfo.serialNumberSmartPort(), devVersInfo.serialNumber()));
            mMap.put(SystemInformation.HardwareRelease, devVersInfo.smartPortModuleType().getDisplayString());
            mMap.put(SystemInformation.FirmwareRelease, formatFwRelease(
                    devVersInfo.firmwareVersionSmartPort(),
                    devVersInfo.firmwareVersion(),
                    devVersInfo.bootloaderVersion()));
            mMap.put(SystemInformation.MacAddress,
                    MacAddressTools.formatMacAddressFromLong(devVersInfo.macAddress()));

            storeDeviceSerialNumber(mMap);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
        return mMap;
    }

    private void storeDeviceSerialNumber(Map<SystemInformation, String> infoMap) {
        String snString = infoMap.get(SystemInformation.SerialNumber);
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
    }

    private String formatFwRelease(int fwReleaseSmartPort, int fwReleaseCore, int blRelease) {
        // Joins the smart-port release with core and bootloader releases in parentheses, e.g.
        // 1234, 2000 and 500 give "1.234 (core : 2.000, <bootloader label> : 0.500)".
        return String.format(Locale.ENGLISH, "%s (core : %s, %s : %s)", formatFwRelease(fwReleaseSmartPort),
                formatFwRelease(fwReleaseCore), Bundle.Device_umg804_bootloader(), formatFwRelease(blRelease));
    }

    private String formatFwRelease(int fwRelease) {
        // Divides by 1000 and prints three decimals with an English locale so the separator is a
        // dot, e.g. 1234 gives "1.234" and 500 gives "0.500".
        return String.format(Locale.ENGLISH, "%.3f", (fwRelease / 1000f));
    }
    
    @Override
    public void reset() {
        synchronized (this) {
            // Clearing under the same lock as fetchInfoMap makes the next request read the device
            // again.
            m_Valuemap.clear();
        }
    }

}
