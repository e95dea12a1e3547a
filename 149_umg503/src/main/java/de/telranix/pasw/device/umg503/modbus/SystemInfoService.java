/*
 * Supplies the serial number, firmware release and hardware option text for the device. Public
 * ISystemInfoItem keys are translated to a private enum through a bidirectional map. The values
 * are fetched together through DeviceVersionInfo under the instance lock, and only when a
 * connection to the device is allowed. They are cached behind a weak reference until reset clears
 * it or the garbage collector drops it. Each fetch shows a progress task and stores the serial
 * number with the device identity. Firmware and option texts are HTML fragments joined with line
 * breaks.
 */
package de.telranix.pasw.device.umg503.modbus;

import com.google.common.base.Joiner;
import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class SystemInfoService extends BaseService implements ISystemInfoService {

    /**
     * These three items are the only ones getSupportedItems reports.
     */
    private final static Set<ISystemInfoItem> SUPPORTED_SYSINBFO_ITEMS;

    /**
     * This is the HTML line break used to join the firmware and option lines.
     */
    private static final String INFOLINEBREAK = "<br>";
    /**
     * This is the cache of fetched values. Because it is a weak reference, the map may be
     * collected at any time, and the next request then reads the device again. It starts empty.
     */
    private WeakReference<Map<ESystemInformation, String>> m_Valuemap = new WeakReference<Map<ESystemInformation, String>>(
            null);

    static {
        Set<SystemInfoBaseItems> supportedSystemInfos = EnumSet.of(
                SystemInfoBaseItems.SERIALNUMBER,
                SystemInfoBaseItems.FIRMWARE_RELEASE,
                SystemInfoBaseItems.HARDWARE_RELEASE);
        SUPPORTED_SYSINBFO_ITEMS = Collections.unmodifiableSet(supportedSystemInfos.stream()
                .map(SystemInfoBaseItems::getSystemInfoItem).collect(Collectors.toSet()));
    }

    /**
     * Konvertiert die internen System-Info-Statics in externe {@link ISystemInfoItem}s.
     */
    private static final BiMap<ESystemInformation, ISystemInfoItem> SYSINFO_CONVERT_INTERN_TO_EXTERN;
    static {
        // The map is keyed on the private enum; its inverse turns a public item back into an
        // internal key.
        BiMap<ESystemInformation, ISystemInfoItem> sysInfoExternToIntern =
        EnumHashBiMap.create(ESystemInformation.class);
        sysInfoExternToIntern.put(ESystemInformation.SerialNumber,
                SystemInfoBaseItems.SERIALNUMBER.getSystemInfoItem());
        sysInfoExternToIntern.put(ESystemInformation.FirmwareRelease,
                SystemInfoBaseItems.FIRMWARE_RELEASE.getSystemInfoItem());
        sysInfoExternToIntern.put(ESystemInformation.HardwareOptions,
                SystemInfoBaseItems.HARDWARE_RELEASE.getSystemInfoItem());
        SYSINFO_CONVERT_INTERN_TO_EXTERN = sysInfoExternToIntern;
    }

    /**
     * HardwareOptions holds the value reported for the public HARDWARE_RELEASE item.
     */
    private enum ESystemInformation {
        SerialNumber,
        FirmwareRelease,
        HardwareOptions,
    };

    @SuppressWarnings({ "javadoc" })
    public SystemInfoService(final IDevice device) {
        super(device);
    }

    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        return SUPPORTED_SYSINBFO_ITEMS;
    }

    @Override
    public String getSystemInfoItem(final ISystemInfoItem item) throws IOException {
        // An item that has no internal key yields an empty string instead of an exception.
        ESystemInformation internKey = SYSINFO_CONVERT_INTERN_TO_EXTERN.inverse().get(item);
        return internKey != null ? getSysInfoItem(internKey) : "";
    }

    /**
     * Für Intern
     */
    public String getSerialNumber() throws IOException {
        return getSysInfoItem(ESystemInformation.SerialNumber);
    }

    /**
     * Für Intern
     */
    public String getFirmwareRelease() throws IOException {
        return getSysInfoItem(ESystemInformation.FirmwareRelease);
    }

    /**
     * Für Intern
     */
    public String getHardwareRelease() throws IOException {
        return getSysInfoItem(ESystemInformation.HardwareOptions);
    }

    private String getSysInfoItem(final ESystemInformation sysInfoItem) throws IOException {
        Map<ESystemInformation, String> deviceInfoMap = fetchDeviceInfo();

        // The map is null when nothing is cached and no connection is allowed; the caller then
        // gets an empty string.
        return deviceInfoMap == null ? "" : deviceInfoMap.get(sysInfoItem);
    }

    private Map<ESystemInformation, String> fetchDeviceInfo() throws IOException {
        // The lock makes concurrent callers share a single device fetch, and reset uses the same
        // lock.
        synchronized (this) {
            Map<ESystemInformation, String> tempMap = m_Valuemap.get();
            // The device is read only when the cache is empty and a connection is allowed;
            // otherwise the cached map or null is returned.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                tempMap = fetchInfo();
                // The local variable holds the map strongly until it is returned, so it cannot be
                // collected before this caller uses it.
                m_Valuemap = new WeakReference<Map<ESystemInformation, String>>(tempMap);
            }
            return tempMap;
        }
    }

    private Map<ESystemInformation, String> fetchInfo() throws IOException {
        String title = Bundle.ModbusService_FetchDeviceInfo();

        // The task has an indeterminate progress bar and a workload of 1. It is marked done in the
        // finally block, even if the read fails.
        Task task = new Task(title, null);
        task.setToIndeterminate();
        task.setWorkload(1);
        submitTask(task);

        task.setAction(Bundle.ModbusService_FetchDeviceInfo());

        try {
            return fetchInfoIntern();
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private Map<ESystemInformation, String> fetchInfoIntern() throws IOException {
        DeviceVersionInfo devversinfo = new DeviceVersionInfo(getDevice());
        // readDeviceInfo runs before any getter so that the getters report the values just read.
        devversinfo.readDeviceInfo();

        Map<ESystemInformation, String> mMap = new EnumMap<ESystemInformation, String>(
                ESystemInformation.class);

        mMap.put(ESystemInformation.SerialNumber, devversinfo.getSerialNumberString());

        // The serial number is stored in the map before storeDeviceSerialNumber runs, because that
        // method reads it back from the map.
        decodeFirmwareRelease(devversinfo, mMap);
        decodeDeviceOptions(devversinfo, mMap);

        // Seriennummer zum Gerät ablegen
        storeDeviceSerialNumber(mMap);
        return mMap;
    }

    private void decodeFirmwareRelease(final DeviceVersionInfo devversinfo,
            final Map<ESystemInformation, String> mMap) {
        int fwRel = devversinfo.getFWRelease();

        // The release is in thousandths, and Locale.ENGLISH forces a dot as the decimal mark: 3100
        // gives "3.100". Anything below 3100, such as 3050, becomes "<html>3.050" followed by two
        // warning lines.
        if (fwRel >= 3100) {
            mMap.put(ESystemInformation.FirmwareRelease, String.format(Locale.ENGLISH, "%.3f", +fwRel
                    * 1E-3));
        } else {
            StringBuilder sbuild = new StringBuilder("<html>");
            sbuild.append(String.format(Locale.ENGLISH, "%.3f", +fwRel * 1E-3));
            sbuild.append(INFOLINEBREAK);
            sbuild.append(Bundle.UMG503_DeviceInfo_WrongFirmware());
            sbuild.append(INFOLINEBREAK);
            sbuild.append(Bundle.UMG503_DeviceInfo_WrongFirmware2());
            mMap.put(ESystemInformation.FirmwareRelease, sbuild.toString());
        }
    }

    private void decodeDeviceOptions(final DeviceVersionInfo devversinfo,
            final Map<ESystemInformation, String> mMap) {
        // The lines are the device version, the option lists with their captions, and the RAM size
        // in kByte using integer division (65536 gives 64). They are joined with the HTML line
        // break.
        DeviceVersionInfo.DeviceVersion deviceversion = devversinfo.getDeviceVersion();

        List<String> stringList = new ArrayList<String>();
        stringList.add(String.format("%s : %s", Bundle.UMG503_DeviceInfo_DeviceVersion(),
                deviceversion.name()));
        mergeList(stringList, devversinfo.getDeviceOptionList(),
                Bundle.UMG503_DeviceInfo_DeviceOptions());
        mergeList(stringList, devversinfo.getDeviceOptionByPasswordList(),
                Bundle.UMG503_DeviceInfo_DeviceOptionsByPassword());
        stringList.add(String.format("%s : %d kByte RAM", Bundle.UMG503_DeviceInfo_MemorySize(),
                devversinfo.getRamSize() / 1024));
        mMap.put(ESystemInformation.HardwareOptions, Joiner.on(INFOLINEBREAK).join(stringList));
    }

    private void mergeList(final List<String> destList, final List<String> listToAdd,
            final String caption) {
        // An empty list adds nothing, not even its caption; each entry is prefixed with " - ".
        if (!listToAdd.isEmpty()) {
            destList.add(caption);
            for (String string : listToAdd) {
                destList.add(String.format(" - %s", string));
            }
        }
    }

    private void storeDeviceSerialNumber(final Map<ESystemInformation, String> infoMap) {
        String snString = infoMap.get(ESystemInformation.SerialNumber);

        // The serial number read from the device is recorded with the device's identity.
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
    }

    @Override
    public void reset() {
        synchronized (this) {
            // Clearing the reference forces the next request to read the device again.
            m_Valuemap.clear();
        }
    }
}
