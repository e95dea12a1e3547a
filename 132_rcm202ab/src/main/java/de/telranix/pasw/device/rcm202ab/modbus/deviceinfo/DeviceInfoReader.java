/*
 * Reads identity and status data from an RCM202AB over Modbus and packs it into an immutable
 * device-info value. The device overload gets the Modbus service, hands it to the service
 * overload, and closes the service afterwards. The service overload makes three block reads
 * through one reused buffer. It decodes them big-endian into the serial number, the firmware and
 * hardware versions, and the last and next check dates.
 */
package de.telranix.pasw.device.rcm202ab.modbus.deviceinfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.rcm202ab.firmwarerelease.FirmwareReleaseTools;
import de.telranix.pasw.device.rcm202ab.modbus.tools.DeviceToolsRCM202AB;

import java.io.IOException;
import java.nio.ByteBuffer;

public class DeviceInfoReader {

    /**
     * The service is closed in finally, so it is released even when one of the reads throws.
     */
    public static IDeviceInfo readDeviceInfo(IDevice device) throws IOException {
        IModbusService modbusService = device.getService(IModbusService.class);
        try {
            return readDeviceInfo(modbusService);
        } finally {
            modbusService.closeService();
        }
    }

    public static IDeviceInfo readDeviceInfo(IModbusService modbusService) throws IOException {
        ByteBuffer bbuffer = ByteBuffer.allocate(50);
        bbuffer.clear();
        // clear followed by limit leaves exactly the bytes of the next block as remaining space,
        // here 8 for the serial number and two version words.
        bbuffer.limit(8);
        modbusService.readData((short) 911, bbuffer, null);
        int serenum = bbuffer.getInt();
        short vTyp = bbuffer.getShort();// get vTyp
        short hwVersion = bbuffer.getShort();// hWersion
        bbuffer.clear();
        bbuffer.limit(4);
        modbusService.readData((short) 4100, bbuffer, null);
        int fwversion = bbuffer.getInt();
        // Each byte of the 32-bit word is one version part, so 0x01020304 gives major 1, minor 2,
        // patch 3 and build 4.
        int fwVersionMajor = (fwversion >> 24) & 0xFF;
        int fwVersionMinor = (fwversion >> 16) & 0xFF;        
        int fwVersionPatch = (fwversion >> 8) & 0xFF;
        int fwVersionBuild = fwversion & 0xFF;
        bbuffer.clear();
        bbuffer.limit(6);
        modbusService.readData((short) 3700, bbuffer, null);
        int lastTimeStampOfRcmCheck = bbuffer.getInt();
        // The short is sign-extended to int before it is used as the check interval.
        int rcmCheckTimeInterval = bbuffer.getShort();
        // The hardware version is split into its high and low byte, so 0x0102 becomes "1.2". The
        // next check date is the last check timestamp shifted by the interval.
        return DeviceInfo.builder()
                         .serenum(String.format("%d", serenum))
                         .firmwareVersionMajor(fwVersionMajor)
                         .firmwareVersionMinor(fwVersionMinor)
                         .firmwareVersionPatch(fwVersionPatch)
                         .firmwareVersionBuild(fwVersionBuild)
                         .firmwareVersionString(FirmwareReleaseTools.buildFWReleaseString(fwVersionMajor, fwVersionMinor, fwVersionPatch, fwVersionBuild))
                         .hWVersion(String.format("%d.%d", (hwVersion >> 8) & 0xFF, hwVersion & 0xFF))                                                  
                         .lastTestDeviceTimeStamp(DeviceToolsRCM202AB.ConvertTimeStamp2Date(lastTimeStampOfRcmCheck, 0))                          
                         .nextTestDeviceTimeStamp(DeviceToolsRCM202AB.ConvertTimeStamp2Date(lastTimeStampOfRcmCheck, rcmCheckTimeInterval)).build();
    }
}
