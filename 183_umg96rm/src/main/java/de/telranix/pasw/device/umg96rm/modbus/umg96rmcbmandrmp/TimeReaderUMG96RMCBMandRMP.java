/*
 * Reads the device clock as an unsigned 32-bit number from Modbus register 20001 and compares it
 * with the PC clock. The IDevice method gets the Modbus service, hands it to the static reader and
 * closes it afterwards. The static methods leave the service open, so their caller must close it.
 */
package de.telranix.pasw.device.umg96rm.modbus.umg96rmcbmandrmp;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.ITimeReader;

import java.io.IOException;
import java.nio.ByteBuffer;

public class TimeReaderUMG96RMCBMandRMP implements ITimeReader {

    private static final int MODBUSREG_READ_SYSTIME = 20001;

    private static final long MILLISECS_PER_SEC = 1000;

    @Override
    public long readDeviceTime(IDevice device) throws IOException {
        IModbusService modbusService = device.getService(IModbusService.class);
        try {
            return readDeviceTime(modbusService);
        }
        finally {
            // Runs even when the read throws, so the service is closed on every path.
            modbusService.closeService();
        }
    }

    public static long readDeviceTime(IModbusService modbusService) throws IOException {
        ByteBuffer inBuffer = ByteBuffer.allocate(4);
        inBuffer.clear();
        inBuffer.limit(4);
        modbusService.readData((short)MODBUSREG_READ_SYSTIME, inBuffer, null);
        // The absolute getInt(0) reads the four bytes big-endian, whatever position readData
        // leaves behind.
        return convertIntToUnsignedLong(inBuffer.getInt(0));
    }

    private static long convertIntToUnsignedLong(int intValue) {
        // Masking to the low 32 bits stops sign extension, e.g. a raw int of -1 becomes 4294967295
        // rather than a negative long.
        return ((long) intValue) & 0xFFFF_FFFFL;
    }

    public static long readTimeDiff(IModbusService modbusService) throws IOException {
        long devicetime = readDeviceTime(modbusService);
        long pctime = System.currentTimeMillis() / MILLISECS_PER_SEC;
        // PC milliseconds are cut down to whole seconds, e.g. 999500 ms gives 999, so register
        // 1000 yields a difference of 1.
        return devicetime - pctime;
    }
}
