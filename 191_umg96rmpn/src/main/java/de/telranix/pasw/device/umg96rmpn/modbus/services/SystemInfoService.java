/*
 * Reads identity data from the device once, caches it and formats it for callers; this covers the
 * serial number, firmware, hardware and module releases, and the MAC address. Every getter goes
 * through fetchDeviceInfo, which fills the cache only when it is empty and a connection is
 * allowed. It then passes the possibly empty Optional map to a formatter singleton. fetchInfo
 * reads the values, rejects firmware the device description does not accept, and stores the serial
 * number in the device identity. reset empties the cache so the next getter reads again.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg96rmpn.devicedescription.DeviceInformation;
import de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo.ESystemInformation;
import de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo.FirmwareReleaseFormatter;
import de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo.HardwareReleaseFormatter;
import de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo.IItemFormatter;
import de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo.MacAddressFormatter;
import de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo.SerialNumberFormatter;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;
import java.util.stream.Collectors;

public class SystemInfoService extends BaseService implements ISystemInfoService {

    /**
     * The four base items are mapped to their ISystemInfoItem form; ITEM_TO_FORMATTER uses the
     * same four keys, so every supported item has a formatter.
     */
    private static final Set<ISystemInfoItem> SUPPORTED_SYSINFO_ITEMS = Collections.unmodifiableSet(EnumSet.of(
            SystemInfoBaseItems.SERIALNUMBER,
            SystemInfoBaseItems.FIRMWARE_RELEASE,
            SystemInfoBaseItems.HARDWARE_RELEASE,
            SystemInfoBaseItems.MAC_ADDRESS
    ).stream().map(b -> b.getSystemInfoItem()).collect(Collectors.toSet()));

    private static final Map<ISystemInfoItem, IItemFormatter> ITEM_TO_FORMATTER;

    /**
     * Mask that keeps only the low 32 bits when an int is widened, e.g. int -1 becomes 4294967295
     * instead of -1.
     */
    private static final long EXTENDS_INT_TO_LONG = 0xFFFFFFFFL;

    static {
        Map<ISystemInfoItem, IItemFormatter> itemToFormatter = new HashMap<>();
        itemToFormatter.put(SystemInfoBaseItems.SERIALNUMBER.getSystemInfoItem(), SerialNumberFormatter.getInstance());
        itemToFormatter.put(SystemInfoBaseItems.FIRMWARE_RELEASE.getSystemInfoItem(), FirmwareReleaseFormatter.getInstance());
        itemToFormatter.put(SystemInfoBaseItems.HARDWARE_RELEASE.getSystemInfoItem(), HardwareReleaseFormatter.getInstance());
        itemToFormatter.put(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem(), MacAddressFormatter.getInstance());
        ITEM_TO_FORMATTER = itemToFormatter;
    }

    /**
     * Hier werden die Werte der SystemInfoItems zwischengespeichert, damit die
     * Werte nur initial aus dem Geraet gelesen werden muessen.
     */
    private Optional<Map<ESystemInformation, Long>> m_Valuemap = Optional.empty();
    
    public SystemInfoService(IDevice device) {
        super(device);
    }

    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        return SUPPORTED_SYSINFO_ITEMS;
    }

    @Override
    public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
        // The device is queried before the item is looked up, so even an item without a formatter
        // can trigger a read; such an item yields an empty string.
        Optional<Map<ESystemInformation, Long>> deviceInfo = fetchDeviceInfo();
        return Optional.ofNullable(ITEM_TO_FORMATTER.get(item)).map(
                formatter -> formatter.apply(deviceInfo)).orElse("");
    }

    @Override
    public String getSerialNumber() throws IOException {
        return SerialNumberFormatter.getInstance().apply(fetchDeviceInfo());
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        return FirmwareReleaseFormatter.getInstance().apply(fetchDeviceInfo());
    }

    @Override
    public String getHardwareRelease() throws IOException {
        return HardwareReleaseFormatter.getInstance().apply(fetchDeviceInfo());
    }

    private Optional<Map<ESystemInformation, Long>> fetchDeviceInfo() throws IOException {
        synchronized (this) {
            // If a connection is not allowed or fetchInfo throws, the cache stays empty and the
            // next call tries again; synchronizing on this keeps concurrent callers from reading
            // the device twice.
            if (!m_Valuemap.isPresent() && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                m_Valuemap = Optional.of(fetchInfo());
            }
            return m_Valuemap;
        }
    }

    private Map<ESystemInformation, Long> fetchInfo() throws IOException {
        // A one-unit task reports progress while the device is read; the finally block marks it
        // complete on success and on failure.
        final Task task = new Task(Bundle.Device_UMG96RMPN_FetchDeviceInfo(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.Device_UMG96RMPN_FetchDeviceInfo());
        Map<ESystemInformation, Long> mMap = new EnumMap<>(ESystemInformation.class);
        try {
            DeviceVersionInfo devVersInfo = new DeviceVersionInfo(getDevice());
            devVersInfo.readDeviceInfo();

            // Values the device does not report are left out of the map rather than stored as a
            // default.
            addToMap(mMap, ESystemInformation.SerialNumber, convertIntToLong(devVersInfo.getSerenum()));
            addToMap(mMap, ESystemInformation.FirmwareRelease, convertIntToLong(devVersInfo.getFWRelease()));
            addToMap(mMap, ESystemInformation.HardwareRelease, convertIntToLong(devVersInfo.getHWRelease()));
            addToMap(mMap, ESystemInformation.FirmwareReleaseModule, convertIntToLong(devVersInfo.getModuleFWRelease()));
            addToMap(mMap, ESystemInformation.MACAddress, devVersInfo.getMACAddress());

            // Pruefe Gueltigkeit der Firmware-Version
            int fwRelease = devVersInfo.getFWRelease().orElseThrow(() -> new IOException("Firmware release not reported by device"));
            // A missing firmware release has already raised an IOException. Otherwise the release
            // is checked against the device description, and a rejected one throws
            // WrongFirmwareException with the reported and required versions. In either case no
            // map is cached and no serial number is stored.
            DeviceInformation devInfo = (DeviceInformation) getDevice().getDeviceInformation();
            if (!devInfo.checkFirmware(fwRelease)) {
                throw new WrongFirmwareException(String.format("%d", fwRelease), devInfo.getRequiredFirmware());
            }
            storeDeviceSerialNumber(mMap);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
        return mMap;
    }

    /**
     * Wandelt eine als vorzeichenlos zu interpretierende Ganzzahl in einen
     * long um.
     *
     * @param intValue die umzuwandelnde Zahl
     * @return die vorzeichenlos erweiterte Zahl
     */
    private OptionalLong convertIntToLong(OptionalInt intValue) {
        // An empty input stays empty; a present value is masked so that, e.g., 0x80000000 becomes
        // 2147483648.
        return intValue.isPresent() ? OptionalLong.of(intValue.getAsInt() & EXTENDS_INT_TO_LONG) : OptionalLong.empty();
    }

    private void addToMap(Map<ESystemInformation, Long> mMap, ESystemInformation sysInfo, OptionalLong optional) {
        optional.ifPresent(value -> mMap.put(sysInfo, value));
    }

    private void storeDeviceSerialNumber(Map<ESystemInformation, Long> infoMap) {
        // Long::intValue drops the upper 32 bits added by the mask, e.g. 4294967295 back to int
        // -1, before the number is turned into its string form. Nothing is stored when no serial
        // number was read.
        Optional<Integer> serialNumOpt = Optional.ofNullable(infoMap).map(map -> map.get(ESystemInformation.SerialNumber)).map(Long::intValue);
        serialNumOpt.ifPresent(serialNum -> {
            String snString = DeviceVersionInfo.getSerenumString(serialNum);
            DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
        });
    }

    @Override
    public void reset() {
        // Uses the same monitor as fetchDeviceInfo, so a reset waits for a read in progress
        // instead of interleaving with it.
        synchronized (this) {
            m_Valuemap = Optional.empty();
        }
    }
}
