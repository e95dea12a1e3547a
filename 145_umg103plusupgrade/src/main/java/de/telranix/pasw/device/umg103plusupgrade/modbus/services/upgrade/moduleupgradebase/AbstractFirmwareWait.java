package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.moduleupgradebase;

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
    protected abstract int getToleranceTimeSec();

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
        int toleranceMilliSecs = getToleranceTimeSec() * MILLISECS_PER_SEC;
        ByteBuffer bBuffer = ByteBuffer.allocate(20);
        boolean stateOK = false;
        do {
            try {
                pollRead(m_ModbusService, bBuffer);
                stateOK = true;
            } catch (IOException ioexc) {
                if (System.currentTimeMillis() - startTime > toleranceMilliSecs) {
                    m_UpgradeLog.logError(LOG, "Time-out while waiting for device to reboot");
                    String resMsg = Bundle.UMG103Plus_UpgradeFailed();
                    throw new IOException(resMsg, ioexc);
                }
            }
            if (!stateOK) {
                try {
                    Thread.sleep(POLLING_INTERVAL_WAITUP_MS);
                } catch (InterruptedException ex) {
                    m_UpgradeLog.logDebug(LOG, ex.getMessage());
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException(ex.getMessage());
                }
            }
        } while (!stateOK);
        m_UpgradeLog.logDebug(LOG, String.format("final wait time [%s] : %d msec", m_ModuleName, System.currentTimeMillis() - startTime));
    }

}
