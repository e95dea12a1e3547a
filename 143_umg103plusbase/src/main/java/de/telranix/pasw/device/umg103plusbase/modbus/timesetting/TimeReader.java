package de.telranix.pasw.device.umg103plusbase.modbus.timesetting;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Reads the system time of the device.
 */
public final class TimeReader {

    /**
     * Two 16-bit registers from 100 hold the device time as one 32-bit value in seconds since the
     * epoch.
     */
    static final int MODBUSREG_SYSTIME = 100;

    private TimeReader() {
    }

    /**
     * Reads the device time.
     *
     * @param modbusService the Modbus service of the device
     * @return the device time in seconds since the epoch
     * @throws IOException if the time could not be read
     */
    public static long readDeviceTime(IModbusService modbusService) throws IOException {
        ByteBuffer inBuffer = ByteBuffer.allocate(4);
        inBuffer.clear();
        inBuffer.limit(4);
        modbusService.readData((short) MODBUSREG_SYSTIME, inBuffer, null);
        // The register pair holds an unsigned 32-bit value.
        return inBuffer.getInt(0) & 0xFFFFFFFFL;
    }

    /**
     * Reads the difference between the device time and the PC time, which is taken right after
     * the device time.
     *
     * @param modbusService the Modbus service of the device
     * @return the difference in seconds, positive when the device clock is ahead
     * @throws IOException if the time could not be read
     */
    public static long readTimeDiff(IModbusService modbusService) throws IOException {
        long deviceTime = readDeviceTime(modbusService);
        long pcTime = System.currentTimeMillis() / 1000;
        return deviceTime - pcTime;
    }
}
