/*
 * Answers system information queries for the device. Serial number, firmware release, hardware
 * release and MAC address are read together through DeviceInfoReader and kept in an enum-keyed
 * map. The map sits behind a WeakReference, so it is fetched again on first use, after reset, or
 * after the garbage collector clears it. Items known to SimpleSystemInfoExtender are delegated to
 * it, and the MAC address is answered here directly. Missing values fall back to a localized
 * not-available text.
 */
package de.telranix.pasw.device.umg806.modbus.services;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.device.umg806.modbus.deviceinfo.IDeviceInfo;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class SystemInfoService extends BaseService implements ISystemInfoService {

    /**
     * Keys of the cached map, one for each value that fetchInfo stores.
     */
    private static enum SystemInformation {

        SerialNumber,

        FirmwareRelease,

        HardwareRelease,

        MacAddress
    }

    /**
     * Starts empty, so the first lookup triggers a fetch; the weak reference lets the collector
     * drop the cached map.
     */
    private WeakReference<Map<SystemInformation, String>> m_Valuemap =
        new WeakReference<>(null);

    /**
     * Konstruktor, erstellt einen SystemInfoService.
     *
     * <b> element connot be NULL</b>
     */
    public SystemInfoService(final IDevice element) {
        super(element);
    }

    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        // Reports the extender's items plus the MAC address, which getSystemInfoItem answers
        // itself.
        return ImmutableSet
            .<ISystemInfoItem> builder().addAll(SimpleSystemInfoExtender.getSupportedItems())
            .add(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem()).build();
    }

    @Override
    public String getSystemInfoItem(final ISystemInfoItem item)
        throws IOException {
        // Extender items are checked first; an item covered neither by them nor by the MAC address
        // check throws UnsupportedOperationException.
        if (SimpleSystemInfoExtender.getSupportedItems().contains(item)) {
            return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
        }
        if (SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem().equals(item)) {
            return getMacAddress();
        }

        throw new UnsupportedOperationException("not supported now");

    }

    @Override
    public String getSerialNumber()
        throws IOException {
        return fetchFromValueMap(SystemInformation.SerialNumber).orElseGet(
            Bundle::DeviceInfo_NotAvail);
    }

    @Override
    public String getFirmwareRelease()
        throws IOException {
        return fetchFromValueMap(SystemInformation.FirmwareRelease).orElseGet(
            Bundle::DeviceInfo_NotAvail);
    }

    @Override
    public String getHardwareRelease()
        throws IOException {
        // orElse builds the fallback text even when a value is present; the result is the same as
        // with orElseGet.
        return fetchFromValueMap(SystemInformation.HardwareRelease).orElse(
            Bundle.DeviceInfo_NotAvail());
    }

    private String getMacAddress()
        throws IOException {
        return fetchFromValueMap(SystemInformation.MacAddress).orElseGet(
            Bundle::DeviceInfo_NotAvail);
    }

    private Optional<String> fetchFromValueMap(final SystemInformation infoItem)
        throws IOException {
        // A null value for the key becomes an empty Optional through map, which the getters
        // replace with the not-available text.
        return fetchValueMap().map(deviceInfoMap -> deviceInfoMap.get(infoItem));
    }

    private Optional<Map<SystemInformation, String>> fetchValueMap()
        throws IOException {
        // Locking on this lets concurrent callers share one fetch and orders the fetch against
        // reset.
        synchronized (this) {
            Map<SystemInformation, String> tempMap = m_Valuemap.get();
            // With no cached map and no allowed connection, the result is empty and nothing is
            // read. A cached map is returned even when connecting is no longer allowed.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                tempMap = fetchInfo();
                m_Valuemap = new WeakReference<>(tempMap);
            }
            return Optional.ofNullable(tempMap);
        }
    }

    private Map<SystemInformation, String> fetchInfo()
        throws IOException {
        final Map<SystemInformation, String> mMap = new EnumMap<>(SystemInformation.class);
        // The task has a single unit of work, marked done in finally so progress completes even
        // when reading fails.
        final Task task = new Task(Bundle.ModbusService_FetchDeviceInfo(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.ModbusService_FetchDeviceInfo());
        try {
            final IDeviceInfo devversinfo =
                DeviceInfoReader.readDeviceInfo(getDevice());

            mMap.put(SystemInformation.SerialNumber, devversinfo.getSerenum());
            mMap.put(SystemInformation.FirmwareRelease,
                devversinfo.getFirmwareVersionString());
            mMap.put(SystemInformation.HardwareRelease, devversinfo.getHardwareVersion());
            mMap.put(SystemInformation.MacAddress, devversinfo.getMacAddress());
            // Each fetch also hands the serial number to DeviceIdentityUtils.
            storeDeviceSerialNumber(mMap);
        } finally {
            task.setWorkDone(task.getWorkload());
        }

        return mMap;
    }

    private void storeDeviceSerialNumber(final Map<SystemInformation, String> infoMap) {
        final String snString = infoMap.get(SystemInformation.SerialNumber);
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
    }

    @Override
    public void reset() {
        synchronized (this) {
            // Clearing the reference forces the next lookup to read from the device again.
            m_Valuemap.clear();
            /*
             * Throws intentionally no UnsupportedOperation Exception here.
             */
        }

    }

}
