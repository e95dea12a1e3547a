/*
 * Reads sys/info.txt from the device once and caches its key=value entries in a map keyed by
 * SystemInformation. The three getters call fetchInfo only when the cache is empty and then look
 * up their key. fetchInfo checks the serial number and the firmware against the device information
 * and caches the map only if both checks pass. The cache is held by a WeakReference, so the
 * garbage collector may drop it and the next getter then reads the file again; reset drops it on
 * purpose.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.ISystemInfoService;
import de.telranix.pasw.device.services.WrongFirmwareException;
import de.telranix.pasw.device.services.WrongSerialNumberException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Bietet den Zugriff auf die Seriennummer
 * 
 */
public class SystemInfoService extends BaseService implements ISystemInfoService {

    private static final String SYSTEM_INFO = '/' + "sys/info.txt";
    /**
     * The reference starts with a null referent so that get() can be called before the first
     * fetch.
     */
    private WeakReference<Map<SystemInformation, String>> m_Valuemap = new WeakReference<>(null);

    public SystemInfoService(IDevice device) {
        super(device);
    }

    @Override
    public String getSerialNumber() throws IOException, WrongSerialNumberException {
        String result = "";
        
        if (m_Valuemap.get() == null) {
            fetchInfo();
        }
        // Checked again because the weak reference can be cleared between the fetch and this line,
        // in which case "" is returned. A key missing from the file gives null.
        if (m_Valuemap.get() != null) {
            result = m_Valuemap.get().get(SystemInformation.SerialNumber);
        }
        
        return result;
    }

    @Override
    public String getFirmwareRelease() throws IOException, WrongSerialNumberException {
        String result = "";

        if (m_Valuemap.get() == null) {
            fetchInfo();
        }
        if (m_Valuemap.get() != null) {
            result = m_Valuemap.get().get(SystemInformation.FirmwareRelease);
        }

        return result;
    }

    @Override
    public String getHardwareRelease() throws IOException, WrongSerialNumberException {
        String result = "";

        if (m_Valuemap.get() == null) {
            fetchInfo();
        }
        if (m_Valuemap.get() != null) {
            result = m_Valuemap.get().get(SystemInformation.HardwareIndex);
        }
        
        return result;
    }

