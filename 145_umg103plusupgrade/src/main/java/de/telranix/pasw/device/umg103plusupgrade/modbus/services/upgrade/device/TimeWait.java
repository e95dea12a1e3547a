package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.device;

import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.util.logging.Logger;

/**
 *
 * Implementiert Wait-Aktivitäten für das UMG103-Gerät auf Basis von {@link java.lang.Thread#sleep(long)}
 * in kleinen Zeitabständen, so dass gewartete Zeitspannen im Debug-Modus bei Breakpoints richtig erkannt werden
 * und die tatsächliche Wartezeit geloggt wird.
 */
public class TimeWait {

    //==================
    // Attribute
    //==================
    private final UpgradeLog m_UpgradeLog;

    //==================
    // PublicMethoden
    //==================
    /**
     * Konstruktor
     *
     * @param upgradeLog Upgradelog
     */
    public TimeWait(UpgradeLog upgradeLog) {
        m_UpgradeLog = upgradeLog;
    }

    /**
     * Wartet bis zur festgelegten Wartezeit
     * 
     * @param waitInMSecs Wartezeit in Millisekunden
     */
    public void waitMSecs(long waitInMSecs) {

        // Precondition: waitInMSecs must not be negative, because Thread.sleep throws
        // IllegalArgumentException for a negative time. Zero returns after one sleep(0).
        long startWaitTime = System.currentTimeMillis();
        long timeElapsed = 0;
        boolean waitReady = false;
        boolean interrupted = false;

        do {

            // Slices of at most 50 ms. For example, 120 ms sleeps about 50, 50, then the remaining
            // 20 or so.
            try {
                // je Wartedurchgang 50 Millisekunden oder ggfs. die restlichen Millisekunden warten.
                Thread.sleep(Math.min(50, waitInMSecs - timeElapsed));
            } catch (InterruptedException ex) {
                // The interrupt is logged and the wait continues; the thread's interrupt status,
                // cleared by sleep, is set again once the wait has ended.
                logDebug(ex.getMessage());
                interrupted = true;
            }

            // bisher vergangene Zeit
            timeElapsed = System.currentTimeMillis() - startWaitTime;

            // Schleife bis die Wartezeit vergangen ist.
            waitReady = timeElapsed >= waitInMSecs;

        } while (!waitReady);

        if (interrupted) {
            Thread.currentThread().interrupt();
        }

        long endWaitTime = System.currentTimeMillis();

        // Debug-Logging der gesamten Wartezeit
        logDebug(String.format("Total wait time : %d milliseconds", (endWaitTime - startWaitTime)));
    }

    // Logger zurückgeben
    private Logger getLogger() {
        return Logger.getLogger(TimeWait.class.getName());
    }

    /**
     * Logging
     * @param message 
     */
    private void logDebug(String message) {
        m_UpgradeLog.logDebug(getLogger(), message);
    }

}
