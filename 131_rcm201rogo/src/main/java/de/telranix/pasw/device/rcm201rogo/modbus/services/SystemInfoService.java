/*
 * Answers system info queries for the device by reading firmware and hardware release once through
 * DeviceInfoReader under a progress task, then caching the strings in a weakly referenced map.
 * Both release getters go through fetchValueMap, which reads the device again only when the map is
 * gone and a connection is allowed; reset drops the cache. Missing values fall back to a localized
 * not available text, and the serial number is always that text.
 */
package de.telranix.pasw.device.rcm201rogo.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.rcm201rogo.modbus.deviceinfo.DeviceInfoReader;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * The device supports basic device information like versions and ids in a
 * service.
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {

    private static enum SystemInformation {
        HardwareRelease,
        FirmwareRelease
    }

    /**
     * Held weakly, so the garbage collector may drop the cached map at any time; the next request
     * then reads the device again.
     */
    private WeakReference<Map<SystemInformation,String>> m_Valuemap = new WeakReference<>(null);

    public SystemInfoService(final IDevice device) {
        super(device);
    }

    @Override
    public Set<ISystemInfoItem> getSupportedItems() {
        return SimpleSystemInfoExtender.getSupportedItems();
    }
    
    @Override
    public String getSystemInfoItem(final ISystemInfoItem item) throws IOException {
        return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
    }

    @Override
    public String getSerialNumber() {
        return Bundle.DeviceInfo_NotAvail();
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        return fetchFromValueMap(SystemInformation.FirmwareRelease).orElseGet(Bundle::DeviceInfo_NotAvail);
    }

    @Override
    public String getHardwareRelease() throws IOException {
        return fetchFromValueMap(SystemInformation.HardwareRelease).orElseGet(Bundle::DeviceInfo_NotAvail);
    }

    private Optional<String> fetchFromValueMap(final SystemInformation infoItem) throws IOException {
        return fetchValueMap().flatMap(deviceInfoMap -> Optional.ofNullable(deviceInfoMap.get(infoItem)));
    }

    private Optional<Map<SystemInformation,String>> fetchValueMap() throws IOException {
        // Locking on this serializes reads so concurrent callers share one device read, and reset
        // uses the same lock.
        synchronized(this) {
            Map<SystemInformation,String> tempMap = m_Valuemap.get();
            if (tempMap == null) {
                // When no connection is allowed nothing is cached, the result is empty and callers
                // get the not available text; a later call tries again.
                if (DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                    // An IOException from the read propagates and leaves the cache empty.
                    tempMap = fetchInfo();
                    m_Valuemap = new WeakReference<>(tempMap);
                }
            }
            return Optional.ofNullable(tempMap);
        }
    }

    private Map<SystemInformation,String> fetchInfo() throws IOException {
        final Map<SystemInformation,String> mMap = new EnumMap<>(SystemInformation.class);

        // The task has a workload of 1 and starts at 0 done; it is set to done in finally even
        // when reading fails.
        Task task = new Task(Bundle.ModbusService_FetchDeviceInfo(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.ModbusService_FetchDeviceInfo());
        try{
            final DeviceInfoReader deviceInfoReader = new DeviceInfoReader(getDevice());
            deviceInfoReader.readDeviceInfo();
            mMap.put(SystemInformation.HardwareRelease, deviceInfoReader.getHardwareVersion());
            // In boot loader mode the firmware string gets both localized texts appended, so
            // firmware 2.4 takes the form "2.4 (<release text>;<mode text>)".
            mMap.put(SystemInformation.FirmwareRelease, deviceInfoReader.isInBootloaderMode() ?
                    deviceInfoReader.getFirmwareVersion()
                            + " ("
                            + Bundle.Device_Info_BootlloaderRelease()
                            + ";"
                            + Bundle.Device_Info_DeviceRunsInBootlloaderMode()
                            + ")"
                            : deviceInfoReader.getFirmwareVersion());

        } finally {
            // always set work done to something for the task to finish
            task.setWorkDone(task.getWorkload());
        }

        return mMap;
    }

    @Override
    public void reset() {
        synchronized(this) {
            m_Valuemap.clear();
        }
    }
}
