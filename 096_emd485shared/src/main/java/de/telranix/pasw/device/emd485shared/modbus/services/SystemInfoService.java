/*
 * Reads serial number, firmware release and hardware release from the device and caches them in a
 * weakly referenced map. Every getter goes through fetchDeviceInfo, which under a lock returns the
 * cached map or, when it is gone and a connection is allowed, reads the version info inside a
 * progress task and also stores the serial number in the device identity. Without a cached map and
 * without an allowed connection, the getters return fallbacks: an empty string for serial and
 * firmware, and a dash for hardware. reset drops the cache so the next getter reads from the
 * device again, and generic item queries are delegated to SimpleSystemInfoExtender.
 */
package de.telranix.pasw.device.emd485shared.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.emd485shared.modbus.deviceversioninfo.DeviceVersionInfo;
import de.telranix.pasw.device.emd485shared.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Implementation of ISystemInfoService to read system information from the
 * device
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {

    /**
     * Starts with no referent, so the first getter reads from the device; because the reference is
     * weak, the garbage collector may clear it once no caller holds the map, which also causes a
     * fresh read.
     */
    private WeakReference<Map<ESystemInformation, String>> m_Valuemap = new WeakReference<>(null);

    /**
     * List of system information items we provide
     */
    private enum ESystemInformation {
        FIRMWARE_RELEASE,
        SERIAL_NUMBER,
        HARDWARE_RELEASE;
    }

    /**
     * Guards every read and replacement of m_Valuemap, including the device read, so concurrent
     * getters wait instead of reading the device twice.
     */
    private final Object m_ValuemapLock = new Object();

    /**
     * Constructs an instance of that service. The device is passed to be used
     * for communication
     *
     * @param device
     */
    public SystemInfoService(IDevice device) {
        super(device);
    }

    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        return SimpleSystemInfoExtender.getSupportedItems();
    }

    @Override
    public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
        return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
    }

    @Override
    public String getSerialNumber() throws IOException {
        // A missing map or a missing key both give an empty Optional, since Optional.map turns a
        // null lookup result into empty.
        return fetchStringFromMap(ESystemInformation.SERIAL_NUMBER).orElse("");
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        return fetchStringFromMap(ESystemInformation.FIRMWARE_RELEASE).orElse("");
    }

    @Override
    public String getHardwareRelease() throws IOException {
        // Falls back to a dash, unlike serial and firmware, which fall back to an empty string.
        return fetchStringFromMap(ESystemInformation.HARDWARE_RELEASE).orElse("-");
    }

    private Optional<String> fetchStringFromMap(ESystemInformation sysInfoItem) throws IOException {
        return fetchDeviceInfo().map(t -> t.get(sysInfoItem));
    }

    private Optional<Map<ESystemInformation, String>> fetchDeviceInfo() throws IOException {
        //m_Valuemap caches the result of the last query; under the lock it is returned if it still exists,
        //otherwise the info is read from the device if a connection is allowed.
        synchronized (m_ValuemapLock) {
            Map<ESystemInformation, String> tempMap = m_Valuemap.get();
            // When no connection is allowed and nothing is cached, no read happens and the caller
            // receives an empty Optional.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                // If the read throws, the cache reference stays as it was and the IOException
                // reaches the getter.
                tempMap = fetchInfo();
                m_Valuemap = new WeakReference<>(tempMap);
            }
            // The local variable holds a strong reference, so the map cannot be collected between
            // the check and the return.
            return Optional.ofNullable(tempMap);
        }
    }

    /**
     * Fetches the info for the system information items
     */
    private Map<ESystemInformation, String> fetchInfo() throws IOException {
        final Map<ESystemInformation, String> mMap = new EnumMap<ESystemInformation, String>(ESystemInformation.class);
        final Task task = new Task(Bundle.Device_EMD485_Shared_Fetch_Device_Info(), null);
        // With a workload of one, the finally block sets the work done to that full workload, so
        // the task is marked complete even when reading fails.
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.Device_EMD485_Shared_Fetch_Device_Info());
        try {
            DeviceVersionInfo devVersInfoReader = new DeviceVersionInfo(getDevice());

            final IDeviceFWAndHWInfo devVersInfo = devVersInfoReader.readDeviceVersionInfo();

            addToMap(mMap, ESystemInformation.SERIAL_NUMBER, buildSerialForDevice(devVersInfo));
            addToMap(mMap, ESystemInformation.FIRMWARE_RELEASE, buildFwReleaseForDevice(devVersInfo));
            addToMap(mMap, ESystemInformation.HARDWARE_RELEASE, buildHwInfoForDevice(devVersInfo));

            // Every fresh read also writes the formatted serial number into the device identity,
            // not only into the cache.
            storeDeviceSerialNumber(devVersInfo);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
        return mMap;
    }

    private String buildFwReleaseForDevice(IDeviceFWAndHWInfo devVersInfo) {
        return formatFwRelease(devVersInfo.getFWRelease());
    }

    /**
     * The bits above the low byte give the major part and the low byte gives a two-digit minor
     * part; for example 261, which is 0x0105, becomes 1.05, and 522, which is 0x020A, becomes
     * 2.10.
     */
    public static String formatFwRelease(int fwRelease) {
        final String firstPart = String.format(Locale.ENGLISH, "%d", fwRelease >> 8);
        final String secondPart = String.format(Locale.ENGLISH, "%02d", fwRelease & 0xFF);
        return String.format(Locale.ENGLISH, "%s.%s", firstPart, secondPart);
    }

    private String buildSerialForDevice(IDeviceFWAndHWInfo devVersInfo) {
        return DeviceVersionInfo.formatSerialNumberString(devVersInfo.getSerialNumber());
    }

    private String buildHwInfoForDevice(IDeviceFWAndHWInfo devVersInfo) {
        // Uses the same scheme as the firmware release; for example 768, which is 0x0300, becomes
        // 3.00.
        final String firstPart = String.format(Locale.ENGLISH, "%d", devVersInfo.getHWRelease() >> 8);
        final String secondPart = String.format(Locale.ENGLISH, "%02d", devVersInfo.getHWRelease() & 0xFF);

        return String.format(Locale.ENGLISH, "%s.%s", firstPart, secondPart);
    }

    /**
     * Add a value to the map
     *
     * @param mMap
     * @param sysInfo
     * @param itemValue
     */
    private void addToMap(Map<ESystemInformation, String> mMap, ESystemInformation sysInfo, String itemValue) {
        mMap.put(sysInfo, itemValue);
    }

    /**
     * Stores the read serial number to the corresponding property
     *
     * @param devVersionInfo
     */
    private void storeDeviceSerialNumber(IDeviceFWAndHWInfo devVersionInfo) {
        final String snString = DeviceVersionInfo.formatSerialNumberString(devVersionInfo.getSerialNumber());
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
    }

    @Override
    public void reset() {
        synchronized (m_ValuemapLock) {
            // Clears only the reference, so a caller already holding the map keeps its values,
            // while the next fetchDeviceInfo finds null and reads again.
            m_Valuemap.clear();
        }
    }
}
