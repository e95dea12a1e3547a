package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.moduleupgradebase;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

/**
 * Class for waiting for the device after firmware upgrade to start up
 * again.
 *
 * Polls the device via Modbus until it answers or the tolerance time is over.
 */
public abstract class AbstractFirmwareWait {

    private static final int POLLING_INTERVAL_WAITUP_MS = 50;
    private static final int MILLISECS_PER_SEC = 1000;
    private static final Logger LOG = Logger.getLogger(AbstractFirmwareWait.class.getName());

    private final IModbusService m_ModbusService;
    private final UpgradeLog m_UpgradeLog;
    private final String m_ModuleName;

    /**
     * Standard Constructor
     *
     * @param deviceName the name of the device
     * @param modbusService the service to be used to communicate with device
     * @param moduleName the module to upgrade like APP or BOOTLOADER
     */
    public AbstractFirmwareWait(String deviceName, IModbusService modbusService, String moduleName) {
        super();
        m_ModbusService = modbusService;
        m_UpgradeLog = new UpgradeLog(deviceName);
        m_ModuleName = moduleName;
    }

    /**
     * Tolerance time.
     *
     * @return the time to wait in seconds
     */
    protected abstract int getToleranceTime();

    /**
     * Reads a modbus value to check if the module is already up. if yes, then
     * finish reconnect. if no, then continue to wait.
     *
     * @param modbusService to read the value with
     * @param bBuffer the buffer to retrieve value from
     * @throws IOException in case of errors during reading
     */
    protected abstract void pollRead(IModbusService modbusService, ByteBuffer bBuffer) throws IOException;

    /**
     * Method that checks for a successful reconnect.
     *
     * @throws IOException thrown if something goes wrong during reconnect
     */
    public void checkForReconnect() throws IOException {
        long startTime = System.currentTimeMillis();
        // The tolerance is given in seconds. For example, 30 gives 30000 ms.
        int toleranceMilliSecs = getToleranceTime() * MILLISECS_PER_SEC;
        // The same 20-byte buffer goes to every poll without being cleared, so pollRead must set
        // its position and limit itself.
        ByteBuffer bBuffer = ByteBuffer.allocate(20);
        boolean stateOK = false;
        do {
            try {
                // Any read that completes without an IOException counts as the device being up
                // again.
                pollRead(m_ModbusService, bBuffer);
                stateOK = true;
            } catch (IOException ioexc) {
                // The timeout is checked only after a failed read, so one read that blocks is not
                // cut short. With 50 ms pauses, a 30 s tolerance allows roughly 600 attempts, and
                // fewer when reads themselves take time.
                if (System.currentTimeMillis() - startTime > toleranceMilliSecs) {
                    m_UpgradeLog.logError(LOG, "Time-out while waiting for device to reboot");
                    String resMsg = Bundle.UMG103Plus_UpgradeFailed();
                    // The last read error is kept as the cause.
                    throw new IOException(resMsg, ioexc);
                }
            }
            if (!stateOK) {
                try {
                    Thread.sleep(POLLING_INTERVAL_WAITUP_MS);
                } catch (InterruptedException ex) {
                    // An interrupt stops polling.
                    m_UpgradeLog.logDebug(LOG, ex.getMessage());
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException("Interrupted while waiting for device to reboot");
                }
            }
        } while (!stateOK);
        m_UpgradeLog.logDebug(LOG, String.format("final wait time [%s] : %d msec", m_ModuleName, System.currentTimeMillis() - startTime));
    }

}
