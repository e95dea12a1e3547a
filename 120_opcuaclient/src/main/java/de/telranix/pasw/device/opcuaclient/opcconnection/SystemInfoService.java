/*
 * Supplies system information (serial number, firmware and hardware release) for an OPC UA device
 * from a per-instance map cached through a weak reference. Each getter goes through
 * fetchIntFromMap to fetchDeviceInfo, which, holding the instance monitor, reuses the cached map
 * or, when the device allows connecting, builds one with fetchInfo. fetchInfo reports progress
 * through a Task and opens, then closes, an OpcConnectService. reset drops the cache so the next
 * getter fetches again.
 */
package de.telranix.pasw.device.opcuaclient.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class SystemInfoService extends BaseService implements ISystemInfoService {

    /**
     * Starts empty so the first lookup fetches; once the garbage collector clears the map, the
     * next lookup fetches again.
     */
    private WeakReference<Map<ESystemInformation, Long>> m_Valuemap = new WeakReference<>(null);

    private static enum ESystemInformation {
        SerialNumber,
        FirmwareRelease,
        HardwareRelease
    }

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
        // A key missing from the map gives null, which Optional.map turns into empty, so "" is
        // returned, just as when no map can be fetched.
        return fetchIntFromMap(ESystemInformation.SerialNumber)
                .map(SystemInfoService::getSerialNumberString)
                .orElse("");
    }

    private static String getSerialNumberString(long serenum) {
        return String.format("%d", serenum);
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        return fetchIntFromMap(ESystemInformation.FirmwareRelease)
                .map(fwrelease -> String.format("%d", fwrelease))
                .orElse("");
    }

    @Override
    public String getHardwareRelease() throws IOException {
        // Unlike the other two getters, this falls back to "-" rather than "".
        return fetchIntFromMap(ESystemInformation.HardwareRelease)
                .map(t -> String.format("%d", t))
                .orElse("-");
    }

    private Optional<Long> fetchIntFromMap(final ESystemInformation sysInfoItem) throws IOException {
        return fetchDeviceInfo().map(t -> t.get(sysInfoItem));
    }

    private Optional<Map<ESystemInformation, Long>> fetchDeviceInfo() throws IOException {
        synchronized (this) {
            Map<ESystemInformation, Long> tempMap = m_Valuemap.get();
            // Fetches only when nothing is cached and the device allows connecting; otherwise the
            // empty Optional sends each getter to its fallback string.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                // If fetchInfo throws, the cache is not assigned, so the next call tries again.
                tempMap = fetchInfo();

                //keep only a weak reference, so the cached values can be garbage collected
                m_Valuemap = new WeakReference<>(tempMap);
            }
            return Optional.ofNullable(tempMap);
        }
    }

    private Map<ESystemInformation, Long> fetchInfo() throws IOException {
        final Map<ESystemInformation, Long> mMap = new EnumMap<>(ESystemInformation.class);

        Task task = new Task(Bundle.Device_CheckConnection(),null);
        // The outer finally sets work done to this workload of 1, so the task completes even when
        // connecting fails.
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);

        task.setAction(Bundle.Device_CheckConnection());

        try {
            //connect once to check that the device is reachable
            final OpcConnectService connService = getDevice().getService(OpcConnectService.class);
            // closeService runs whether or not connect throws, so the check leaves no connection
            // open.
            try {
                connService.connect();
            } finally {
                //no need to keep the connection to the device opened
                connService.closeService();
            }
        } finally {
            task.setWorkDone(task.getWorkload());
        }

        return mMap;
    }

    @Override
    public void reset() {
        // Same monitor as fetchDeviceInfo, so a reset cannot interleave with a fetch that is
        // storing a new map.
        synchronized (SystemInfoService.this) {
            m_Valuemap.clear();
        }
    }
}
