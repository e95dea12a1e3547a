/*
 * Reads the device clock from Modbus register 20002 as an unsigned 32-bit number and measures its
 * offset from the PC clock. The IDevice method opens the Modbus service and always closes it,
 * while the static methods leave closing to their caller.
 */
package de.telranix.pasw.device.umg96rm.modbus.umg96rme;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.ITimeReader;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TimeReaderUMG96RME implements ITimeReader {

    private static final int MODBUSREG_READ_SYSTIME = 20002;

    @Override
    public long readDeviceTime(IDevice device) throws IOException {
        IModbusService modbusService = device.getService(IModbusService.class);
        try {
            return readDeviceTime(modbusService);
        }
        finally {
            modbusService.closeService();
        }
    }

    public static long readDeviceTime(IModbusService modbusService) throws IOException {
        ByteBuffer inBuffer = ByteBuffer.allocate(4);
        inBuffer.clear();
        // A 4-byte window takes two 16-bit Modbus registers, which getInt(0) then reads
        // big-endian.
        inBuffer.limit(4);
        modbusService.readData((short)MODBUSREG_READ_SYSTIME, inBuffer, null);
        return convertIntToUnsignedLong(inBuffer.getInt(0));
    }

    private static long convertIntToUnsignedLong(int intValue) {
        // Drops sign extension, so values of 2^31 and above come out positive.
        return ((long) intValue) & 0xFFFF_FFFFL;
    }

    public static long readTimeDiff(IModbusService modbusService) throws IOException {
        long devicetime = readDeviceTime(modbusService);
        long pctime = System.currentTimeMillis() / 1000;
        // Integer division truncates, so the difference is in whole seconds, positive when the
        // device clock is ahead.
        return devicetime - pctime;
    }
}
