package de.telranix.pasw.device.prodata2.modbus.timesetting;

import de.telranix.pasw.device.core.modbus.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class TimeSetter {
  //const
  private static final int MODBUSREG_SYSTIME = 0;
  private static final int MSEC_PER_SEC = 1000;

  private static final Logger LOG = Logger.getLogger(TimeSetter.class.getName());

  //public class method

  /**
   * Set device time to PC time plus the given offset
   * @param modbusService
   * @param timeOffsetMilliSecs offset in milliseconds added to the PC time
   * @throws IOException 
   */
  public static void setTime(IModbusService modbusService, long timeOffsetMilliSecs) throws IOException {
    int retry = 0;
    boolean ok = false;
    // Only four bytes are written; flip() sets the limit to 4 before sending.
    ByteBuffer outbuffer = ByteBuffer.allocate(20);

    // The time is recomputed on every pass, so a retry does not send a value aged by the failed
    // attempt.
    while (!ok) {
      try {
        long deviceTime = System.currentTimeMillis() + timeOffsetMilliSecs;
        int timeSecTemp = (int)(deviceTime / MSEC_PER_SEC);
        //round time to nearest second
        //Set upper bound to 500 msec to compensate rounding down to full second here,
        //which would be wrong e.g. for 1450 msecs
        int timeMsec = (int)(deviceTime % MSEC_PER_SEC);

        // Example: 1450 ms gives 1 s and 1600 ms gives 2 s; exactly 500 ms rounds down.
        int timeSec = (timeMsec > 500) ? (timeSecTemp + 1) : (timeSecTemp);

        outbuffer.clear();
        outbuffer.putInt(timeSec);
        outbuffer.flip();

        modbusService.sendData((short)MODBUSREG_SYSTIME, outbuffer, 1);
        ok = true;
      } catch (IOException ioexc) {
        // Four attempts in all, the first plus three retries; the fourth failure is logged and
        // rethrown with the cause kept.
        retry++;
        //don't send time more than 3 times
        if (retry > 3) {
          LOG.log(Level.SEVERE, "Sending time update failed", ioexc);
          throw new IOException(Bundle.TimeSetProdataError(), ioexc);
        }//if
      }//catch fail to send
    }//while not ok
  }//setTime
}
