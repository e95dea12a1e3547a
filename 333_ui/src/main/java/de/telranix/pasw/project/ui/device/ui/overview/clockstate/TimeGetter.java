/*
 * Fetches the device clock in seconds through the clock check service. The service is closed in a
 * finally block even when the fetch throws, and ClockStateWorker uses this after its optional time
 * set.
 */
package de.telranix.pasw.project.ui.device.ui.overview.clockstate;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.status.api.IClockCheckService;

import java.io.IOException;

public final class TimeGetter {
   private TimeGetter () {}

   public static long getDeviceTime(IDevice device) throws IOException {
      final IClockCheckService clockCheckServ = device.getService(IClockCheckService.class);
      try {
         return clockCheckServ.fetchDeviceTimeSeconds();
      } finally {
         clockCheckServ.closeService();
      }
   }
}
