package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.moduleupgradebase;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.moduleupgrade.IModuleReconnectWait;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

/**
 * <p>
 * This class wraps the handling of waiting for the firmware to start again on the Extension module side.
 * </p>
 *
 */
public abstract class AbstractFirmwareWait implements IModuleReconnectWait
{
    /**
     * Pause between failed polls; after a successful poll there is no sleep.
     */
    private static final int POLLING_INTERVAL_WAITUP_MS = 50;
    private static final int MILLISECS_PER_SEC = 1000;
    
    private static final Logger LOG = Logger.getLogger (AbstractFirmwareWait.class.getName());
    
    // modbus service to access extension module modules
    private final IModbusService m_ModbusService;
    
    // upgrade logging (will also contain error messages that occur during update process)
    private final UpgradeLog m_UpgradeLog;
    
    // name of the module waited for
    private final String m_ModuleName;

    /**
     * Construct a component waiting for the firmware of a module to come up again.
     *
     * @param deviceName the name of the device to be updated
     * @param modbusService for direct communication with the device
     * @param moduleName name of module to be updated (e.g. base or extension)
     */
    public AbstractFirmwareWait (final String deviceName, final IModbusService modbusService,
             final String moduleName)
    {
        m_ModbusService = modbusService;
        // Each waiter owns its own log, labelled with the device name.
        m_UpgradeLog = new UpgradeLog (deviceName);
        m_ModuleName = moduleName;
    }
    
    /**
     * <p>
     * Return maximum tolerance time when waiting for reconnect after setting
     * the reboot flag.
     * <br>
     * The value is expected in seconds.
     * </p>
     *
     * @return   maximum tolerance time
     */
    protected abstract int getToleranceTime ();

    /**
     * Perform a device specific polling for wait states.
     * In case of any connection problems an IOException is expected.
     * <br>
     * This could easily be a read of a specific register with length 1 into the provided buffer.
     *
     * @param modbusService modbus service for communication with the device
     * @param bBuffer buffer which may be used for poll read result data; expected length is >= 20
     *
     * @exception IOException in case of any connection problems
     */
    protected abstract void pollRead (IModbusService modbusService, ByteBuffer bBuffer) throws IOException;
    
    /**
     *  Check for reboot of extention module.
     * 
     * @throws IOException if extension module does not come up after update (connection timeout) 
     */
    @Override
    public void checkForReconnect () throws IOException
    {
        long startTime = System.currentTimeMillis();
        // The tolerance is given in seconds. For example, 30 s becomes 30000 ms.
        int toleranceMilliSecs = getToleranceTime () * MILLISECS_PER_SEC;
        
        // Allocated once and reused for every poll. Its 20 bytes meet the minimum length that
        // pollRead documents, and its contents are never read here.
        ByteBuffer bBuffer = ByteBuffer.allocate (20); // only necessary for the precondition of poll read
        boolean stateOK = false;
        do
        {
            try
            {
                // The first poll that returns normally ends the wait. Any IOException counts as
                // the module not being up yet.
                pollRead (m_ModbusService, bBuffer);
                stateOK = true;
            }
            catch (IOException ioexc)
            {
                // The timeout is checked only after a failed poll. A slow poll therefore runs to
                // the end, and the total wait can exceed the tolerance by one poll.
                if (System.currentTimeMillis() - startTime > toleranceMilliSecs)
                {
                    m_UpgradeLog.logError (LOG, "Time-out while waiting for device establishing connection between base and extension");
                    final String resMsg = Bundle.UMG96RMPN_UpgradeFailed();
                    // The last poll failure is kept as the cause behind the localized message.
                    throw new IOException (resMsg, ioexc);
                }
            }
            
            if (! stateOK)
            {
                try
                {
                    Thread.sleep (POLLING_INTERVAL_WAITUP_MS);
                }
                catch (InterruptedException ex)
                {
                    // An interrupt stops polling.
                    m_UpgradeLog.logDebug (LOG, ex.getMessage());
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException ("Interrupted while waiting for device to reboot");
                }
            }
        }
        while (! stateOK);
        // Reached only after a successful poll. It records how long the module took to answer.
        m_UpgradeLog.logError (LOG, String.format ("final wait time [%s] : %d msec", m_ModuleName, System.currentTimeMillis() - startTime));
    }
}
