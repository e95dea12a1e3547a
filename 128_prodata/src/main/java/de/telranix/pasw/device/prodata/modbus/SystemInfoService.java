/*
 * Reads serial number, firmware release and hardware options from a Modbus device in one block
 * read and caches the decoded strings behind a weak reference. Each public getter goes through
 * fetchDeviceInfo, which reuses the cached map or calls fetchInfo. fetchInfo wraps the read in a
 * progress task, and fetchInfoIntern decodes the buffer, caches the map and hands the serial
 * number to the identity service. reset drops the cache so the next getter reads the device again.
 */
package de.telranix.pasw.device.prodata.modbus;

import com.google.common.base.Joiner;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SystemInfoService extends BaseService implements ISystemInfoService {
    private enum ESystemInformation {
        SerialNumber,
        FirmwareRelease,
        HardwareOptions
    }

    /**
     * Weakly held, so garbage collection can also clear it, which triggers a new device read.
     */
    private WeakReference<Map<ESystemInformation,String>> m_Valuemap = new WeakReference<>(null);

    public SystemInfoService(IDevice device) {
        super(device);
    }

    @Override
    public String getSerialNumber() throws IOException {
        Map<ESystemInformation,String> deviceInfoMap = fetchDeviceInfo();
        return (deviceInfoMap == null) ? "" : deviceInfoMap.get(ESystemInformation.SerialNumber);
    }

    public String getFirmwareRelease() throws IOException {
        Map<ESystemInformation,String> deviceInfoMap = fetchDeviceInfo();
        return (deviceInfoMap == null) ? "" : deviceInfoMap.get(ESystemInformation.FirmwareRelease);
    }

    public String getHardwareRelease() throws IOException {
        Map<ESystemInformation,String> deviceInfoMap = fetchDeviceInfo();
        return (deviceInfoMap == null) ? "" : deviceInfoMap.get(ESystemInformation.HardwareOptions);
    }

    private Map<ESystemInformation, String> fetchDeviceInfo() throws IOException {
        Map<ESystemInformation, String> deviceInfoMap = m_Valuemap.get();
        if (deviceInfoMap == null) {
            deviceInfoMap = fetchInfo();
        }
        return deviceInfoMap;
    }

    private Map<ESystemInformation, String> fetchInfo() throws IOException {
        Task task = new Task(Bundle.ModbusService_FetchDeviceInfo(), null);
        task.setToIndeterminate();
        task.setWorkload(1);
        submitTask(task);
        task.setAction(Bundle.ModbusService_FetchDeviceInfo());
        try {
            return fetchInfoIntern();
        } finally {
            task.setWorkDone(task.getWorkload());
        }
    }

    private Map<ESystemInformation, String> fetchInfoIntern() throws IOException {
        IModbusService modbusService = getDevice().getService(IModbusService.class);
        try {
            ByteBuffer bbBuffer = ByteBuffer.allocate(200);
            // Every offset decoded below, the highest being byte 95, lies inside this 116-byte
            // limit.
            bbBuffer.limit(116);
            modbusService.readData((short) 0x1800, bbBuffer, null);

            Map<ESystemInformation, String> mMap = new EnumMap<>(ESystemInformation.class);
            // The serial number is decoded first, so a WrongSerialNumberException ends the read
            // before anything is cached or passed to the identity service.
            decodeSerialNumber(bbBuffer, mMap);
            // Unsigned 16-bit word at byte 6 shown as decimal text, so a raw value of 0x0102
            // becomes "258".
            int fwrelease = (bbBuffer.getShort(6) & 0xffff);
            mMap.put(ESystemInformation.FirmwareRelease,Integer.toString(fwrelease));
            decodeDeviceOptions(bbBuffer, mMap);
            // The map is cached before the serial number is stored; closeService in finally runs
            // whether decoding succeeds or throws.
            m_Valuemap = new WeakReference<> (mMap);
            storeDeviceSerialNumber(mMap);
            return mMap;
        } finally {
            modbusService.closeService();
        }
    }

    private void decodeSerialNumber(ByteBuffer bbBuffer, Map<ESystemInformation, String> mMap) throws WrongSerialNumberException {
        // The two unsigned 16-bit words at bytes 2 and 4 form the serial number, so 1305 and 42
        // give "1305-0042".
        int serenum1 = (bbBuffer.getShort(2) & 0xffff);
        int serenum2 = (bbBuffer.getShort(4) & 0xffff);
        String serenumstring = getSerialNumberString(serenum1, serenum2);
        mMap.put(ESystemInformation.SerialNumber,serenumstring);
        // Only a first part from 1300 to 1399 passes, because integer division by 100 must give
        // 13; 1299 gives 12 and throws.
        if ((serenum1 / 100) != 13) {
            throw new WrongSerialNumberException(serenumstring);
        }
    }

    private void decodeDeviceOptions(ByteBuffer bbBuffer, Map<ESystemInformation, String> mMap) {
        // The unsigned 32-bit value at byte 12 minus the fixed base 0x00020000 is the size in
        // bytes; 0x00040000 leaves 131072, which is shown as 128 kBytes.
        long ramend = (bbBuffer.getInt(12) & 0xffffffffL);
        int ramsize = (int)(ramend - 0x00020000);

        // Byte 88 controls the id line: only a value of 0 adds bytes 90 to 95 as two-digit hex.
        int lonfail = (bbBuffer.get(88) & 0xff);
        int lonid1  = (bbBuffer.get(90) & 0xff);
        int lonid2  = (bbBuffer.get(91) & 0xff);
        int lonid3  = (bbBuffer.get(92) & 0xff);
        int lonid4  = (bbBuffer.get(93) & 0xff);
        int lonid5  = (bbBuffer.get(94) & 0xff);
        int lonid6  = (bbBuffer.get(95) & 0xff);

        List<String> optionstring = new ArrayList<>(3);
        // The leading empty entry makes the joined text start with "<br>", e.g. "<br>Ramsize : 128
        // kBytes<br>Lon-Id : 01 02 03 04 05 06".
        optionstring.add("");
        optionstring.add(String.format("%s : %d %s", 
                                            "Ramsize", 
                                            ramsize / 1024,
                                            "kBytes" ) );

        if ( lonfail == 0 ) {
            optionstring.add(String.format("Lon-Id : %02x %02x %02x %02x %02x %02x",
                                            lonid1 & 0xff,
                                            lonid2 & 0xff,
                                            lonid3 & 0xff,
                                            lonid4 & 0xff,
                                            lonid5 & 0xff,
                                            lonid6 & 0xff ) );
        }

        if ( ! optionstring.isEmpty() ) {
            mMap.put(ESystemInformation.HardwareOptions, Joiner.on("<br>").join( optionstring ) );
        }               
    }

    private void storeDeviceSerialNumber( Map<ESystemInformation, String> infoMap ) {
        // if there is an identity service available store serial number 
        IIdentityService identSrvc = getDevice().getService(IIdentityService.class) ;
        // Devices without an identity service skip storing the serial number.
        if (identSrvc != null ) {
            String snString = infoMap.get(ESystemInformation.SerialNumber);
            if (snString != null) {
                identSrvc.setSerialNumber(snString);
            }
            
        }
    }

    private String getSerialNumberString(int sereNum1, int sereNum2) {
        return String.format("%04d-%04d", sereNum1, sereNum2);
    }

    @Override
    public void reset() {
        // Clears only the weak reference; the next getter reads the device again through
        // fetchInfo.
        m_Valuemap.clear();
        return;
    }

}
