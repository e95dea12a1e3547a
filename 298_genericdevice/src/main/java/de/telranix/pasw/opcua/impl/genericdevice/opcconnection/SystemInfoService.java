/*
 * Serves a device's system information from a cached map held by weak reference. Each getter goes
 * through fetchIntFromMap and then fetchDeviceInfo, which, under the object lock, reuses the
 * cached map or builds one with fetchInfo. fetchInfo runs a progress task, connects once as a
 * check and then closes the connection service. Its map comes back empty, so every getter returns
 * its fallback text.
 */
package de.telranix.pasw.opcua.impl.genericdevice.opcconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.opcua.connection.IOpcConnectionService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Implementation of the system info service,
 *
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {
    private enum ESystemInformation { 
        SerialNumber, 
        FirmwareRelease,
        HardwareRelease,
    }
    
    /**
     * Starts with a null referent so the first access fetches; reset, invalidate or garbage
     * collection clear it and force a new fetch.
     */
    private WeakReference<Map<ESystemInformation, Long>> m_Valuemap = new WeakReference<>(null);
    
    public SystemInfoService(IDevice device) {
        super(device);
    }

    /**
     * Plain decimal text, e.g. 12345 gives "12345".
     */
    private static String getSerialNumberString(final long serenum) {
        return String.format("%d", serenum);
    }

    @Override
    public void invalidate() {
        super.invalidate();

        // Also drops the cached map so the next getter fetches again.
        reset();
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
    public String getSerialNumber() throws IOException {
        return fetchIntFromMap(ESystemInformation.SerialNumber)
                .map(SystemInfoService::getSerialNumberString).orElse("");
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        return fetchIntFromMap(ESystemInformation.FirmwareRelease)
                .map(fwrelease -> String.format("%d", fwrelease)).orElse("");
    }

    @Override
    public String getHardwareRelease() throws IOException {
        // Unlike serial number and firmware, a missing value gives "-" rather than an empty
        // string.
        return fetchIntFromMap(ESystemInformation.HardwareRelease).map((t) -> String.format("%d", t)).orElse("-");
    }

    private Optional<Long> fetchIntFromMap(ESystemInformation sysInfoItem) throws IOException {
        // Optional.map turns a null from get into an empty Optional, so a key absent from the map
        // falls through to the getter's fallback.
        return fetchDeviceInfo().map(t -> t.get(sysInfoItem));
    }

    private Optional<Map<ESystemInformation, Long>> fetchDeviceInfo() throws IOException {
        synchronized (this) {
            Map<ESystemInformation, Long> tempMap = m_Valuemap.get();
            // If the device disallows connecting, nothing is fetched or cached, the result is
            // empty, and the next call checks again.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                tempMap = fetchInfo();
                // Reached only when fetchInfo returns; if it throws, the cache stays as it was and
                // the exception reaches the getter's caller.
                m_Valuemap = new WeakReference<>(tempMap);
            }
            return Optional.ofNullable(tempMap);
        }
    }

    private Map<ESystemInformation, Long> fetchInfo() throws IOException {
        final var mMap = new EnumMap<ESystemInformation, Long>(ESystemInformation.class);
        // One unit of work with none done; the finally block below marks it complete.
        final var task = new Task(Bundle.Device_CheckConnection(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        // connect to check the connection
        task.setAction(Bundle.Device_CheckConnection());
        final var connectionService = getDevice().getService(IOpcConnectionService.class);
        
        // The finally block completes the task and closes the connection service whether or not
        // connecting throws.
        try { 
            connectionService.connectedClient();
        } finally { 
            task.setWorkDone(task.getWorkload());
            connectionService.closeService();
        }
        return mMap;
    }

    public void reset() {
        // Uses the same lock as fetchDeviceInfo, so clearing waits for a fetch in progress.
        synchronized (this) {
            m_Valuemap.clear();
        }
    }
}
