package de.telranix.pasw.device.umg96rmpn.modbus.services.upgrade.extensionmodule;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

/**
 * handling a 'restart with target state' and 'wait until the device is up
 * again'.
 */
public class ResetExtensionModule  {

    /**
     * Delay between state polls. Ignoring read time, this allows about 900 polls within the 45 s
     * window.
     */
    private static final int POLLING_INTERVAL_WAITUP_MS = 50;

    /**
     * The same register receives the reset command and reports the current state.
     */
    private static final int STATEWRITEADDRESS = 20002;
    private static final int STATEREADADDRESS = 20002;

    /**
     * The budget starts after the fixed 5 s reconnect wait, so a failed restart takes roughly 50 s
     * plus the duration of the last read.
     */
    private static final int TIMEOUT_RESETANDWAITUP = 45 * 1000; // wait 45 seconds at most for reset-and-wait-up procedure
    private static final int WAITSECONDSREBOOT = 5;
    private static final int MILLISECS_PER_SEC = 1000;

    private final IModbusService m_ModbusService;
    private final UpgradeLog m_UpgradeLog;

    /**
     * @param modbusService modbus service, needed to communicate with the device
     * @param deviceName name of device, for logging purposes
     */
    public ResetExtensionModule(IModbusService modbusService, String deviceName) {
        m_UpgradeLog = new UpgradeLog(deviceName);
        m_ModbusService = modbusService;
    }

    /**
     * Send a reset to the device and wait until the device responds and has
     * been reached the state as intended.
     *
     *
     * @param target: Target State to reach
     *
     * @throws InterruptedException Interrupted while polling
     * @throws
     * de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException
     * Modbus error
     * @throws
     * de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException
     * Target State has not been reached
     */
    public void resetDeviceAndWaitUp(Target target) throws InterruptedException, ResetIOException, ResetDeviceStateException {
        State curState;
        try {
            // A device that does not answer here is reported as ResetDeviceStateException, not
            // ResetIOException. An unknown state from getDeviceState propagates unchanged.
            curState = getDeviceState();
        } catch (ResetIOException exc) {
            logError(String.format("Cannot reset device into state \'%s\' because device does not seem to respond!", target), exc);

            String resMsg = Bundle.UMG96RMPN_UpgradeFailed();
            throw new ResetDeviceStateException(resMsg, exc);
        }

        State destState = target.getState();
        // if not already in target state then resetDeviceAndWaitForUp
        if (!destState.equals(curState)) {
            resetDevice(target);

            // Returns only once the target state was read; otherwise it throws. The check below
            // compares the same states again.
            final State newState = waitDeviceUp(target);
            if (!destState.equals(newState)) {
                logError(String.format("Reset and wait-up failed for device, because reached target %s does not match requested target %s!", newState, target));

                String resMsg = Bundle.UMG96RMPN_UpgradeFailed();
                throw new ResetDeviceStateException(resMsg);
            }
        }
    }

    /**
     * Retrieves the state, in which the device is currently running.
     *
     * @return the state, the device is in.
     *
     * @throws
     * de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException
     * if modbus communication fails
     * @throws
     * de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException
     * if the device reports an unknown state
     */
    public State getDeviceState() throws ResetIOException, ResetDeviceStateException {

        // 20 bytes are allocated, but only the first 2 are used.
        ByteBuffer bBuffer = ByteBuffer.allocate(20);

        short value;
        try {
            value = readDeviceModeInternal(bBuffer);
        } catch (IOException ioexc) {
            logError("Getting reset state from device failed!", ioexc);

            String resMsg = Bundle.UMG96RMPN_UpgradeFailed();
            throw new ResetIOException(resMsg, ioexc);
        }
        // Unknown raw values map to null and are rejected just below.
        State state = State.byValue(value);

        // handle when state could not be determined
        if (state == null) {
            logError(String.format("Device is in unknown reset state with value \'%d\'!", value));

            String resMsg = Bundle.UMG96RMPN_UpgradeFailed();
            throw new ResetDeviceStateException(resMsg);
        }
        logMessage(String.format("Device is in reset state \'%s\'.", state));
        return state;
    }

    private short readDeviceModeInternal(ByteBuffer bBuffer) throws IOException {
        // select bootloader/application
        bBuffer.clear();
        // Short.SIZE >> 3 = 16 / 8 = 2 bytes.
        bBuffer.limit((Short.SIZE >> 3)); // 1 value
        m_ModbusService.readData((short) getStateReadAddress(), bBuffer, null);
        // Absolute read from index 0, independent of where readData leaves the position. The value
        // is decoded big-endian, the ByteBuffer default.
        return bBuffer.getShort(0);
    }

