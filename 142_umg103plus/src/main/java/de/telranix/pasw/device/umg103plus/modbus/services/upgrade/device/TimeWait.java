package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device;

import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.util.logging.Logger;

/**
 * Waits for a given amount of time in steps of at most 50 milliseconds and
 * logs the total time waited.
 *
 */
public class TimeWait {

    private final UpgradeLog m_UpgradeLog;

    /**
     * Standard Constructor
     *
     * @param upgradeLog a parent log
     */
    public TimeWait(UpgradeLog upgradeLog) {
        m_UpgradeLog = upgradeLog;
    }

    /**
     * Wait this amount of time.
     *
     * @param waitInMSecs the minimum time to wait
     */
    public void waitMSecs(long waitInMSecs) {
        // Elapsed time is re-measured from the wall clock after every sleep, so the wait ends only
        // once at least waitInMSecs have passed, however long each sleep actually took.
        long startWaitTime = System.currentTimeMillis();
        long timeElapsed = 0L;
        boolean waitReady = false;
        boolean interrupted = false;
        while (!waitReady) {
            try {
                // Steps are capped at 50 ms and the last step is shortened to the remaining time.
                // For example, 120 ms sleeps 50, 50, then about 20.
                Thread.sleep(Math.min(50L, waitInMSecs - timeElapsed));
            } catch (InterruptedException ex) {
                // An interrupt does not end the wait; the loop keeps sleeping until the time is
                // reached.
                logDebug(ex.getMessage());
                interrupted = true;
            }
            timeElapsed = System.currentTimeMillis() - startWaitTime;
            waitReady = timeElapsed >= waitInMSecs;
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        long endWaitTime = System.currentTimeMillis();
        logDebug(String.format("Total wait time : %d milliseconds", endWaitTime - startWaitTime));
    }

    private Logger getLogger() {
        return Logger.getLogger(TimeWait.class.getName());
    }

    private void logDebug(String message) {
        m_UpgradeLog.logDebug(getLogger(), message);
    }
}
