/*
 * Reads identity information of the device through a device-info reader that subclasses supply,
 * and caches it in an enum-keyed map held only by a weak reference. Each getter goes through
 * fetchFromMap to fetchDeviceInfo, which, under the instance lock, reuses the cached map or, when
 * a connection is allowed, builds a new one with fetchInfo. fetchInfo reports progress as a task,
 * fills the map and writes the read serial number onto this device and related group,
 * virtual-meter and base devices whose stored serial differs. invalidate and reset drop the cache,
 * so the next getter reads the device again.
 */
package de.telranix.pasw.device.umg801.connection.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.IIsBaseDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg801.deviceversioninfo.BaseDeviceInfoReader;
import de.telranix.pasw.device.umg801.deviceversioninfo.IDeviceInfo;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import org.openide.util.Lookup;

public abstract class AbstractSystemInfoService extends BaseService implements ISystemInfoService {
    /**
     * Virtual meter and measurement group devices are recognized only by these unique names in
     * their device information.
     */
    private static final String VM_UNIQUE_NAME = "800-VM";
    private static final String MEASGROUP_UNIQUE_NAME = "UMG801 Measurement Group";

    /**
     * Starts empty; because only a weak reference holds the map, the garbage collector may drop it
     * whenever no caller holds it, and the next getter then reads the device again.
     */
    private WeakReference<Map<ESystemInformation, String>> m_Valuemap = new WeakReference<>(null);
    /**
     * Set by the subclass; it decides which of the extra items getSystemInfoItem answers and
     * whether the MAC address is collected.
     */
    private final Set<ISystemInfoItem> m_SupportedItems;

    // ~ Constructors ---------------------------------------------------------
    protected AbstractSystemInfoService(IDevice dev, Set<ISystemInfoItem> suportedItems) {
        super(dev);
        m_SupportedItems = suportedItems;
    }
    
    @Override
    public void invalidate() {
        super.invalidate(); 
        // Clearing the cache after base invalidation forces the next getter to read the device
        // again.
        reset();
    }

    // ~ Inner Enums ----------------------------------------------------------
    protected static enum ESystemInformation {
        SerialNumber,
        FirmwareRelease,
        HardwareRelease,
        MacAddress,
        BaseDeviceStatus,
        MeasurementGroupMode,
        VirtualMeterState;
    }

