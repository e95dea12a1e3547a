/*
 * Blocks the calling thread for at least the given number of milliseconds. It sleeps in slices of
 * at most 50 ms and measures elapsed wall-clock time after each slice, then logs the total wait
 * through the upgrade log. An interrupt does not end the wait early; it is remembered and restored
 * on the thread afterwards.
 */
package de.telranix.pasw.device.rcm202ab.modbus.upgrade;

import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TimeWait
{

    private static final Logger LOG = Logger.getLogger(TimeWait.class.getName());

    private final UpgradeLog m_UpgradeLog;

    public TimeWait(UpgradeLog upgradeLog)
    {
        m_UpgradeLog = upgradeLog;
    }

    /**
     * Waits a certain time
     *
     * @param waitInMSecs The time to wait in MILLISECONDS
     */
    public void waitMSecs(long waitInMSecs)
    {
        long startWaitTime = System.currentTimeMillis();
        long timeElapsed = 0L;
        boolean waitReady = false;
        boolean interrupted = false;
        while (!waitReady)
        {
            try
            {
                // Each slice is the smaller of 50 ms and the remaining time; a 120 ms wait sleeps
                // 50, 50, then about 20. A zero wait sleeps zero once. A negative wait makes
                // Thread.sleep throw IllegalArgumentException.
                Thread.sleep(Math.min(50L, waitInMSecs - timeElapsed));
            } catch (InterruptedException ex)
            {
                LOG.log(Level.WARNING, ex, () -> "Try to wait " + waitInMSecs + "millsecs");
                // Thread.sleep clears the interrupt flag when it throws, so the interrupt is
                // recorded here and the flag is set again only after the full wait.
                interrupted = true;
            }
            timeElapsed = System.currentTimeMillis() - startWaitTime;
            waitReady = timeElapsed >= waitInMSecs;
        }

        if (interrupted)
        {
            Thread.currentThread().interrupt();
        }

        long endWaitTime = System.currentTimeMillis();
        logDebug(String.format("Total wait time : %d milliseconds", endWaitTime - startWaitTime));
    }

    private void logDebug(String message)
    {
        m_UpgradeLog.logDebug(LOG, message);
    }
}
