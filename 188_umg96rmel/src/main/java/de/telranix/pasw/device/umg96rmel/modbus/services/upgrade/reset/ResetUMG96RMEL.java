package de.telranix.pasw.device.umg96rmel.modbus.services.upgrade.reset;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

/**
 * This class provides primitives to reset the device into a target state,
 * s.t. the flash can be written.
 *
 * Procedure:
 * Write the command code of the target to the state register; wait for reboot
 * and afterwards check if the state register reports the target state.
 *
 */
public class ResetUMG96RMEL
{
    /**
     * Interval between polling accesses while the waitUp-Procedure is running
     */
    private static final int POLLING_INTERVAL_WAITUP_MS = 50;

    /**
     * Address of registers that record the current device state and to which
     * commands are written.
     */
    private static final int STATEWRITEADDRESS = 766;

    /**
     * Address of registers that record the current device state and to which
     * commands are written.
     */
    private static final int STATEREADADDRESS = 766;

    /**
     * Timeout in milliseconds for the device to reach the target state after
     * a reset.
     */
    private static final int TIMEOUT_RESETANDWAITUP = 45000;

    /**
     * Number of seconds that have to be waited for the UMG to shut down, before it can be
     * reconnected to.
     */
    private static final int WAITSECONDSREBOOT = 5;

    private static final int MILLISECS_PER_SEC = 1000;

    /**
     * Every Modbus access below gets the service from this device and closes it again afterwards.
     */
    private final IDevice m_Device;
    private final UpgradeLog m_UpgradeLog;

    public ResetUMG96RMEL(final IDevice device, final String deviceName)
    {
        this.m_Device = device;
        this.m_UpgradeLog = new UpgradeLog(deviceName);
    }

    /**
     * Reset the device into the state 'target', unless it already is in that
     * state. If after this a state mismatch occurs, throw an exception. So
     * after a call to this method, the device will be either in the desired
     * state or a ResetDeviceStateException will be thrown.
     *
     * @param target             The desired state.
     * @throws InterruptedException Will be thrown when waiting on the reset has
     *                              been interrupted.
     */
    public void resetDeviceAndWaitUp(final Target target)
            throws InterruptedException, ResetIOException, ResetDeviceStateException
    {
        State curState;
        try {
            // A device that cannot be read at all is reported as a state error, not an I/O error.
            curState = this.getDeviceState();
        } catch (ResetIOException exc) {
            this.logError(String.format("Cannot reset device into state '%s' because device does not seem to respond!", target), exc);
            final String resMsg = Bundle.UMG96RMELUpgradeFailed();
            throw new ResetDeviceStateException(resMsg, exc);
        }
        final State destState = target.getState();
        // No reset is sent if the device is already in the requested state.
        if (!destState.equals(curState)) {
            resetDevice(target);
            // After a successful return from waitDeviceUp, the state always matches. This check
            // covers a null or different state.
            final State newState = waitDeviceUp(target);
            if (!destState.equals(newState)) {
                this.logError(
                        String.format("Reset and wait-up failed for device, "
                        + "because reached target %s does not match requested target %s!",
                        newState, target));
                final String resMsg = Bundle.UMG96RMELUpgradeFailed();
                throw new ResetDeviceStateException(resMsg);
            }
        }
    }

    /**
     * Read the current device state.
     *
     * @return The device state.
     */
    public State getDeviceState() throws ResetIOException, ResetDeviceStateException
    {
        final ByteBuffer bBuffer = ByteBuffer.allocate(20);
        final IModbusService modbusService = this.m_Device.getService(IModbusService.class);
        try {
            // One 16-bit register is read. An absolute get is used below, so the buffer position
            // does not matter.
            bBuffer.limit(2);
            modbusService.readData((short) STATEREADADDRESS, bBuffer, null);
        } catch (IOException ioexc) {
            this.logError("Getting reset state from device failed!", ioexc);
            final String resMsg = Bundle.UMG96RMELUpgradeFailed();
            throw new ResetIOException(resMsg, ioexc);
        } finally {
            modbusService.closeService();
        }
        final short value = bBuffer.getShort(0);
        final State state = State.byValue(value);
        // A value with no matching State is treated as an error rather than as a default state.
        if (state == null) {
            this.logError(String.format("Device is in unknown reset state with value '%d'!", value));
            final String resMsg = Bundle.UMG96RMELUpgradeFailed();
            throw new ResetDeviceStateException(resMsg);
        }
        this.logMessage(String.format("Device is in reset state %s.", state));
        return state;
    }

