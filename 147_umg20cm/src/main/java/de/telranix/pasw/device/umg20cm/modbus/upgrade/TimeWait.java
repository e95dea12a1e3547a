/*
 * Blocks the calling thread for a given number of milliseconds, measured by wall-clock time. It
 * sleeps in short slices and logs the total time actually waited.
 */
package de.telranix.pasw.device.umg20cm.modbus.upgrade;

import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeWait {

    private static final Logger LOG = Logger.getLogger(TimeWait.class.getName());

    private final UpgradeLog m_UpgradeLog;

    public TimeWait(UpgradeLog upgradeLog) {
        m_UpgradeLog = upgradeLog;
    }

    /**
     * Wait for time span to elapse, but chunks it into small safely wait
     * intervals
     *
     * @param waitInMSecs time to wait in milliseconds
     */
    public void waitMSecs(long waitInMSecs) {
        final long startWaitTime = System.currentTimeMillis();
        long timeElapsed = 0;
        boolean waitReady = false;
        boolean interrupted = false;
        while (waitReady == false) {
            try {
                // Each sleep lasts at most 50 ms and never exceeds the time still left, so a 120
                // ms wait sleeps about 50, 50 and 20 ms. A zero request sleeps for 0 ms once and
                // returns.
                Thread.sleep(Math.min(50, waitInMSecs - timeElapsed));
            } catch (InterruptedException ex) {
                LOG.log(Level.WARNING, ex, () -> "Try to wait " + waitInMSecs + "millsecs");
                // An interrupt does not end the wait early. The flag is remembered and set again
                // on the thread after the full time has passed, so callers can still see it.
                interrupted = true;
            }
            timeElapsed = (System.currentTimeMillis()) - startWaitTime;
            waitReady = timeElapsed >= waitInMSecs;
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        final long endWaitTime = System.currentTimeMillis();
        logDebug(String.format("Total wait time : %d milliseconds", endWaitTime - startWaitTime));
    }

    private void logDebug(String message) {
        m_UpgradeLog.logDebug(LOG, message);
    }
}