    // ~ Methods --------------------------------------------------------------
    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        return m_SupportedItems;
    }

    /**
     * Simple items go to SimpleSystemInfoExtender whatever the supported set holds. The four
     * mapped items are answered only when they are in m_SupportedItems, and they return null when
     * no map is available or the key is absent. Anything else throws, with "-" in the message for
     * a null item.
     */
    @Override
    public String getSystemInfoItem(final ISystemInfoItem item) throws IOException {
        // Simple system info items. 
        if (SimpleSystemInfoExtender.getSupportedItems().contains(item)) {
            return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
        }
        if (SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem().equals(item)
            && m_SupportedItems.contains(item)) {
            return fetchFromMap(ESystemInformation.MacAddress).orElse(null);
        }
        if (SystemInfoBaseItems.STATUS.getSystemInfoItem().equals(item)
            && m_SupportedItems.contains(item)) {
            return fetchFromMap(ESystemInformation.BaseDeviceStatus).orElse(null);
        }
        if (SystemInfoBaseItems.MEASUREMENT_GROUP_MODE.getSystemInfoItem().equals(item)
            && m_SupportedItems.contains(item)) {
            return fetchFromMap(ESystemInformation.MeasurementGroupMode).orElse(null);
        }
        if (SystemInfoBaseItems.VIRTUAL_METER_STATE.getSystemInfoItem().equals(item)
            && m_SupportedItems.contains(item)) {
            return fetchFromMap(ESystemInformation.VirtualMeterState).orElse(null);
        }
        throw new UnsupportedOperationException(
            "not supported now "
                + Optional.ofNullable(item)
                    .map(ISystemInfoItem::getIDString)
                    .orElse("-"));
    }

    @Override
    public String getSerialNumber() throws IOException {
        // Missing serial number or firmware release yields an empty string, while a missing
        // hardware release yields "-".
        return fetchFromMap(ESystemInformation.SerialNumber).orElse("");
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        return fetchFromMap(ESystemInformation.FirmwareRelease).orElse("");
    }

    @Override
    public String getHardwareRelease() throws IOException {
        return fetchFromMap(ESystemInformation.HardwareRelease)
            .map(Object::toString)
            .orElse("-");
    }

    private Optional<String> fetchFromMap(final ESystemInformation sysInfoItem)
        throws IOException
    {
        // A null map, for example when no connection is allowed and nothing is cached, gives an
        // empty Optional rather than an exception.
        return Optional.ofNullable(fetchDeviceInfo()).map(map -> map.get(sysInfoItem));
    }

    private Map<ESystemInformation, String> fetchDeviceInfo() throws IOException {
        // The lock stops two concurrent callers from both reading the device, and it is the same
        // lock reset uses.
        synchronized (this) {
            Map<ESystemInformation, String> tempMap = m_Valuemap.get();
            // A cached map is returned even when the connection is not allowed; without a cache
            // and without an allowed connection, null is returned.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                tempMap = this.fetchInfo();
                // An empty result is not cached, so the next call tries the device again.
                if (!tempMap.isEmpty()) { // No strong referenz!
                    m_Valuemap = new WeakReference<>(tempMap);
                }
            }
            return tempMap;
        }
    }

    private Map<ESystemInformation, String> fetchInfo() throws IOException {
        final Map<ESystemInformation, String> mMap =
            new EnumMap<>(ESystemInformation.class);
        // The task is submitted with a workload of one before reading, and the finally block marks
        // it done even if the reader throws.
        final Task task = new Task(Bundle.Device_umg801_FetchDeviceInfo(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.Device_umg801_FetchDeviceInfo());
        try {
            // An IOException from creating or using the reader propagates to the getter, and no
            // map is cached.
            final BaseDeviceInfoReader aDeviceInfoReader = createDeviceInfoReader();
            final IDeviceInfo deviceInfo
                = aDeviceInfoReader.readDeviceInfo();
            // The map must be filled before the serial-number loop, because
            // storeDeviceSerialNumber reads the serial from it.
            addDeviceInfosToMap(mMap, deviceInfo);

            // This device is always in the list. Its depending devices are expanded one level
            // through base devices and virtual meters, and the result is filtered to measurement
            // groups, virtual meters and base devices. For example, a device with a measurement
            // group child and a base child that has a group child yields this device, the group,
            // the base device and the base device's group.
            final List<IDevice> devicesForSnCheck
                = Stream.concat(Stream.of(getDevice()),
                    // We have to check if we have a measurementGroup.
                    getDevice().getDependingDevices().stream()
                        // Base devices and virtual meters also contribute
                        // their own depending devices.
                        .flatMap(d -> {
                            if (d.getLookup().lookup(IIsBaseDevice.class) == null
                                && !isVirtualMeterDevice(d)) {
                                return Stream.of(d);
                            } else {
                                return Stream.concat(Stream.of(d),
                                    d.getDependingDevices().stream());
                            }
                        })
                        .filter(d -> {
                            final Lookup lu = d.getLookup();
                            return isMeasurementGroupDevice(d)
                                || isVirtualMeterDevice(d)
                                || lu.lookup(IIsBaseDevice.class) != null;
                        }))
                    .toList();
            devicesForSnCheck
                .forEach(d -> {
                    final String devSerNum = DeviceIdentityUtils.getDeviceSerialNumber(d);
                    // A device is updated when its stored serial is empty or differs; for example,
                    // a stored "" and a read serial 12345 store "12345".
                    if (devSerNum.isEmpty()
                        || !devSerNum.equals(Long.toString(deviceInfo.getSerialNumber()))) {
                        storeDeviceSerialNumber(d, mMap);
                    }
                });
        } finally {
            // Forces the task to completion on both success and failure.
            task.setWorkDone(task.getWorkload());
        }
        return mMap;
    }

    private boolean isVirtualMeterDevice(IDevice device) {
        // Calling equals on the constant makes a null unique name compare as false.
        return VM_UNIQUE_NAME.equals(
            device.getDeviceInformation().getUniqueName());
    }

    private boolean isMeasurementGroupDevice(final IDevice device) {
        return MEASGROUP_UNIQUE_NAME.equals(
            device.getDeviceInformation().getUniqueName());
    }

    /**
     * Subclasses choose how the device information is read; see the failure behavior described
     * above.
     */
    protected abstract BaseDeviceInfoReader createDeviceInfoReader() throws IOException;

    private void storeDeviceSerialNumber(final IDevice device, 
        final Map<ESystemInformation, String> infoMap) {
        // Stores null when the map has no serial-number entry.
        final String snString = Optional.ofNullable(
            infoMap.get(ESystemInformation.SerialNumber))
            .map(Object::toString)
            .orElse(null);
        DeviceIdentityUtils.storeDeviceSerialNumber(device, snString);
    }

    /**
     * Numeric serial and hardware values are stored as decimal strings, and the firmware is stored
     * as its original text. The MAC address is stored only when supported and may be null, which
     * EnumMap allows.
     */
    protected void addDeviceInfosToMap(Map<ESystemInformation, String> mMap,
        IDeviceInfo deviceInfo) {
        mMap.put(ESystemInformation.SerialNumber,
            Long.toString(deviceInfo.getSerialNumber()));
        mMap.put(ESystemInformation.HardwareRelease,
            Long.toString(deviceInfo.getHardwareRelease()));
        mMap.put(ESystemInformation.FirmwareRelease,
            deviceInfo.getFirmwareRelease().getOriginalValue());

        if (m_SupportedItems.contains(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem())) {
            mMap.put(ESystemInformation.MacAddress,
                deviceInfo.getMacAddress().orElse(null));
        }
    }

    @Override
    public void reset() {
        synchronized(this) {
            // Clears the weak reference under the shared lock, so an in-progress fetch is not
            // interleaved with the clear.
            m_Valuemap.clear();
        }
    }

}