    private void resetDevice(Target target) throws ResetIOException, ResetDeviceStateException {

        ByteBuffer sendBuffer = ByteBuffer.allocate(200);

        logMessage(String.format("Writing reset command for mode \'%s\' to device.", target));

        sendBuffer.clear();
        // The command code is a big-endian short. After flip only these 2 of the 200 bytes are
        // sent.
        sendBuffer.putShort(target.getCommandCode());
        sendBuffer.flip();

        try {
            m_ModbusService.sendData((short) getStateWriteAddress(), sendBuffer, null);
        } catch (IOException exc) {
            logError(String.format("Writing reset command \'%s\' to device failed!", target), exc);

            String resMsg = Bundle.UMG96RMPN_UpgradeFailed();
            throw new ResetIOException(resMsg, exc);
        }
    }

    private State waitDeviceUp(Target target) throws InterruptedException, ResetIOException, ResetDeviceStateException {

        logMessage(String.format("Waiting for device to start up in mode \'%s\'.", target.getState()));

        // Polling starts only after a fixed 5 s pause, during which the module is given time to
        // reconnect.
        waitForReconnect();

        // stays null as long as the device state could not be read
        State state = null;

        // Taken after waitForReconnect, so the 45 s timeout excludes the 5 s pause.
        final long startTime = System.currentTimeMillis();

        final ByteBuffer bBuffer = ByteBuffer.allocate(20);
        final State destState = target.getState();
        boolean stateOK;
        do {
            bBuffer.clear();
            try {
                short value = readDeviceModeInternal(bBuffer);
                state = State.byValue(value);
            } catch (IOException ioexc) {
                // Read failures are tolerated until the timeout and then reported as
                // ResetIOException. Before that, the loop continues with the state from the
                // previous poll.
                if (checkForWaitTimeExceedance(startTime)) {
                    logError(String.format("Time out while waiting for device to restart in state \'%s\'", destState), ioexc);

                    String resMsg = Bundle.UMG96RMPN_UpgradeFailed();
                    throw new ResetIOException(resMsg, ioexc);
                }
            }

            // An unknown raw value gives null here and counts as "not yet reached", so polling
            // continues.
            stateOK = destState.equals(state);
            // retry polling if device not reached target state and not in timeout
            if (!stateOK) {
                // Readable but wrong states until the timeout end as ResetDeviceStateException.
                if (checkForWaitTimeExceedance(startTime)) {
                    logError(String.format("Device failed to restart in state \'%s\'", destState));

                    String resMsg = Bundle.UMG96RMPN_UpgradeFailed();
                    throw new ResetDeviceStateException(resMsg);
                }
                // keep polling device behaviour:
                // don't do it too often, do it frequently until positive
                Thread.sleep(POLLING_INTERVAL_WAITUP_MS);
            }
        } while (!stateOK);


        return state;
    }

    private static boolean checkForWaitTimeExceedance(long startTime) {
        // Strictly greater: at exactly 45000 ms elapsed, one more poll is still made.
        return System.currentTimeMillis() - startTime > TIMEOUT_RESETANDWAITUP;
    }

    /**
     * waits until it is likely that the extension module has
     * reestablished connection with the UMG96RM-PN.
     */
    private void waitForReconnect() {
        // An interrupt is logged and ends the wait early, with the interrupt status restored.
        // Thread.sleep clears the interrupt status when it throws.
        final long startWaitTime = System.currentTimeMillis();
        final int waitMilliSecs = WAITSECONDSREBOOT * MILLISECS_PER_SEC;

        long timeElapsed = 0;
        boolean waitReady = false;
        while (!waitReady) {
            try {
                // Sleeps in steps of at most 500 ms, with the last step cut to the remaining time,
                // e.g. 200 ms after 4800 ms. The step is never negative, because the loop exits as
                // soon as 5000 ms are reached.
                Thread.sleep(Math.min(MILLISECS_PER_SEC * 1 / 2, waitMilliSecs - timeElapsed));
            } catch (InterruptedException ex) {
                logDebug(ex.getMessage());
                Thread.currentThread().interrupt();
                return;
            }
            timeElapsed = System.currentTimeMillis() - startWaitTime;
            waitReady = timeElapsed >= waitMilliSecs;
        }
        final long endWaitTime = System.currentTimeMillis();
        logDebug(String.format("Total wait time : %d milliseconds", endWaitTime - startWaitTime));
    }

    private void logMessage(String message) {
        m_UpgradeLog.logInfo(Logger.getLogger(ResetExtensionModule.class.getName()), message);
    }

    private void logDebug(String message) {
        m_UpgradeLog.logDebug(Logger.getLogger(ResetExtensionModule.class.getName()), message);
    }


    private void logError(String message) {
        m_UpgradeLog.logError(Logger.getLogger(ResetExtensionModule.class.getName()), message);
    }

    private void logError(String message, Exception exc) {
        m_UpgradeLog.logError(Logger.getLogger(ResetExtensionModule.class.getName()), message, exc);
    }

    private int getStateReadAddress() {
        return STATEREADADDRESS;
    }

    private int getStateWriteAddress() {
        return STATEWRITEADDRESS;
    }
}
