/*
 * Reports the device's serial number, firmware release and hardware release, reading all three
 * from the device in one pass and caching them. The cache is a weakly held map guarded by a lock.
 * The first getter that finds it empty, while connecting is allowed, runs a progress task that
 * reads the version info, fills the map and stores the serial number in the device identity. Later
 * getters reuse the map until reset clears it or garbage collection drops it. When no map is
 * available, the getters return fallback texts.
 */
package de.telranix.pasw.device.umg96s2.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg96s2.modbus.deviceversioninfo.DeviceVersionInfo;
import de.telranix.pasw.device.umg96s2.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Implements the IDevice service which allows to get the system information values for
 * UMG96S2.
 *
 */
public class SystemInfoService  extends BaseService implements ISystemInfoService {

    /**
     * Keys of the cached map, one for each value read from the device.
     */
    private enum ESystemInformation {
        SERIAL_NUMBER,
        FIRMWARE_RELEASE,
        HARDWARE_RELEASE;
    }

    /**
     * Held only weakly, so the map can disappear at any garbage collection and be read again on
     * the next request; it starts out empty.
     */
    private WeakReference<Map<ESystemInformation, String>> m_Valuemap = new WeakReference<>(null);
    /**
     * Guards every read and replacement of m_Valuemap, so concurrent getters wait instead of
     * reading the device twice.
     */
    private final Object m_ValuemapLock =  new Object();

    /**
     * Firmware lines are joined with an HTML line break, so the text is meant for HTML-capable
     * display.
     */
    private static final String LINE_SEPARATOR = "<br>";
    private static final String SPACE_SEPARATOR = " ";

    public SystemInfoService(IDevice device) {
        super(device);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        return SimpleSystemInfoExtender.getSupportedItems();
    }

    @Override
    public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
        return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSerialNumber() throws IOException {
        // Returns an empty string when no map could be obtained, for example when connecting is
        // not allowed.
        return fetchStringFromMap(ESystemInformation.SERIAL_NUMBER).orElse("");
    }

  
    /**
     * {@inheritDoc}
     */
    @Override
    public String getFirmwareRelease() throws IOException {
        return fetchStringFromMap(ESystemInformation.FIRMWARE_RELEASE).orElse("");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getHardwareRelease() throws IOException {
        // Unlike the other getters, this falls back to "-" when no value is available.
        return fetchStringFromMap(ESystemInformation.HARDWARE_RELEASE).orElse("-");
    }

   
    private Optional<String> fetchStringFromMap(ESystemInformation sysInfoItem) throws IOException {
        // Empty when there is no map; a missing key also yields empty, because Optional.map turns
        // a null result into an empty Optional.
        return fetchDeviceInfo().map(t -> t.get(sysInfoItem));
    }

    private Optional<Map<ESystemInformation, String>> fetchDeviceInfo() throws IOException {
        Optional<Map<ESystemInformation, String>> optional;
        synchronized (m_ValuemapLock) {
            Map<ESystemInformation, String> tempMap = m_Valuemap.get();
            // The device is read only when the cache is empty and connecting is allowed; otherwise
            // tempMap stays null and the result is empty. An IOException from fetchInfo propagates
            // and leaves the cache empty.
            if ((tempMap == null) && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                tempMap = fetchInfo();
                m_Valuemap = new WeakReference<>(tempMap);
            }
            // The Optional holds a strong reference, so the map cannot be collected before the
            // caller reads from it.
            optional = Optional.ofNullable(tempMap);
        }
        return optional;
    }

    private Map<ESystemInformation, String> fetchInfo() throws IOException {
        Map<ESystemInformation, String> mMap = new EnumMap<>(ESystemInformation.class);
        // Progress task with a workload of 1; the finally block below marks it done even when
        // reading fails.
        Task task = new Task(Bundle.Device_umg96s2_FetchDeviceInfo(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.Device_umg96s2_FetchDeviceInfo());
        try {
            // The DeviceVersionInfo reads the version information from the device.
            DeviceVersionInfo devVersInfoReader = new DeviceVersionInfo(getDevice());
            IDeviceFWAndHWInfo devVersInfo = devVersInfoReader.readDeviceVersionInfo();

            // Fill in the map to cache for further requests
            addToMap(mMap,
                    ESystemInformation.SERIAL_NUMBER,
                    buildSerialForDevice(devVersInfo));

            addToMap(mMap,
                    ESystemInformation.FIRMWARE_RELEASE,
                    buildFwReleaseForDevice(devVersInfo));

            addToMap(mMap,
                    ESystemInformation.HARDWARE_RELEASE,
                    buildHwInfoForDevice(devVersInfo));

            // add serial number to identity information of the locally stored device info in IDevice
            storeDeviceSerialNumber(devVersInfo);

        } finally {
            task.setWorkDone(task.getWorkload());
        }
        return mMap;
    }

    /**
     * Builds the firmware release text: the release number (e.g. 1.00),
     * followed by the beta release info on a new line, if there is one.
     */
    private String buildFwReleaseForDevice(IDeviceFWAndHWInfo devVersInfo) {
        List<String> fwReleaseLines = new ArrayList<>();
        // Joining a single element just yields the formatted release, for example 123 becomes
        // "1.23".
        fwReleaseLines.add(String.join(SPACE_SEPARATOR, formatFwRelease(devVersInfo.getFWRelease())));

        Optional<String> fwBetaReleaseInfos = devVersInfo.getFWBetaReleaseInfo();
        // The beta info becomes a second line only when present, giving for example "1.23<br>"
        // followed by that info.
        addFWBetaInfo(fwReleaseLines, fwBetaReleaseInfos.orElse(null));

        return String.join(LINE_SEPARATOR, fwReleaseLines);
    }

    private static void addFWBetaInfo(List<String> fwReleaseLines, String infoString) {
        if (infoString != null) {
            fwReleaseLines.add(infoString);
        }
    }

    private String formatFwRelease(int fwRelease) {
        // Divides by 100 as a float and keeps two decimals; Locale.ENGLISH forces a dot separator,
        // so 105 becomes "1.05" on every locale.
        return String.format(Locale.ENGLISH, "%.2f", fwRelease/100.0f);
    }

    private String buildSerialForDevice(IDeviceFWAndHWInfo devVersInfo) {
        return DeviceVersionInfo.formatSerialNumberString(devVersInfo.getSerialNumber());
    }
    
    private String buildHwInfoForDevice(IDeviceFWAndHWInfo devVersInfo) {
        // Plain decimal integer text without grouping.
        return String.format("%d", devVersInfo.getHWRelease());
    }

    private void addToMap(Map<ESystemInformation, String> mMap, ESystemInformation sysInfo, String itemValue) {
        mMap.put(sysInfo, itemValue);
    }

    private void storeDeviceSerialNumber(IDeviceFWAndHWInfo devVersionInfo) {
        // Uses the same formatting as the cached serial number, so the identity and the displayed
        // value agree.
        String snString = DeviceVersionInfo.formatSerialNumberString(devVersionInfo.getSerialNumber());
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
    }
    
    @Override
    public void reset() {
        synchronized (m_ValuemapLock) {
            // Clears the referent so the next getter reads the device again, provided connecting
            // is allowed.
            m_Valuemap.clear();
        }
    }

}
