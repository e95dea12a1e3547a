/*
 * Reads serial number, firmware release and hardware details from the device in one pass and
 * formats each as a string. The strings are cached in a map behind a weak reference. Repeated
 * getters therefore skip device I/O until the map is garbage collected or reset() clears it.
 * fetchInfo reports progress through a Task with a workload of 1, marked complete in a finally
 * block whether or not the read succeeds.
 */
package de.telranix.pasw.device.umg505.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemInfoService extends BaseService implements ISystemInfoService {
    
    /**
     * Separates the lines of the hardware description as an HTML break tag.
     */
    private static final String INFOLINEBREAK = "<br>";
    
    /**
     * Weak reference lets the garbage collector drop the cached map. The constructor starts it
     * with a null referent, so the first getter reads the device.
     */
    private WeakReference<Map<SystemInformation, String>> m_Valuemap;
    
    
    public SystemInfoService(IDevice _device) {
        super(_device);
        m_Valuemap = new WeakReference<Map<SystemInformation, String>>(null);
    }

    @Override
    public String getSerialNumber() throws IOException, WrongSerialNumberException {
        return fetchValueMap().get(SystemInformation.SerialNumber);
    }

    @Override
    public String getFirmwareRelease() throws IOException, WrongSerialNumberException {
        return fetchValueMap().get(SystemInformation.FirmwareRelease);
    }

    @Override
    public String getHardwareRelease() throws IOException, WrongSerialNumberException {
        // Returns the composed options and memory text stored under HardwareOptions.
        return fetchValueMap().get(SystemInformation.HardwareOptions);
    }

    /**
     * Returns the cached map, or reads the device when nothing is cached or the cache was
     * collected. The local reference keeps the map alive until the caller has read it.
     */
    private Map<SystemInformation, String> fetchValueMap() throws IOException, WrongSerialNumberException {
        Map<SystemInformation, String> l_Map = m_Valuemap.get();
        if (l_Map == null)
            l_Map = fetchInfo();
        return l_Map;
    }

    private Map<SystemInformation, String> fetchInfo() throws IOException, WrongSerialNumberException {
        String l_Comment = ResourceTool.getResource("ModbusService.FetchDeviceInfo");
        Task l_Task = new Task(l_Comment, null);
        l_Task.setWorkload(1);
        l_Task.setWorkDone(0);
        submitTask(l_Task);
        // set the action message in the task 
        l_Task.setAction(ResourceTool.getResource("ModbusService.FetchDeviceInfo"));
        try {
            DeviceVersionInfo l_Info = new DeviceVersionInfo(getDevice());
            // The device must be read before any of the getters below are used.
            l_Info.readDeviceInfo();
            Map<SystemInformation, String> l_infoMap = new HashMap<SystemInformation, String>();
            // Both serial parts are zero-padded to four digits and joined by a hyphen; for
            // example, 12 and 345 give "0012-0345".
            l_infoMap.put(SystemInformation.SerialNumber, String.format("%04d-%04d", l_Info.getSereNum1(), l_Info.getSereNum2()));
            // The raw release is scaled by 0.001 and shown with three decimals, so 1234 gives
            // "1.234". String.format uses the default locale, so the decimal separator may be a
            // comma.
            l_infoMap.put(SystemInformation.FirmwareRelease, String.format("%.3f", ((double)l_Info.getFWRelease()) * 0.001));
            StringBuilder l_device = new StringBuilder("");
            List<String> l_options = l_Info.getDeviceOptionList();
            // A heading and its lines are added only when the list is non-empty, so an empty list
            // adds nothing.
            if (! l_options.isEmpty()) {
                l_device.append(ResourceTool.getResource("UMG505.DeviceInfo.DeviceOptions"));
                l_device.append(INFOLINEBREAK);
                for (String opt: l_options) {
                    l_device.append(String.format(" - %s", opt));
                    l_device.append(INFOLINEBREAK);
                }
            }
            l_options = l_Info.getDeviceOptionByPasswordList();
            if (! l_options.isEmpty()) {
                l_device.append(ResourceTool.getResource("UMG505.DeviceInfo.DeviceOptionsByPassword"));
                l_device.append(INFOLINEBREAK);
                for (String opt: l_options) {
                    l_device.append(String.format(" - %s", opt));
                    l_device.append(INFOLINEBREAK);
                }
            }
            String memory = ResourceTool.getResource("UMG505.DeviceInfo.MemorySize");
            // RAM bytes are integer-divided by 1024, so 524288 gives "512 kByte RAM" and any
            // remainder is dropped. The memory line is always present and ends without a break.
            l_device.append(String.format("%s : %d kByte RAM", memory, l_Info.getRamSize() / 1024));
            l_infoMap.put(SystemInformation.HardwareOptions, l_device.toString());
            // The cache is replaced only after the whole map is built. An exception earlier leaves
            // the previous reference untouched.
            m_Valuemap = new WeakReference<Map<SystemInformation, String>>(l_infoMap);
            return l_infoMap;
        } finally {
            // complete the task workload
            l_Task.setWorkDone(l_Task.getWorkload());
        }
    }

    public void reset() {
        // Clears only the referent; the next getter reads the device again.
        m_Valuemap.clear();
    }
    
    enum SystemInformation {
        SerialNumber,
        FirmwareRelease,
        HardwareOptions
    }

}
