/*
 * Writes the device clock over Modbus, sending the local time plus a caller-supplied offset as
 * whole seconds. Each attempt reads the clock again, rounds it to the nearest second and sends a
 * 4-byte value. An IOException is retried, up to four attempts in all. After the fourth failure it
 * is logged and rethrown. The Modbus service is closed whether the write succeeds or fails.
 */
package de.telranix.pasw.device.umg96rm.modules.module1;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.ITimeSetter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Time synchronization specific part for UMG96RMP
 */
public class TimeSetterUMG96RMP implements ITimeSetter {

    @Override
    public void setTime(IDevice device, long timeoffset) throws IOException {
        IModbusService modbusService = device.getService(IModbusService.class);
        try {
            int retry = 0;
            boolean ok = false;
            ByteBuffer outbuffer = ByteBuffer.allocate(20);
            while (!ok) {
                try {
                    // Recomputed on every attempt so a retried write still carries the current
                    // time rather than the time of the first try.
                    long mytime = System.currentTimeMillis() + timeoffset;
                    int myTimeSec = (int) (mytime / 1000);//take care for rounding
                    int myTimeMsec = (int) (mytime % 1000);
                    // Rounds to the nearest second: 1700000000750 ms gives 1700000000 s and 750
                    // ms, so 1700000001 is sent; exactly 500 ms is not rounded up.
                    if (myTimeMsec > 500) {
                        ++myTimeSec;//rounding
                    }
                    outbuffer.clear();
                    outbuffer.putInt(myTimeSec);
                    // Limits the buffer to the 4 bytes just written, so only the seconds value is
                    // sent out of the 20 allocated.
                    outbuffer.flip();
                    modbusService.sendData((short) 0x4E23, outbuffer, 0x1);
                    ok = true;
                } catch (IOException ioexc) {
                    ++retry;
                    // The first three failures only increment the counter and loop again; the
                    // fourth makes retry 4 and ends the loop by rethrowing.
                    if (retry > 3) {
                        Logger.getLogger(TimeSetterUMG96RMP.class.getName()).log(Level.SEVERE, "Sending time update failed", ioexc);
                        throw ioexc;
                    }
                }
            }
        } finally {
            modbusService.closeService();
        }
    }
}