    /**
     * Given a target state, reset the device. After the reset, it will be
     * shortly after the request still in the reset-mode, but this changes soon
     * thereafter.
     *
     * @param target The target which we want to reach.
     */
    private void resetDevice(final Target target) throws ResetIOException, ResetDeviceStateException
    {
        final ByteBuffer sendBuffer = ByteBuffer.allocate(200);
        final ByteBuffer readBuffer = ByteBuffer.allocate(200);

        this.logMessage(String.format("Writing reset command %s to device.", target));
        sendBuffer.clear();
        // Writing the target's command code to the state register is what triggers the reboot.
        sendBuffer.putShort(target.getCommandCode());
        sendBuffer.flip();

        readBuffer.clear();
        readBuffer.limit(2);
        final IModbusService modbusService = this.m_Device.getService(IModbusService.class);
        try {
            modbusService.sendData((short) STATEWRITEADDRESS, sendBuffer, null);
        } catch (IOException exc) {
            this.logError(String.format("Writing reset command '%s' to device and re-reading reset state failed!", target), exc);
            final String resMsg = Bundle.UMG96RMELUpgradeFailed();
            throw new ResetIOException(resMsg, exc);
        } finally {
            modbusService.closeService();
        }
    }

    /**
     * Given the desired state, wait for the device to start up.
     *
     * @param target The desired target end state.
     * @return The state that one hopefully achieved.
     */
    private State waitDeviceUp(final Target target) throws InterruptedException, ResetIOException, ResetDeviceStateException
    {
        this.logMessage("Waiting for device to start up.");
        // A fixed 5 s pause comes first, because the device is still going down right after the
        // command.
        this.waitForReconnect();
        if (Thread.interrupted()) {
            throw new InterruptedException();
        }

        State state = null;
        // The 45 s timeout is counted from after the fixed pause, so the whole wait can last about
        // 50 s.
        final long startTime = System.currentTimeMillis();
        final IModbusService modbusService = this.m_Device.getService(IModbusService.class);
        try {
            boolean stateOK = false;
            final ByteBuffer bBuffer = ByteBuffer.allocate(20);
            final State destState = target.getState();
            do {
                bBuffer.clear();
                bBuffer.limit(2);
                try {
                    modbusService.readData((short) STATEREADADDRESS, bBuffer, null);
                    final short value = bBuffer.getShort(0);
                    state = State.byValue(value);
                } catch (IOException ioexc) {
                    // Read errors are expected while the device reboots. They are ignored until
                    // the timeout runs out, and then rethrown as ResetIOException.
                    if (System.currentTimeMillis() - startTime > TIMEOUT_RESETANDWAITUP) {
                        this.logError(String.format("Time out while waiting for device restart in state '%s'", destState), ioexc);
                        final String resMsg = Bundle.UMG96RMELUpgradeFailed();
                        throw new ResetIOException(resMsg, ioexc);
                    }
                }
                stateOK = (destState.equals(state));
                // An unknown value (null) or a different state keeps polling until the timeout,
                // then raises a ResetDeviceStateException.
                if (!stateOK) {
                    if ((System.currentTimeMillis() - startTime) > TIMEOUT_RESETANDWAITUP) {
                        this.logError(String.format("Device failed to restart in state '%s'", destState));
                        final String resMsg = Bundle.UMG96RMELUpgradeFailed();
                        throw new ResetDeviceStateException(resMsg);
                    }
                    // Polls every 50 ms until the state matches or the timeout is reached.
                    Thread.sleep(POLLING_INTERVAL_WAITUP_MS);
                }
            } while (!stateOK);
        } finally {
            modbusService.closeService();
        }
        return state;
    }

    /**
     * Wait a given number of seconds until the device can be reconnected to.
     */
    private void waitForReconnect()
    {
        final long startWaitTime = System.currentTimeMillis();
        final int waitMilliSecs = WAITSECONDSREBOOT * MILLISECS_PER_SEC;
        long timeElapsed = 0L;

        boolean waitReady = false;
        while (!waitReady) {
            try {
                // Sleeps in steps of at most 500 ms, never longer than the time left. For 5000 ms
                // that is about ten steps.
                Thread.sleep(Math.min(500, waitMilliSecs - timeElapsed));
            } catch (InterruptedException ex) {
                // An interrupt ends the pause early and keeps the thread's interrupt flag set.
                this.logDebug(ex.getMessage());
                Thread.currentThread().interrupt();
                break;
            }
            timeElapsed = (System.currentTimeMillis() - startWaitTime);
            waitReady = (timeElapsed >= waitMilliSecs);
        }
        final long endWaitTime = System.currentTimeMillis();
        this.logDebug(String.format("Total wait time : %d milliseconds", endWaitTime - startWaitTime));
    }

    private void logMessage(final String message)
    {
        this.m_UpgradeLog.logInfo(Logger.getLogger(ResetUMG96RMEL.class.getName()), message);
    }

    private void logDebug(String message)
    {
        this.m_UpgradeLog.logDebug(Logger.getLogger(ResetUMG96RMEL.class.getName()), message);
    }
    
    private void logError(final String message)
    {
        this.m_UpgradeLog.logError(Logger.getLogger(ResetUMG96RMEL.class.getName()), message);
    }
    
    private void logError(final String message, Exception exc)
    {
        this.m_UpgradeLog.logError(Logger.getLogger(ResetUMG96RMEL.class.getName()), message, exc);
    }
}