    private void fetchInfo() throws IOException, WrongSerialNumberException {
        Task task = new Task(ResourceTool.getResource("FileService.FetchDeviceInfo"), null);

        // One unit of work, which the finally block marks done whether or not the read succeeds.
        task.setWorkload(1);
        task.setWorkDone(0);
        submitTask(task);

        task.setAction(ResourceTool.getResource("FileService.FetchDeviceInfo"));

        IFileService fileService = getDevice().getService(IFileService.class);

        try {
            String release = "";
            String date = "";
            // The device information must be an IJasicDeviceInformation, otherwise this cast
            // throws ClassCastException.
            IJasicDeviceInformation deviceInformation = (IJasicDeviceInformation) getDevice().getDeviceInformation();
            FileInformation info = fileService.getFileInformation(SYSTEM_INFO);
            if (info == null) {
                throw new IOException(ResourceTool.getResource("FileService.FileNotFoundOnDevice") + " (" + SYSTEM_INFO + ')');
            } else {

                BufferedReader reader = new BufferedReader(new InputStreamReader(fileService.getFileStream(SYSTEM_INFO), IJasicDeviceInformation.DEVICE_CHARSET));
                // The buffer is presized from the reported file size, which is cast to int.
                StringBuilder strBuffer = new StringBuilder((int) (info.getSize()));
                String zeile = null;
                while ((zeile = reader.readLine()) != null) {
                    strBuffer.append(zeile);
                    // Lines are rejoined with '\n' so the MULTILINE patterns below can anchor ^
                    // and $ at every line.
                    strBuffer.append('\n');
                }
                reader.close();
                
                Map<SystemInformation, String> tmpmap = new HashMap<>();
                
                // The key is matched case-insensitively, with optional spaces around '='. The
                // value is the run of non-control characters up to the end of the line. Because
                // spaces are not control characters, "serialnumber = A12 " captures "A12 " with
                // its trailing space.
                Pattern SerialPattern = Pattern.compile(String.format("^\\s*%s\\s*=\\s*([^\\p{Cntrl}]*)\\s*$", "SerialNumber"), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                Matcher matcher = SerialPattern.matcher(strBuffer);
                String serialNumber = null;
                // When the key appears several times, the last line wins.
                while (matcher.find()) {
                    serialNumber = matcher.group(1);
                    tmpmap.put(SystemInformation.SerialNumber, serialNumber);
                }
                // If no SerialNumber line exists, checkSerialNumber receives null. A failed check
                // throws before anything is cached.
                if (!deviceInformation.checkSerialNumber(tmpmap.get(SystemInformation.SerialNumber))) {
                    throw new WrongSerialNumberException(tmpmap.get(SystemInformation.SerialNumber));
                }
                
                Pattern DevicePattern = Pattern.compile(String.format("^\\s*%s\\s*=\\s*([^\\p{Cntrl}]*)\\s*$", "Release"), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                matcher = DevicePattern.matcher(strBuffer);
                while (matcher.find()) {
                    release = matcher.group(1);
                }
                Pattern DatePattern = Pattern.compile(String.format("^\\s*%s\\s*=\\s*([^\\p{Cntrl}]*)\\s*$", "Date"), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                matcher = DatePattern.matcher(strBuffer);
                while (matcher.find()) {
                    date = matcher.group(1);
                }

                // HardwareIndex values come first, followed by Option values with one trailing ';'
                // removed. All are joined with "<br>", so HardwareIndex=3 and Option=A; give
                // "3<br>A".
                List<String> hardwareIndex = new ArrayList<String>();
                Pattern HardwarePattern = Pattern.compile(String.format("^\\s*%s\\s*=\\s*([^\\p{Cntrl}]*)\\s*$", "HardwareIndex"), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                matcher = HardwarePattern.matcher(strBuffer);
                while (matcher.find()) {
                    hardwareIndex.add(matcher.group(1));
                }
                Pattern OptionPattern = Pattern.compile(String.format("^\\s*%s\\s*=\\s*([^\\p{Cntrl}]*)\\s*$", "Option"), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                matcher = OptionPattern.matcher(strBuffer);
                while (matcher.find()) {
                    String hardwareData = matcher.group(1).trim();
                    if (hardwareData.endsWith(";")) {
                        hardwareData = hardwareData.substring(0, hardwareData.length() - 1);
                    }
                    hardwareIndex.add(hardwareData);
                }

                // With neither key present, no HardwareIndex entry is stored and
                // getHardwareRelease returns null.
                if (!hardwareIndex.isEmpty()) {
                    StringBuilder strbldr = new StringBuilder(hardwareIndex.get(0));
                    for (int i = 1; i < hardwareIndex.size(); i++) {
                        strbldr.append("<br>");
                        strbldr.append(hardwareIndex.get(i));
                    }
                    tmpmap.put(SystemInformation.HardwareIndex, strbldr.toString());
                }
                
                Pattern FlashsizePattern = Pattern.compile(String.format("^\\s*%s\\s*=\\s*([^\\p{Cntrl}]*)\\s*$", "FlashSize"), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                matcher = FlashsizePattern.matcher(strBuffer);
                while (matcher.find()) {
                    String flashsize = matcher.group(1);
                    tmpmap.put(SystemInformation.Flashsize, flashsize);
                }
                Pattern FlashchipPattern = Pattern.compile(String.format("^\\s*%s\\s*=\\s*([^\\p{Cntrl}]*)\\s*$", "FlashChip"), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                matcher = FlashchipPattern.matcher(strBuffer);
                while (matcher.find()) {
                    String flashchip = matcher.group(1);
                    tmpmap.put(SystemInformation.Flashchip, flashchip);
                }

                Pattern macPattern = Pattern.compile(String.format("^\\s*%s\\s*=\\s*([^\\p{Cntrl}]*)\\s*$", "MAC"), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                matcher = macPattern.matcher(strBuffer);
                while (matcher.find()) {
                    String mac = matcher.group(1);
                    tmpmap.put(SystemInformation.MAC, mac);
                }
                
                Pattern namePattern = Pattern.compile(String.format("^\\s*%s\\s*=\\s*([^\\p{Cntrl}]*)\\s*$", "Name"), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
                matcher = namePattern.matcher(strBuffer);
                while (matcher.find()) {
                    String name = matcher.group(1);
                    tmpmap.put(SystemInformation.Name, name);
                    
                    // Every Name line also passes its value to the identity service, when the
                    // device offers one.
                    IIdentityService identityService = getDevice().getService(IIdentityService.class);
                    if (identityService != null) {
                        identityService.setName(name);
                    }
                }
                
                // Release and date are joined with a space, so Release=R1 and Date=D1 give "R1
                // D1". If both are missing, the value is a single space.
                String fwrel = String.format("%s %s", release, date);
                tmpmap.put(SystemInformation.FirmwareRelease, fwrel);
                // A failed firmware check throws before the map is cached, so the next getter
                // reads the file again.
                if (!deviceInformation.checkFirmware(release, date)) {
                    throw new WrongFirmwareException(tmpmap.get(SystemInformation.FirmwareRelease), 
                            deviceInformation.getRequiredFirmware());
                }
                
                // Reached only after both checks pass.
                m_Valuemap = new WeakReference<Map<SystemInformation, String>>(tmpmap);
            }
        } finally {
            task.setWorkDone(task.getWorkload());
            // The file service is closed on every path, including the exceptions above.
            fileService.closeService();
        }

    }
    
    @Override
    public void reset() {
        // Clears the referent so the next getter fetches the file again.
        m_Valuemap.clear();
    }
    
    /**
     * Keys of the cached map. Flashsize, Flashchip, MAC and Name are stored but have no getter in
     * this class.
     */
    enum SystemInformation {
        SerialNumber,
        FirmwareRelease,
        HardwareIndex,
        Flashsize,
        Flashchip,
        MAC,
        Name;
    }
}
