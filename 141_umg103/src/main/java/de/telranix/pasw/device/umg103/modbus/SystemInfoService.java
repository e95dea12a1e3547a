/*
 * Supplies the serial number, firmware release and hardware options of a UMG 103 as display
 * strings. All three getters go through fetchDeviceInfo, which returns the cached map if the
 * garbage collector has not dropped it yet. Otherwise it reads the device once through
 * DeviceVersionInfo and reports progress as a Task. reset drops the cache so that the next getter
 * reads the device again.
 */
package de.telranix.pasw.device.umg103.modbus;

import com.google.common.base.Joiner;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.device.umg103.commons.HardwareOptions;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class implements the specific implementation of the interface {@link ISystemInfoService} for the UMG 103.
 * 
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {

    private static enum ESystemInformation {
        SerialNumber, FirmwareRelease, HardwareOptions
    }

    /**
     * Held weakly so the cache can be dropped under memory pressure; it starts empty, so the first
     * getter always reads the device.
     */
    private WeakReference<Map<ESystemInformation, Integer>> m_Valuemap = new WeakReference<Map<ESystemInformation, Integer>>(null);

    /**
     * Constructor.
     * 
     * @param aDevice
     */
    public SystemInfoService(IDevice aDevice) {
        super(aDevice);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.telranix.pasw.device.services.ISystemInfoService#getSerialNumber()
     */
    public String getSerialNumber() throws IOException {
        Map<ESystemInformation, Integer> deviceInfoMap = fetchDeviceInfo();
        Integer serialNumber = (deviceInfoMap == null) ? null : deviceInfoMap.get(ESystemInformation.SerialNumber);
        // A missing value yields an empty string; a failed device read throws IOException instead.
        return serialNumber == null ? "" : DeviceVersionInfo.getSerialNumberString(serialNumber);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.telranix.pasw.device.services.ISystemInfoService#getFirmwareRelease()
     */
    public String getFirmwareRelease() throws IOException {
        Map<ESystemInformation, Integer> deviceInfoMap = fetchDeviceInfo();
        Integer firmwareRelease = (deviceInfoMap == null) ? null : deviceInfoMap.get(ESystemInformation.FirmwareRelease);
        // The release is stored in thousandths, so 1234 is shown as 1.234; String.format uses the
        // default locale, so the decimal separator may be a comma.
        return firmwareRelease == null ? "" : String.format("%.3f", firmwareRelease / 1000f);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.telranix.pasw.device.services.ISystemInfoService#getHardwareRelease()
     */
    public String getHardwareRelease() throws IOException {
        Map<ESystemInformation, Integer> deviceInfoMap = fetchDeviceInfo();
        Integer hwVersion = (deviceInfoMap == null) ? null : deviceInfoMap.get(ESystemInformation.HardwareOptions);

        String result;
        if (hwVersion != null) {
            // Decodes the hardware version into option flags and returns them as HTML with one
            // option per line; for example, two options A and B give <html>A<br>B, with no closing
            // tag.
            StringBuilder builder = new StringBuilder("<html>");
            Set<HardwareOptions> hwOptions = HardwareOptions.getOptionSet(hwVersion);
            List<String> hwOptionsList = new ArrayList<String>(hwOptions.size());
            for (HardwareOptions option : hwOptions) {
                hwOptionsList.add(option.toString());
            }
            builder.append(Joiner.on("<br>").join(hwOptionsList));
            result = builder.toString();
        } else {
            result = "";
        }

        return result;
    }

    /**
     * reads the serial number and device version of the connected device. This information might be absent if the
     * connection was broken during execution.
     * 
     * @return the map holding the {@link ESystemInformation} values
     * @throws IOException
     *             if device info could not be read from the device
     */
    private Map<ESystemInformation, Integer> fetchDeviceInfo() throws IOException {
        // From here on the map is held strongly in a local variable, so it cannot vanish between
        // this check and the caller's lookup.
        Map<ESystemInformation, Integer> infoMap = m_Valuemap.get();
        if (infoMap == null) {
            infoMap = fetchInfo();
        }
        return infoMap;
    }

    /**
     * reads the device info from the device.
     * 
     * @throws IOException
     */
    private Map<ESystemInformation, Integer> fetchInfo() throws IOException {
        // The task has a workload of 1 and is marked done in the finally block, whether the read
        // succeeds or throws.
        Task task = new Task(ResourceTool.getResource("ModbusService.FetchDeviceInfo"), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(ResourceTool.getResource("ModbusService.FetchDeviceInfo"));

        try {
            DeviceVersionInfo versionInfo = new DeviceVersionInfo(getDevice());
            versionInfo.readDeviceInfo();
            Map<ESystemInformation, Integer> infoMap = new EnumMap<SystemInfoService.ESystemInformation, Integer>(ESystemInformation.class);

            int serialNumber = versionInfo.getSerenum();
            infoMap.put(ESystemInformation.SerialNumber, serialNumber);
            int firmwareRelease = versionInfo.getFWRelease();
            infoMap.put(ESystemInformation.FirmwareRelease, firmwareRelease);
            int hardwareVersion = versionInfo.getHWVersion();
            infoMap.put(ESystemInformation.HardwareOptions, hardwareVersion);

            // Only a complete map is cached; if readDeviceInfo throws, the previous reference is
            // kept.
            m_Valuemap = new WeakReference<Map<ESystemInformation, Integer>>(infoMap);
            return infoMap;
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    /* 
     * (non-Javadoc)
     * @see de.telranix.pasw.device.services.ISystemInfoService#reset()
     */
    public void reset() {
        // Clears the referent, not the field, so fetchDeviceInfo finds null and reads the device
        // again.
        m_Valuemap.clear();
    }
}
