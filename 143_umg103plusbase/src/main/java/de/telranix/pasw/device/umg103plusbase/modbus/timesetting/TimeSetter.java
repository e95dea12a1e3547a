package de.telranix.pasw.device.umg103plusbase.modbus.timesetting;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sets the system time of the device to the PC time plus an offset.
 */
public class TimeSetter {

    private static final int MSEC_PER_SEC = 1000;
    private static final int MAX_RETRIES = 3;

    private static final Logger LOG = Logger.getLogger(TimeSetter.class.getName());

    /**
     * Writes the PC time plus the given offset, rounded to the nearest second, to the device. A
     * failed write is tried again up to three times.
     *
     * @param modbusService the Modbus service of the device
     * @param timeOffsetMilliSecs offset in milliseconds added to the PC time
     * @throws IOException if the time could not be written
     */
    public void setTime(IModbusService modbusService, long timeOffsetMilliSecs) throws IOException {
        int retry = 0;
        boolean ok = false;
        ByteBuffer outbuffer = ByteBuffer.allocate(20);
        while (!ok) {
            try {
                // Computed again on every attempt, so a retry does not send an aged time.
                outbuffer.clear();
                outbuffer.putInt(toDeviceSeconds(System.currentTimeMillis() + timeOffsetMilliSecs));
                outbuffer.flip();
                modbusService.sendData((short) TimeReader.MODBUSREG_SYSTIME, outbuffer, Integer.valueOf(1));
                ok = true;
            } catch (IOException ioexc) {
                retry++;
                if (retry > MAX_RETRIES) {
                    LOG.log(Level.SEVERE, "Sending time update failed", ioexc);
                    throw new IOException(Bundle.Device_TimeSetError(), ioexc);
                }
            }
        }
    }

    /**
     * Rounds a time in milliseconds to the nearest second; exactly 500 ms rounds down.
     */
    static int toDeviceSeconds(long timeMilliSecs) {
        int timeSec = (int) (timeMilliSecs / MSEC_PER_SEC);
        int timeMsec = (int) (timeMilliSecs % MSEC_PER_SEC);
        return timeMsec > MSEC_PER_SEC / 2 ? timeSec + 1 : timeSec;
    }
}
