/*
 * Reads identity data (serial number, firmware and hardware text) from the device over Modbus and
 * caches it behind a weak reference. The first getter call runs fetchInfo, which reports a
 * progress task, reads the version info, decodes the quoted product ID into the map and hands any
 * serial number to the identity service. Later calls reuse the map until it is garbage-collected
 * or reset clears it. Missing or empty entries come back as the localized not-available text.
 */
package de.telranix.pasw.device.ecsbase.modbus;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ecsbase.DeviceSubType;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractSystemInfoService extends BaseService implements ISystemInfoService {
    /**
     * Weakly held, so the map can be collected once no caller holds it; the next getter call then
     * reads the device again.
     */
    private WeakReference<Map<SystemInformation, String>> m_Valuemap = new WeakReference<Map<SystemInformation, String>>(null);

    private static enum SystemInformation { SerialNumber, HardwareRelease, FirmwareRelease, HardwareOptions }

    public AbstractSystemInfoService(IDevice device) {
        super(device);
    }

    /**
     * Returns the cached map when it is still reachable, otherwise reads the device; fetchInfo
     * updates the cache itself.
     */
    private Map<SystemInformation, String> fetchValueMap() throws IOException{
        Map<SystemInformation, String> valueMap = m_Valuemap.get();
        if (valueMap == null){
            valueMap = fetchInfo();
        }
        return valueMap;
    }

    @Override
    public String getSerialNumber() throws IOException {
        Map<SystemInformation, String> valueMap = fetchValueMap();
        String snString = valueMap == null ? null: valueMap.get(SystemInformation.SerialNumber);
        // A serial number is present only when decodePID recognised the product ID; otherwise the
        // not-available text is returned.
        return Strings.isNullOrEmpty(snString) ? Bundle.DeviceInfo_NotAvail() : snString;
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        Map<SystemInformation, String> valueMap = fetchValueMap();
        String fwIDString = valueMap == null ? null: valueMap.get(SystemInformation.FirmwareRelease);
        return Strings.isNullOrEmpty(fwIDString) ? Bundle.DeviceInfo_NotAvail() : fwIDString;
    }

    @Override
    public String getHardwareRelease() throws IOException {
        Map<SystemInformation, String> valueMap = fetchValueMap();
        // Returns the combined HardwareOptions text (device type, product ID and hardware version
        // joined with "<br>"), not the bare HardwareRelease entry.
        String hwIDString = valueMap == null ? null: valueMap.get(SystemInformation.HardwareOptions);
        return Strings.isNullOrEmpty(hwIDString) ? Bundle.DeviceInfo_NotAvail() : hwIDString;
    }

    protected abstract ByteOrder getByteOrder();
    protected abstract Charset getDecodeCharset();

    /**
     * Builds a fresh EnumMap on each read; the Modbus service is closed in finally even when
     * readDeviceInfo throws, and the IOException still propagates to the caller.
     */
    private Map<SystemInformation, String> fetchInfoMap() throws IOException{
        final Map<SystemInformation, String> mMap = new EnumMap<SystemInformation, String>(SystemInformation.class);

        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try{

            final DeviceVersionInfo devversinfo = new DeviceVersionInfo();
            devversinfo.readDeviceInfo(modbusService, getByteOrder());

            List<String> optionstring = new ArrayList<String>(2);

            final DeviceSubType devtype = devversinfo.getDeviceType();
            // The device-type line is always added, so the HardwareOptions entry is set whenever
            // the read succeeds.
            String devtypestring = String.format("%s : %s", Bundle.CounterEM_DevType(), devtype);
            optionstring.add(devtypestring);

            final String pid = devversinfo.getPID(getDecodeCharset());
            // A null or blank product ID leaves the release and serial entries unset, so the
            // getters for them return the not-available text.
            if (pid != null && !pid.trim().isEmpty()) {
                decodePID(pid.trim(), mMap);
                StringBuilder pidstring = new StringBuilder(Bundle.CounterEM_ProductID());
                pidstring.append(" : ");
                pidstring.append(pid.trim());
                final String hwIDString = mMap.get(SystemInformation.HardwareRelease);
                if (hwIDString != null){
                    // "<br>" separates lines because the combined text is built as HTML-style
                    // markup.
                    pidstring.append("<br>");
                    pidstring.append(Bundle.CounterEM_HardwareVersion());
                    pidstring.append(" : ");
                    pidstring.append(hwIDString);
                }
                optionstring.add(pidstring.toString());
            }
            if (!optionstring.isEmpty()) {
                mMap.put(SystemInformation.HardwareOptions, Joiner.on("<br>").join(optionstring));
            }
        }
        finally{
            modbusService.closeService();
        }
        return mMap;
    }

    /**
     * Example: the text "0512XYZ" in quotes, 9 characters long, gives hardware 05 -> "0.5",
     * firmware 12 -> "1.2" and serial "XYZ". The length check guarantees at least one serial
     * character. Non-digit ID characters make parseInt throw NumberFormatException, which is not
     * caught here.
     */
    private void decodePID(String pidString, Map<SystemInformation, String> mMap){
        // quoted PID: two digits hardware id, two digits firmware id, then the serial number
        if (pidString.startsWith("\"") && pidString.endsWith("\"") && pidString.length() > 6) {
            int hwID = Integer.parseInt(pidString.substring(1, 3));
            // The two digits are read as tenths; String.format uses the default locale, so the
            // decimal separator may be a comma.
            mMap.put(SystemInformation.HardwareRelease, String.format("%.1f", (hwID * 1f) * 0.1));
            int fwID = Integer.parseInt(pidString.substring(3, 5));
            mMap.put(SystemInformation.FirmwareRelease, String.format("%.1f", (fwID * 1f) * 0.1));
            // The serial number runs from index 5 up to the closing quote.
            mMap.put(SystemInformation.SerialNumber, pidString.substring(5, pidString.lastIndexOf("\"")));
        }
    }

    private Map<SystemInformation, String> fetchInfo() throws IOException {
        Task task = new Task(Bundle.ModbusService_FetchDeviceInfo(),null);
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);
        task.setAction(Bundle.ModbusService_FetchDeviceInfo());
        try {
            final Map<SystemInformation, String> mMap = fetchInfoMap();
            // The cache is replaced only after a successful read; on an exception the previous
            // reference stays.
            m_Valuemap = new WeakReference<Map<SystemInformation, String>>(mMap);
            // Pushes the decoded serial number to the identity service so the device identity
            // matches what the getters report.
            storeDeviceSerialNumber(mMap);
            return mMap;
        }
        finally{
            task.setWorkDone(task.getWorkload());
        }
    }

    @Override
    public void reset() {
        // Drops the cached map so the next getter call reads the device again.
        m_Valuemap.clear();
    }

    /**
     * Does nothing when the device has no identity service or no serial number was decoded.
     */
    private void storeDeviceSerialNumber(Map<SystemInformation, String> infoMap) {
        IIdentityService identSrvc = getDevice().getService(IIdentityService.class);
        if (identSrvc != null) {
            final String snString = infoMap.get(SystemInformation.SerialNumber);
            if (snString != null) {
                identSrvc.setSerialNumber(snString);
            }
        }
    }
}
