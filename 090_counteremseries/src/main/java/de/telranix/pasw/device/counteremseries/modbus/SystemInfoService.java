package de.telranix.pasw.device.counteremseries.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.counteremseries.DeviceSubType;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serial number and firmware always report "not available"; hardware options are read from the
 * device once and cached.
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {

    /**
     * A weakly referenced map of SystemInformations and their corresponding
     * String representation.
     */
    private WeakReference<Map<SystemInformation, String>> m_Valuemap;

    /*
     * Creates an instance of SystemInfoService for the given device.
     */
    public SystemInfoService(IDevice device) {
        super(device);
        // Holds null so the first request triggers a fetch.
        m_Valuemap = new WeakReference<>(null); //empty WeakReference
    }
    /*
     * Provides the serial number as String representation.
     * @return a String representation of the serial number of this device
     */

    @Override
    public String getSerialNumber() throws IOException {
        /**
         * Serial numbers are not available for these devices.
         */
        return ResourceTool.getResource("DeviceInfo.NotAvail");
    }

    /*
     * Provides the current firmware release number as String representation.
     * @return a String representation of the firmware release of the connected
     * device
     */
    @Override
    public String getFirmwareRelease() throws IOException {
        return ResourceTool.getResource("DeviceInfo.NotAvail");
    }

    /*
     * Provides the hardware options of the connected device
     */
    @Override
    public String getHardwareRelease() throws IOException {
        // Fetches when nothing was cached yet or the cache was collected.
        Map<SystemInformation, String> valuemap = m_Valuemap.get();
        if (valuemap == null) {
            valuemap = this.fetchInfo();
        }
        return valuemap.get(SystemInformation.HardwareOptions);
    }

    private Map<SystemInformation, String> fetchInfo() throws IOException {
        Task task = new Task(ResourceTool.getResource("ModbusService.FetchDeviceInfo"), null);
        task.setWorkload(1);
        task.setWorkDone(0);
        // Submitted before the device read so progress is visible; the finally block always
        // completes it.
        submitTask(task);
        task.setAction(ResourceTool.getResource("ModbusService.FetchDeviceInfo"));
        IModbusService service = getDevice().getService(IModbusService.class);
        try {
            final Map<SystemInformation, String> valuemap = new HashMap<>();
            DeviceVersionInfo versionInfo = new DeviceVersionInfo();
            versionInfo.readDeviceInfo(service);
            List<String> opt = new ArrayList<>();
            final DeviceSubType deviceType = versionInfo.getDeviceType();

            // The device-type line is always added, so opt is never empty and HardwareOptions is
            // always stored.
            opt.add(String.format("%s : %s", ResourceTool.getResource("CounterEM.DevType"), deviceType));
            final int fwRelease = versionInfo.getFWRelease();
            valuemap.put(SystemInformation.FirmwareRelease, Integer.toString(fwRelease));
            final String PID = versionInfo.getPID();
            // A blank or missing product ID is left out; a present one is trimmed.
            if (PID != null && !PID.trim().isEmpty()) {
                StringBuilder strb = new StringBuilder();
                strb.append(ResourceTool.getResource("CounterEM.ProductID"));
                strb.append(" : ");
                strb.append(PID.trim());
                opt.add(strb.toString());
            }
            if (!opt.isEmpty()) {
                // Lines are joined with "<br>" for HTML display, for example "type line<br>product
                // line".
                StringBuilder strb = new StringBuilder(opt.get(0));
                for (int i = 1; i < opt.size(); i++) {
                    strb.append("<br>");
                    strb.append(opt.get(i));
                }
                valuemap.put(SystemInformation.HardwareOptions, strb.toString());
            }
            // Published only after a complete read; if reading throws, the previous reference
            // stays unchanged.
            m_Valuemap = new WeakReference<>(valuemap);
            return valuemap;
        } finally {
            // Closes the Modbus service and finishes the task even when the read fails.
            service.closeService();
            task.setWorkDone(task.getWorkload());
        }
    }

    /*
     * Clears the cached system information.
     *
     */
    @Override
    public void reset() {
        // Drops the cached map; the next getHardwareRelease reads the device again.
        this.m_Valuemap.clear();
    }

    enum SystemInformation {

        FirmwareRelease,
        HardwareOptions
    }
}
