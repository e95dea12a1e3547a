package de.telranix.pasw.device.prodata2.upgrade.reset;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

/**
 * <p> Wartet darauf, dass das Gerät nach einem Neustart wieder im
 * gewünschten Zielzustand ist.
 * </p>
 */
public class ResetProData2
{

    /**
     * Measured from the start of waitDeviceUp and checked after both failed reads and wrong
     * states.
     */
    private static final int TIMEOUT_RESETANDWAITUP = 45000; //45 Sekunden
    private static final int STATEREADADDRESS = 167;
    /**
     * With 45000 ms and 50 ms pauses the loop polls at most about 900 times, fewer when reads take
     * time.
     */
    private static final int POLLING_INTERVAL_WAITUP_MS = 50;

    private final IDevice m_Device;
    private final UpgradeLog m_UpgradeLog;

    public ResetProData2(IDevice device, String deviceName)
    {
        m_Device = device;
        m_UpgradeLog = new UpgradeLog(deviceName);
    } // ResetProData2

    /**
     * Prüft, ob die im Modbus Register STATEREADADDRESS angegebene
     * Statusnummer den Zielstatus wiederspiegelt. <br> Diese Methode blockiert
     * den Thread solange, bis das Gerät wieder im Zielmodus läuft oder die
     * Timeoutzeit von TIMEOUT_RESETANDWAITUP verstrichen ist.
     *
     * @param target
     * @return
     * @throws java.lang.InterruptedException
     * @throws de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException
     * @throws de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException
     */
    public State waitDeviceUp(final Target target) throws InterruptedException, ResetIOException, ResetDeviceStateException
    {
        logMessage("Waiting for device to start up.");
        State currentState = null;
        long startTime = System.currentTimeMillis();
        // The service is obtained per call and closed in the finally block, also when the wait
        // times out or is interrupted.
        IModbusService modbusService = m_Device.getService(IModbusService.class);

        try
        {
            ByteBuffer bBuffer = ByteBuffer.allocate(20);
            boolean stateOK = false;

            State destState = target.getState();
            do
            {
                // Resets position and limit each round so the read starts at index 0 again; the
                // limit of 2 then restricts it to the one 16-bit state register.
                bBuffer.clear(); // Damit wir sicher sind, dass nachfolgende get() auch den gewünschten Wert ausliest.

                //Target Device Status
                bBuffer.limit(2);
                try
                {
                    modbusService.readData((short) STATEREADADDRESS, bBuffer, null);
                    // Absolute read of the first two bytes; ByteBuffer defaults to big-endian
                    // order.
                    final short value = bBuffer.getShort(0);
                    currentState = State.byValue(value);
                }
                catch (IOException ioexc)
                {
                    // Read errors are expected while the device reboots and are ignored until the
                    // timeout has passed.
                    if ((System.currentTimeMillis() - startTime) > TIMEOUT_RESETANDWAITUP)
                    {
                        logError(String.format("Time out while waiting for device restart in state '%s'", destState), ioexc);

                        String resMsg = Bundle.ProData2UpgradeFailed();

                        throw new ResetIOException(resMsg, ioexc);
                    }

                }
                // After a failed read currentState still holds the last read state, or null if no
                // read has succeeded yet.
                stateOK = destState.equals(currentState);
                if (!stateOK)
                {
                    if ((System.currentTimeMillis() - startTime) > TIMEOUT_RESETANDWAITUP)
                    {
                        logError(String.format("Device failed to restart in state '%s'", destState));

                        String resMsg = Bundle.ProData2UpgradeFailed();

                        // Timeout with a reachable device in the wrong state; an unreachable
                        // device ends with ResetIOException instead.
                        throw new ResetDeviceStateException(resMsg);
                    }
                    //Wartezeit bis zur nächsten Prüfung
                    Thread.sleep((long) POLLING_INTERVAL_WAITUP_MS);

                }

            }
            while (!stateOK); // do while (!stateOK)

        }
        finally
        {
            // Service muss freigegeben werden
            modbusService.closeService();
        }

        // Only reached once the read state equals the target state.
        return currentState;
    } // waitDeviceUp

    private void logMessage(final String message)
    {
        m_UpgradeLog.logDebug(Logger.getLogger(ResetProData2.class.getName()), message);
    } // logMessage

    private void logError(final String message)
    {
        m_UpgradeLog.logError(Logger.getLogger(ResetProData2.class.getName()), message);
    } // logError

    private void logError(final String message, final Exception exc)
    {
        m_UpgradeLog.logError(Logger.getLogger(ResetProData2.class.getName()), message, exc);
    } // logError
}
// ResetProData2
