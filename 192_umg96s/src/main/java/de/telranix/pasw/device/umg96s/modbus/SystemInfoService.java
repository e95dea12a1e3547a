/*
 * Reads the meter's serial number, firmware release and hardware option word in one Modbus read,
 * checks the serial number's prefix, and caches the three integers in an EnumMap held only through
 * a weak reference, so the garbage collector or reset() can drop it and the next getter fetches
 * again. Every public getter goes through fetchDeviceInfo, which returns the cached map, fetches a
 * new one when connecting is allowed, or yields null; the getters turn null into an empty string
 * or null. Fetching runs inside a progress task and also records the formatted serial number in
 * the device identity.
 */
package de.telranix.pasw.device.umg96s.modbus;

import com.google.common.base.Joiner;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.deviceconnect.DeviceConnectUtils;
import de.telranix.pasw.device.impl.base.identity.DeviceIdentityUtils;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg96s.HardwareOptions;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * A service that returns the serial number, the firmware release and the hardware options. The values are fetched
 * and stored in a {@link WeakReference weak reference}. This reference is cleared by {@link #reset()}.
 *
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {

    /**
     * Keys of the cached map; the fetch puts all three before the map is returned, so a returned
     * map holds each key.
     */
    private enum ESystemInformation {
        SerialNumber, FirmwareRelease, HardwareOptions;
    }

    /**
     * Splits the decimal serial number into two four-digit halves and drives the prefix check; for
     * example 57001234 gives 5700 and 1234.
     */
    private static final int SERENUMRADIX = 10000;

    /**
     * Starts empty, so the first getter triggers a fetch; it is replaced after each successful
     * fetch and cleared by reset(), always while holding this object's monitor.
     */
    private WeakReference<Map<ESystemInformation, Integer>> m_Valuemap =
            new WeakReference<Map<ESystemInformation, Integer>>(null);

    /**
     * Creates a new system info service.
     *
     * @param device
     */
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
        Map<ESystemInformation, Integer> deviceInfoMap = fetchDeviceInfo();
        final String result;
        if (deviceInfoMap != null) {
            // The map always holds this key, so the unboxing cannot meet null.
            int serenum = deviceInfoMap.get(ESystemInformation.SerialNumber);
            result = getSerenumString(serenum);
        } else {
            // No connection to the device is allowed, so an empty string is returned.
            result = "";
        }
        return result;
    }

    @Override
    public String getFirmwareRelease() throws IOException {
        String result = "";
        Integer fwrelease = getFirmwareReleaseInteger();
        // The small epsilon keeps a release of exactly 1.20 on the plain branch despite float
        // rounding: 120 gives 1.2f, above 1.19999, and is shown as "1.200", while 119 gives 1.19
        // and takes the HTML branch with the two warning lines. A null release leaves the empty
        // string.
        if (fwrelease != null && fwrelease / 100f > 1.2 - 0.00001) {
            result = String.format(Locale.ENGLISH, "%.3f", fwrelease / 100f);
        } else if (fwrelease != null) {
            final StringBuilder sbuild = new StringBuilder("<html>");
            sbuild.append(String.format(Locale.ENGLISH, "%.3f", fwrelease / 100f));
            sbuild.append("<br>");
            sbuild.append(Bundle.UMG96S_DeviceInfo_WrongFirmware());
            sbuild.append("<br>");
            sbuild.append(Bundle.UMG96S_DeviceInfo_WrongFirmware2());
            result = sbuild.toString();
        }
        return result;
    }

    /**
     * Returns the raw release integer, a hundredfold of the displayed number, or null when nothing
     * is cached and connecting is not allowed.
     */
    public Integer getFirmwareReleaseInteger() throws IOException {
        Map<ESystemInformation, Integer> deviceInfoMap = fetchDeviceInfo();
        return (deviceInfoMap == null) ? null : deviceInfoMap.get(ESystemInformation.FirmwareRelease);
    }

    private Integer getHardwareOptionsInteger() throws IOException {
        Map<ESystemInformation, Integer> deviceInfoMap = fetchDeviceInfo();
        return (deviceInfoMap == null) ? null : deviceInfoMap.get(ESystemInformation.HardwareOptions);
    }

    /**
     * Null rather than an empty set signals that no data could be obtained.
     */
    public Set<HardwareOptions> getHardwareOptions() throws IOException {
        Integer hardwareoptions = getHardwareOptionsInteger();
        return (hardwareoptions == null) ? null : HardwareOptions.getOptionSet(hardwareoptions);
    }

    @Override
    public String getHardwareRelease() throws IOException {
        Map<ESystemInformation, Integer> deviceInfoMap = fetchDeviceInfo();
        final String result;
        if (deviceInfoMap == null) {
            result = "";
        } else {
            int hwversion = deviceInfoMap.get(ESystemInformation.HardwareOptions);

            // Options are joined with <br> after the <html> prefix; an empty option set gives just
            // "<html>".
            final StringBuilder sbuild = new StringBuilder("<html>");
            Set<HardwareOptions> hwoptions = HardwareOptions.getOptionSet(hwversion);
            List<String> hwOptionStrings = new ArrayList<String>(hwoptions.size());
            for (HardwareOptions hwoption : hwoptions) {
                hwOptionStrings.add(hwoption.toString());
            }
            sbuild.append(Joiner.on("<br>").join(hwOptionStrings));
            result = sbuild.toString();
        }
        return result;
    }

    /**
     * Fetches the information for this device if they are not already stored.
     * @return map with the fetched serialnumber, firmware release and hardware options or <code>null</code> if no
     *         connection is allowed
     * @throws IOException
     */
    private Map<ESystemInformation, Integer> fetchDeviceInfo() throws IOException {
        // The lock makes check-then-fetch atomic, so concurrent callers cause at most one device
        // read and reset() cannot clear the reference halfway.
        synchronized(this) {
            Map<ESystemInformation, Integer> tempMap = m_Valuemap.get();
            // The strong local reference keeps the map from being collected between the check and
            // the return. With an empty cache and no connection allowed, null is returned without
            // touching the device; a fetch that throws leaves the reference unchanged, so the next
            // call tries again.
            if (tempMap == null && DeviceConnectUtils.isConnectionAllowed(getDevice())) {
                tempMap = fetchInfo();
                m_Valuemap = new WeakReference<Map<ESystemInformation, Integer>>(tempMap);
            }
            return tempMap;
        }
    }

    /**
     * Fetches the information for this device.
     *
     * @return map with the fetched serialnumber, firmware release and hardware options.
     * @throws IOException
     */
    private Map<ESystemInformation, Integer> fetchInfo() throws IOException {
        Task task = new Task(Bundle.ModbusService_FetchDeviceInfo(), null);
        task.setToIndeterminate();
        task.setWorkload(1);
        // The task is submitted before the read so progress shows while it blocks; the finally
        // block marks the single work unit done even when the read throws.
        submitTask(task);
        task.setAction(Bundle.ModbusService_FetchDeviceInfo());
        try {
            return fetchInfoIntern();
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    /**
     * Fetches the information for this device.
     *
     * @return map with the fetched serialnumber, firmware release and hardware options.
     * @throws IOException
     */
    private Map<ESystemInformation, Integer> fetchInfoIntern() throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            // Eight bytes hold a 32-bit serial number at offset 0 and two 16-bit words at offsets
            // 4 and 6; a new buffer is big-endian and the absolute getters ignore its position.
            ByteBuffer bbBuffer = ByteBuffer.allocateDirect(8);
            modbusService.readData((short) 911, bbBuffer, null);
            final Map<ESystemInformation, Integer> mMap = new EnumMap<ESystemInformation, Integer>(
                    ESystemInformation.class);

            int serenum = bbBuffer.getInt(0);
            mMap.put(ESystemInformation.SerialNumber, serenum);
            // Dividing by 10000 and then by 100 keeps the leading digits: 57001234 gives 57 and
            // passes; any other prefix throws before the release and options are read or the
            // serial number is recorded.
            if (serenum / SERENUMRADIX / 100 != 57) {
                throw new WrongSerialNumberException(getSerenumString(serenum));

            }
            // getShort is signed, so word values above 32767 become negative ints.
            int fwrelease = bbBuffer.getShort(4);
            mMap.put(ESystemInformation.FirmwareRelease, fwrelease);
            int hwversion = bbBuffer.getShort(6);
            mMap.put(ESystemInformation.HardwareOptions, hwversion);

            storeDeviceSerialNumber(mMap);
            return mMap;
        } finally {
            // The Modbus service is closed on every path, including the wrong-serial exception.
            modbusService.closeService();
        }
    }

    private void storeDeviceSerialNumber(Map<ESystemInformation, Integer> mMap) {
        Integer serialNum = mMap.get(ESystemInformation.SerialNumber);
        final String snString = getSerenumString(serialNum);
        DeviceIdentityUtils.storeDeviceSerialNumber(getDevice(), snString);
    }

    private String getSerenumString(int serenum) {
        // Halves shorter than four digits are zero-padded, so 1234 becomes "0000-1234" and
        // 57001234 becomes "5700-1234".
        return String.format("%04d-%04d", serenum / SERENUMRADIX, serenum % SERENUMRADIX);
    }

    @Override
    public void reset() {
        synchronized(this) {
            m_Valuemap.clear();
        }
    }
}
