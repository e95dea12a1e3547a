/*
 * Answers system information queries for ABB devices: serial number, firmware release combined
 * with the Modbus version, and hardware release. All three come from one map filled by a single
 * DeviceVersionInfo read. The map is cached through a weak reference, so it is read again after
 * garbage collection or reset. Each read also stores the serial number as the device identity and
 * reports progress through a task. Generic item queries go through SimpleSystemInfoExtender.
 */
package de.telranix.pasw.device.abb.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * System information of ABB devices.
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {

    private enum ESystemInformation {
        SerialNumber,
        FirmwareRelease,
        HardwareRelease,
        ModbusRelease
    }
    /**
     * Held weakly, so the garbage collector can reclaim the cached map at any time; a null
     * referent means nothing is cached.
     */
    private WeakReference<Map<ESystemInformation, String>> m_Valuemap;

    public SystemInfoService(IDevice device) {
        super(device);
        m_Valuemap = new WeakReference<>(null);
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
        // Optional.map turns a missing key into empty, so an absent serial number and a refused
        // connection both yield "".
        return fetchStringFromMap(ESystemInformation.SerialNumber).orElse("");
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        // Both lookups use one fetched map, so a single device read serves both the firmware
        // release and the Modbus version.
        Optional<Map<ESystemInformation, String>> deviceInfoMap = fetchDeviceInfo();
        String fwRelease = deviceInfoMap.map(map -> map.get(ESystemInformation.FirmwareRelease)).orElse(null);
        String modbusVersion = deviceInfoMap.map(map -> map.get(ESystemInformation.ModbusRelease)).orElse(null);
        return fw2String(fwRelease, modbusVersion);
    }

    /**
     * With only a firmware release, it is returned unchanged. With both values, the result has the
     * form "1.2 (label : 3.4)", where label is the localized Modbus version label. Without a
     * firmware release, the result is "" whatever the Modbus version.
     */
    private String fw2String(String fwrelease, String modbusVersion) {
        String result;
        if (fwrelease != null && modbusVersion == null) {
            result = fwrelease;
        } else if (fwrelease != null && modbusVersion != null) {
            result = String.format("%s (%s : %s)", fwrelease, Bundle.Device_Info_ModbusVersion(), modbusVersion);
        } else {
            result = "";
        }
        return result;
    }

    @Override
    public String getHardwareRelease() throws IOException {
        // A missing hardware release is shown as "-", unlike the other getters, which fall back to
        // "".
        return fetchStringFromMap(ESystemInformation.HardwareRelease).orElse("-");
    }

    private Optional<String> fetchStringFromMap(ESystemInformation sysInfoItem) throws IOException {
        return fetchDeviceInfo().map(t -> t.get(sysInfoItem));
    }

    private Optional<Map<ESystemInformation, String>> fetchDeviceInfo() throws IOException {
        // Locking on this makes concurrent callers share one device read. When nothing is cached
        // and connecting is not allowed, nothing is fetched and the result is empty.
        synchronized (this) {
            Map<ESystemInformation, String> tempMap = m_Valuemap.get();

            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                tempMap = fetchInfo();
                m_Valuemap = new WeakReference<>(tempMap);
            }
            return Optional.ofNullable(tempMap);
        }
    }

    private Map<ESystemInformation, String> fetchInfo() throws IOException {
        Map<ESystemInformation, String> mMap = new EnumMap<>(ESystemInformation.class);
        // The task has a workload of one and is marked complete in the finally block, so progress
        // ends even when the read throws; the exception then propagates and no map is cached.
        Task task = new Task(Bundle.Device_Modbus_FetchDeviceInfo(), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.Device_Modbus_FetchDeviceInfo());
        try {
            DeviceVersionInfo devVersInfo = new DeviceVersionInfo(getDevice());
            devVersInfo.readDeviceInfo();
            addToMap(mMap, ESystemInformation.SerialNumber, devVersInfo.getSerenum());
            addToMap(mMap, ESystemInformation.FirmwareRelease, devVersInfo.getFWRelease());
            addToMap(mMap, ESystemInformation.HardwareRelease, devVersInfo.getHWRelease());
            addToMap(mMap, ESystemInformation.ModbusRelease, devVersInfo.getModbusVersion());
            
            storeDeviceSerialNumber(mMap);
        } finally {
            task.setWorkDone(task.getWorkload());
        }
        return mMap;
    }

    private void addToMap(Map<ESystemInformation, String> mMap, ESystemInformation sysInfo, Optional<String> optional) {
        optional.ifPresent(value -> mMap.put(sysInfo, value));
    }
    
    private void storeDeviceSerialNumber(Map<ESystemInformation, String> infoMap) {
        String serialNum = infoMap.get(ESystemInformation.SerialNumber);
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), serialNum);
    }

    @Override
    public void reset() {
        synchronized(this) {
            m_Valuemap.clear();
        }
    }
}
