/*
 * Writes the device clock as whole seconds, taken from local system time plus a caller-supplied
 * millisecond offset. It retries failed sends and closes the Modbus service in every case.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rm.servicesdeclaration.ITimeSetter;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeSetterUMG96RME implements ITimeSetter {

    @Override
    public void setTime(IDevice aDevice, long aTimeoffset) throws IOException {
        IModbusService modbusService = aDevice.getService(IModbusService.class);
        try {

            int retry = 0;
            boolean ok = false;
            ByteBuffer outbuffer = ByteBuffer.allocate(20);

            // Update Time
            while (!ok) {
                try {
                    // Time is recomputed on each attempt, so a retry sends the current moment.
                    // Milliseconds are rounded to the nearest second: 12,750 ms gives 12 s and 750
                    // ms, so 13 is sent, while exactly 500 ms stays at 12.
                    long mytime = System.currentTimeMillis() + aTimeoffset;
                    int myTimeSec = (int) (mytime / 1000);
                    int myTimeMsec = (int) (mytime % 1000);
                    if (myTimeMsec > 500) {
                        myTimeSec++;
                    }
                    outbuffer.clear();
                    outbuffer.putInt(myTimeSec);
                    outbuffer.flip();

                    modbusService.sendData((short) 20004, outbuffer, 1);
                    ok = true;
                } catch (IOException ioexc) {
                    retry++;
                    // The first attempt plus three retries makes four sends at most; the fourth
                    // failure is logged and rethrown.
                    if (retry > 3) {
                        Logger.getLogger(TimeSetterUMG96RME.class.getName()).log(Level.SEVERE, "Sending time update failed", ioexc);
                        throw ioexc;
                    }
                }
            }
        } finally {
            // This runs both on success and after the rethrow, so the service is closed whether or
            // not the time was set.
            modbusService.closeService();
        }
    }
}
