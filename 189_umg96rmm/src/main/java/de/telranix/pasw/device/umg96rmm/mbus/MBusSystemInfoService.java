/*
 * Reports system information for the device over M-Bus; only the serial number is read from the
 * hardware, and firmware and hardware releases always return the not-available text. The serial
 * number comes from one M-Bus read of the device ID. It is formatted as two four-digit groups,
 * stored as the device identity and cached in a weakly referenced map. fetchInfoMap and reset
 * synchronize on the instance, so reading and clearing the cache do not overlap. After reset, the
 * next request reads the device again.
 */
package de.telranix.pasw.device.umg96rmm.mbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.mbusbase.declaration.IMBusDataFetcher;
import de.telranix.pasw.device.mbusbase.declaration.IMBusUserData;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

public class MBusSystemInfoService extends BaseService implements ISystemInfoService {

    private enum SystemInformation {

        SerialNumber,
    }
    private static final int SERENUMRADIX = 10000;
    /**
     * The weak reference lets the garbage collector drop the cached map, which is then read again
     * on the next request. It starts empty, so the first request reads the device if connecting is
     * allowed.
     */
    private WeakReference<Map<SystemInformation, String>> m_Valuemap = new WeakReference<>(null);

    public MBusSystemInfoService(IDevice device) {
        super(device);
    }

    @Override
    public Set<ISystemInfoItem> getSupportedItems() throws IOException {
        return SimpleSystemInfoExtender.getSupportedItems();
    }

    @Override
    public String getSystemInfoItem(ISystemInfoItem item) throws IOException {
        return SimpleSystemInfoExtender.getSystemInfoItem(this, item);
    }

    @Override
    public String getSerialNumber() throws IOException {
        Map<SystemInformation, String> infoMap = fetchInfoMap();
        // A null map, meaning nothing is cached and connecting is not allowed, gives the
        // not-available text instead of a serial number.
        return infoMap == null ? Bundle.DeviceInfo_NotAvail() : infoMap.get(SystemInformation.SerialNumber);
    }

    private Map<SystemInformation, String> fetchInfoMap() throws IOException {
        synchronized (this) {
            Map<SystemInformation, String> tempMap = m_Valuemap.get();
            // The device is read only when nothing is cached and DeviceConnectUtils allows
            // connecting; otherwise the result may be null. The local variable holds a strong
            // reference, so the map cannot be collected before it is returned.
            if ((tempMap == null) && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                tempMap = fetchInfo();
                m_Valuemap = new WeakReference<>(tempMap);
            }
            return tempMap;
        }
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        return Bundle.DeviceInfo_NotAvail();
    }

    @Override
    public String getHardwareRelease() throws IOException {
        return Bundle.DeviceInfo_NotAvail();
    }

    private Map<SystemInformation, String> fetchInfo() throws IOException {
        Task task = new Task(Bundle.MBus_FetchDeviceInfo(), null);
        task.setToIndeterminate();
        task.setWorkload(1);
        // The task is submitted with a workload of 1, and the finally block below marks it done
        // whether the read returns or throws an IOException.
        submitTask(task);
        
        task.setAction(Bundle.MBus_FetchDeviceInfo());
        
        try {
            return fetchInfoInternal();
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private Map<SystemInformation, String> fetchInfoInternal() throws IOException {
        // The fetcher is closed in the finally block after every read, whether getData succeeds or
        // throws.
        IMBusDataFetcher mbusdatafetcher = getDevice().getService(IMBusDataFetcher.class);
        try {
            IMBusUserData mbususerdata = new MBusUserData();
            mbusdatafetcher.getData(mbususerdata);
            EnumMap<SystemInformation, String> mMap = new EnumMap<>(SystemInformation.class);
            int serenum = mbususerdata.getIDValue();
            // Splits the ID into a high and a low four-digit group. For example, 12345678 gives
            // 1234-5678 and 42 gives 0000-0042. IDs of 100000000 or more give a longer first
            // group, e.g. 123456789 gives 12345-6789.
            String sernumstring = String.format("%04d-%04d", serenum / SERENUMRADIX, serenum % SERENUMRADIX);
            mMap.put(SystemInformation.SerialNumber, sernumstring);

            // Stored as the device identity before returning, so the identity is updated on each
            // real device read but not on cache hits.
            storeDeviceSerialNumber(mMap);
            return mMap;
        } finally {
            mbusdatafetcher.closeService();
        }
    }

    private void storeDeviceSerialNumber(Map<SystemInformation, String> infoMap) {
        String snString = infoMap.get(SystemInformation.SerialNumber);
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
    }

    @Override
    public void reset() {
        synchronized (this) {
            // clear() empties the existing reference in place, so the next fetchInfoMap sees null
            // and reads the device again.
            m_Valuemap.clear();
        }
    }
}
