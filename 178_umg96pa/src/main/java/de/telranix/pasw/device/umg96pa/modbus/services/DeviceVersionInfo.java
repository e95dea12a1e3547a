/*
 * Reads a device's serial number and its bootloader, firmware and hardware release numbers through
 * the device's Modbus service, and keeps them in OptionalInt fields that the getters return. The
 * getters give empty values until readDeviceInfo has run, and each run clears the old values
 * first. The serial number is checked before any release register is read, so a device that fails
 * the check leaves every field empty.
 */
package de.telranix.pasw.device.umg96pa.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.OptionalInt;
import java.util.Set;

public class DeviceVersionInfo {
    private final IDevice m_Device;
    private OptionalInt m_Serenum = OptionalInt.empty();
    private OptionalInt m_FWRelease = OptionalInt.empty();
    private OptionalInt m_BLRelease = OptionalInt.empty();
    private OptionalInt m_HWRelease = OptionalInt.empty();
    private static final int SERENUMRADIX                 = 10000;
    private static final int SERENUM_RADIX_FIRSTPART      = 100;   // Radix for First Part of SerenNum
    private static final Set<Integer> VALIDSERENUM = Collections.singleton(43); // only UMG96PA

    public DeviceVersionInfo(final IDevice dev) {
        m_Device = dev;
    }

    private void clearInfo() {
        m_Serenum = OptionalInt.empty();
        m_FWRelease = OptionalInt.empty();
        m_HWRelease = OptionalInt.empty();
        m_BLRelease = OptionalInt.empty();
    }

    /**
     * The Modbus service is closed in finally, so it is released whether the read succeeds or
     * throws. If a release read fails after the serial number was stored, the serial number stays
     * set while the release fields stay empty.
     */
    public void readDeviceInfo() throws IOException {
        clearInfo();
        final IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
            readDeviceInfo(modbusService);
        } finally {
            modbusService.closeService();
        }
    }

    private void readDeviceInfo(IModbusService modbusService) throws IOException {
        ByteBuffer bbuffer = ByteBuffer.allocate(200);
        // serialnumber
        bbuffer.limit(4);   //read 4 Bytes for int32 data
        modbusService.readData((short) 911, bbuffer, null);
        int sereNum = bbuffer.getInt(0);
        // A serial number passes when its integer quotient by 10000 and then by 100 is in
        // VALIDSERENUM, or when isDeviceInBootload matches it. For example, 43001234 / 10000 =
        // 4300, and 4300 / 100 = 43, so it passes.
        if (!(VALIDSERENUM.contains(sereNum/SERENUMRADIX/SERENUM_RADIX_FIRSTPART)) && !isDeviceInBootload(sereNum)) {
            throw new WrongSerialNumberException(getSerialNumberString(sereNum));
        }
        m_Serenum = OptionalInt.of(sereNum);
        // release bootloader and main program
        bbuffer.clear();
        bbuffer.limit(4);   //read 4 Bytes (2 x uint16)
        modbusService.readData((short) 20003, bbuffer, null);
        // getShort is relative and moves the position by two bytes. The first call therefore takes
        // bytes 0–1 as the bootloader release and the second takes bytes 2–3 as the firmware
        // release, and swapping these lines would swap the two values.
        m_BLRelease = fetchShortFromBuffer(bbuffer);
        m_FWRelease = fetchShortFromBuffer(bbuffer);
        // Hardware release
        bbuffer.clear();
        bbuffer.limit(2);   //read 2 Bytes for short (uint16)
        modbusService.readData((short) 20037, bbuffer, null);
        m_HWRelease = fetchShortFromBuffer(bbuffer);
    }

    private OptionalInt fetchShortFromBuffer(final ByteBuffer bBuffer) {
        // Masking with 0xFFFF reads the short as unsigned, so the bytes 0xFFFF give 65535 instead
        // of -1.
        return OptionalInt.of(bBuffer.getShort() & 0xFFFF); //unsigned short
    }

    public OptionalInt getFWRelease() {
        return m_FWRelease;
    }

    public OptionalInt getBLRelease() {
        return m_BLRelease;
    }

    public OptionalInt getHWRelease() {
        return m_HWRelease;
    }

    public OptionalInt getSerenum() {
        return m_Serenum;
    }

    /**
     * Splits the number before its last four digits: 43001234 gives "4300-1234".
     */
    public static String getSerialNumberString(final int serenum) {
        return String.format("%04d-%04d", (serenum / SERENUMRADIX), (serenum % SERENUMRADIX));
    }

    private static boolean isDeviceInBootload(final int serenum) {
        return (serenum == 170000000);
    }
}
