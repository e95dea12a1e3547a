package de.telranix.pasw.device.umg96el.modbus.services;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96el.modbus.services.systeminfo.FirmwareReleaseFormatter;
import de.telranix.pasw.device.umg96el.modbus.services.systeminfo.HardwareReleaseFormatter;
import de.telranix.pasw.device.umg96el.modbus.services.systeminfo.IItemFormatter;
import de.telranix.pasw.device.umg96el.modbus.services.systeminfo.MacAddressFormatter;
import de.telranix.pasw.device.umg96el.modbus.services.systeminfo.SerialNumberFormatter;
import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.ESystemInformation;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * SystemInfoService handles reads the system informations about the device: - serial number - firmware release -
 * hardware release - MAC address
 * 
 * This serivce returns/generates a map of device informations.
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {

    /**
     * The items reported as supported; each must have an entry in ITEM_TO_FORMATTER, or
     * getSystemInfoItem returns "" for it.
     */
    private static final Set<ISystemInfoItem> SUPPORTED_SYSINBFO_ITEMS = Collections.unmodifiableSet(
            EnumSet.of(SystemInfoBaseItems.SERIALNUMBER, SystemInfoBaseItems.FIRMWARE_RELEASE, SystemInfoBaseItems.HARDWARE_RELEASE, SystemInfoBaseItems.MAC_ADDRESS)
                    .stream().map(SystemInfoBaseItems::getSystemInfoItem).collect(Collectors.toSet()));

    private static final Map<ISystemInfoItem, IItemFormatter> ITEM_TO_FORMATTER;

    static {
        // Filled once here and never exposed, so it is not changed after class initialization.
        Map<ISystemInfoItem, IItemFormatter> itemToFormatter = new HashMap<>();
        itemToFormatter.put(SystemInfoBaseItems.SERIALNUMBER.getSystemInfoItem(), SerialNumberFormatter.getInstance());
        itemToFormatter.put(SystemInfoBaseItems.FIRMWARE_RELEASE.getSystemInfoItem(), FirmwareReleaseFormatter.getInstance());
        itemToFormatter.put(SystemInfoBaseItems.HARDWARE_RELEASE.getSystemInfoItem(), HardwareReleaseFormatter.getInstance());
        itemToFormatter.put(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem(), MacAddressFormatter.getInstance());
        ITEM_TO_FORMATTER = itemToFormatter;
    }
    /**
     * Conversion factor extends integer value to long by extending the bits with zeros.
     */
    private static final long EXTENDS_INT_TO_LONG = 0x00000000FFFFFFFFL;
    /**
     * Device InformationenMap to cache device informations.
     */
    private WeakReference<Map<ESystemInformation, String>> m_Valuemap = new WeakReference<>(null);

    public SystemInfoService(IDevice device) {
        super(device);
    }

    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        return SUPPORTED_SYSINBFO_ITEMS;
    }

    @Override
    public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
        Map<ESystemInformation, String> deviceInfo = fetchDeviceInfo();
        // An item without a formatter yields "". deviceInfo is null when no connection is allowed
        // and is passed to the formatter as is.
        return Optional.ofNullable(getItemToFormatter(item)).map(formatter -> formatter.apply(deviceInfo)).orElse("");
    }

    /**
     * Returns the serial number of the device.
     *
     * @return the serial number
     */
    public String getSerialNumber() throws IOException {
        Map<ESystemInformation, String> deviceInfoMap = fetchDeviceInfo();
        return SerialNumberFormatter.getInstance().apply(deviceInfoMap);
    }

    /**
     * Returns the firmware release of the device.
     *
     * @return the firmware release
     */
    public String getFirmwareRelease() throws IOException {
        Map<ESystemInformation, String> deviceInfoMap = fetchDeviceInfo();
        return FirmwareReleaseFormatter.getInstance().apply(deviceInfoMap);
    }

    /**
     * Returns the hardware release of the device.
     *
     * @return the hardware release
     */
    public String getHardwareRelease() throws IOException {
        Map<ESystemInformation, String> deviceInfoMap = fetchDeviceInfo();
        return HardwareReleaseFormatter.getInstance().apply(deviceInfoMap);
    }

    /**
     * Returns the cached device informations, reading them from the device if not cached and a connection is allowed.
     *
     * @return the device informations, or null if none are available
     */
    private Map<ESystemInformation, String> fetchDeviceInfo() throws IOException {
        // Same lock as reset, so a reset cannot interleave with a fill, and concurrent callers
        // wait for a single device read.
        synchronized (this) {
            Map<ESystemInformation, String> tempMap = m_Valuemap.get();
            if (tempMap == null) {
                // If connection is not allowed, null is returned and nothing is cached, so the
                // next call tries again.
                if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                    tempMap = fetchInfo();
                    // Cached only after fetchInfo returns; an exception leaves the cache empty.
                    m_Valuemap = new WeakReference<>(tempMap);
                }
            }
            return tempMap;
        }
    }

    /**
     * Find out device information via modbus and put information in map.
     *
     * @return map for accessing device information
     * @throws IOException - If an I/O error happens when reading from device
     */
    private Map<ESystemInformation, String> fetchInfo() throws IOException {
        Task task = new Task(Bundle.ModbusService_UMG96EL_FetchDeviceInfo(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.ModbusService_UMG96EL_FetchDeviceInfo());
        try {
            return fetchInfoIntern();
        } finally {
            // Marks the task complete even when the read throws, so its progress does not stay
            // open.
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Find out device information via modbus and put information in map.
     *
     * @return map for accessing device information
     * @throws IOException - If an I/O error happens when reading from device
     */
    private Map<ESystemInformation, String> fetchInfoIntern() throws IOException {
        DeviceVersionInfo devversinfo = new DeviceVersionInfo(getDevice());
        devversinfo.readDeviceInfo();
        Map<ESystemInformation, String> mMap = new EnumMap<>(ESystemInformation.class);
        int serenum = devversinfo.getSerenum();
        // The serial number is stored as a signed int; the mask keeps it unsigned. Example: -1
        // becomes "4294967295".
        mMap.put(ESystemInformation.SerialNumber, Long.toString(serenum & EXTENDS_INT_TO_LONG));

        Semver fwrelease = devversinfo.getFWReleaseSemver();
        mMap.put(ESystemInformation.FirmwareRelease, fwrelease.getOriginalValue());
        int hwrelease = devversinfo.getHWRelease();
        // A negative hardware release leaves this key absent from the map.
        if (hwrelease >= 0) {
            mMap.put(ESystemInformation.HardwareRelease, Long.toString(hwrelease & EXTENDS_INT_TO_LONG));
        }
        mMap.put(ESystemInformation.MACAddress, Long.toString(devversinfo.getMacAddress()));

        // Must run after the SerialNumber entry is put, because it reads that entry back.
        storeDeviceSerialNumber(mMap);

        return mMap;
    }

    /**
     * Saves the serial number read into Device object.
     *
     * @param infoMap holding the device informations
     */
    private void storeDeviceSerialNumber(Map<ESystemInformation, String> infoMap) {
        Long serialNum = Long.valueOf(infoMap.get(ESystemInformation.SerialNumber));
        // intValue restores the original int bits. Example: 4294967295 becomes -1 again before
        // formatting.
        String snString = SerialNumberFormatter.getSerenumString(serialNum.intValue());
        DeviceIdentityUtils.storeDeviceSerialNumber(this.getDevice(), snString);
    }

    @Override
    public void reset() {
        synchronized (this) {
            // Empties the weak reference, so the next fetch reads from the device.
            m_Valuemap.clear();
        }
    }

    /**
     * Returns null for items that have no formatter.
     */
    private IItemFormatter getItemToFormatter(ISystemInfoItem item) {
        return ITEM_TO_FORMATTER.get(item);
    }

}
