package de.telranix.pasw.device.umg103plus.modbus.services.upgrade.device;

import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.State;
import de.telranix.pasw.device.umg103plusupgrade.upgrade.imagetype.Target;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

/**
 * Reads and switches the device mode through register 20000, which serves for both reading and
 * writing. Log entries carry the device name given to the constructor.
 */
public class ResetDevice {
  
  /*----------+
   | constants |
   +----------*/
  
  /*
   * Polling interval while waiting for a device to be ready again after resetting into app or bootloader mode
   */
  private static final int POLLING_INTERVAL_WAITUP_MS     = 50;//don't LOG - HIGH FREQ: 50 ms
  
  /**
   * Address to write device is to be reset to
   */
  private static final int STATEWRITEADDRESS              = 20000;
  
  /**
   * Address to read the state of a device from
   */
  private static final int STATEREADADDRESS               = 20000;
  
  /**
   * Maximum time to wait up for a device until a timeout is reached in ms
   */
  private static final int TIMEOUT_RESETANDWAITUP         = 45000;
  
  /**
   * number of seconds to wait after telegram was sent to device and
   * before it is polled the first time
   */
  private static final int WAITSECONDSREBOOT              = 5;
  
  /**
   * Used to convert WAITSECONDSREBOOT: 5 * 1000 = 5000 ms.
   */
  private static final int MILLISECS_PER_SEC              = 1000;
  
  private final IModbusService m_ModbusService;

  private final UpgradeLog m_UpgradeLog;
  
  public ResetDevice(IModbusService modbusService, String deviceName) {
    m_UpgradeLog = new UpgradeLog(deviceName);
    m_ModbusService = modbusService;
  }

  /**
   * Reset device and wait until it's back up again.
   * <p>
   * @param target target the device shall switch into
   * @throws java.lang.InterruptedException shall be thrown if an interrupt
   * occured during waiting for device to restart as bootloader or app
   */
   public void resetDeviceAndWaitUp(String logPrefix, Target target) throws InterruptedException, ResetException {
		State curState;
        try {
            // Only a communication failure is rewrapped here with its cause. An unknown-state
            // ResetDeviceStateException passes through unchanged.
            curState = this.getDeviceState(logPrefix);
        } catch (ResetIOException exc) {
            logError(String.format("Cannot reset device into state '%s' because device does not seem to respond!", target), exc);
            String resMsg = Bundle.UMG103Plus_UpgradeFailed();
			throw new ResetDeviceStateException(resMsg, exc);
        }
		
		State destState = target.getState();
		
        // If the device is already in the target mode, no reset command is sent and only "done" is
        // logged.
        if (!destState.equals(curState)) {
            resetDevice(logPrefix, target);
            State newState = waitDeviceUp(logPrefix, target);
            if (!destState.equals(newState)) {
                logError(String.format("Reset and wait-up failed for device, because reached target %s does not match requested target %s!", newState, target));
                String resMsg = Bundle.UMG103Plus_UpgradeFailed();
                throw new ResetDeviceStateException(resMsg);
            }
            
            logMessage(logPrefix, String.format("device is in mode '%s'", destState));
        }        
        logMessage(logPrefix, "done");
    }
     
  /**
   * Reads the deviceState from a device and returns it as a value of the
   * enumeration State.
   * <p>
   * @return A value of the enumeration State representing the current 
   * state of a device.
   * @throws ResetException In case of communication errors, an unspecified/unsupported
   * state was returned or any other fails while getting o device state
   */
  public State getDeviceState(String logPrefix) throws ResetException {
    logMessage(logPrefix, "check current device mode");
    // The buffer holds 20 bytes but is limited to 2 before the read.
    ByteBuffer bBuffer = ByteBuffer.allocate(20);
    short value;
    try {
      value = readDeviceModeInternal(bBuffer);
    } catch (IOException ioexc) {
        logError("Getting reset state from device failed!", ioexc);
        String resMsg = Bundle.UMG103Plus_UpgradeFailed();
        throw new ResetIOException(resMsg, ioexc);
    }
	
	
	// An unknown value yields null and becomes a ResetDeviceStateException. This is kept distinct
	// from the ResetIOException used for communication failures.
	State state = State.byValue(value);
	if (null == state) {
		logError(String.format("Device is in unknown reset state with value '%d'!", value));
		String resMsg = Bundle.UMG103Plus_UpgradeFailed();
		throw new ResetDeviceStateException(resMsg);
	}
    logMessage(logPrefix, String.format("device is in mode '%s'.", state));
    return state;
  }
  
  /**
   * Read current device reset state
   * 
   * @param bBuffer buffer to read into
   * @return value of current device state
   * @throws IOException 
   */
  private short readDeviceModeInternal(ByteBuffer bBuffer) throws IOException {
    // Limit 2 requests exactly one register. getShort(0) reads at an absolute index, independent
    // of where the read left the position, and in the default big-endian order.
    bBuffer.clear();
    bBuffer.limit(2);
    m_ModbusService.readData((short) getStateReadAddress(), bBuffer, null);
    return bBuffer.getShort(0);
  }

  /**
   * Send reset command to device to trigger reset.
   * <p>
   * @param logPrefix prefix for log message
   * @param target mode to reset device to
   * @throws ResetException In case of communication errors while sending the command.
   */
  private void resetDevice(final String logPrefix, Target target) throws ResetException {
    ByteBuffer sendBuffer = ByteBuffer.allocate(200);
    logMessage(logPrefix, String.format("Writing reset command for mode '%s' to device.", target));
    sendBuffer.clear();
    // The command code is written as one big-endian 16-bit value.
    sendBuffer.putShort(target.getCommandCode());
    sendBuffer.flip();
    try {
        m_ModbusService.sendData((short) getStateWriteAddress(), sendBuffer, null);
    } catch (IOException exc) {
        logError(String.format("Writing reset command '%s' to device failed!", target), exc);
        String resMsg = Bundle.UMG103Plus_UpgradeFailed();
        throw new ResetIOException(resMsg, exc);
    }
  }
  
  /**
   * Wait for device to be ready again after resetting into app or bootloader mode.
   * Reading the system state will not start before a certain period of time has
   * passed. After that the state of the device is polled and if the desired state
   * is reached the method ends.
   * If the desired state is not reached and a certain timeout is reached an exception
   * is thrown.
   *
   * @param target
   * @throws InterruptedException if the thread is interrupted
   * @throws ResetException if after a certain timeout the desired state is not reached
   */
 private State waitDeviceUp(String logPrefix, Target target) throws InterruptedException, ResetException {
    // Timing: a fixed 5 s wait, then a poll every 50 ms until the state matches. The wait gives up
    // once more than 45 s have passed since polling began.
    logMessage(logPrefix, String.format("Waiting for device to start up in mode '%s'.", target.getState()));
	
	//wait with reconnect
    waitForReconnect();
        
    State state = null;
	// The timeout counts from after the reconnect wait, not from when the reset command was sent.
	long startTime = System.currentTimeMillis();
    ByteBuffer bBuffer = ByteBuffer.allocate(20);
    State destState = target.getState();
    
	boolean stateOK;
	do {//loop
		//read device state
        bBuffer.clear();
        try {
            short value = readDeviceModeInternal(bBuffer);
            // An unknown value gives null, which is treated as not yet in the target mode.
            state = State.byValue(value);
        } catch (IOException ioexc) {
            // Read errors inside the timeout are expected while the device restarts and are
            // ignored. In that case state keeps the value from the previous poll.
            if (checkForWaitTimeExceedance(startTime)) {
                logError(String.format("Time out while waiting for device to restart in state '%s'", destState), ioexc);
                String resMsg = Bundle.UMG103Plus_UpgradeFailed();
                throw new ResetIOException(resMsg, ioexc);
            }
        }
		
		//check state
		stateOK = destState.equals(state);
		if (!stateOK) {
			if (checkForWaitTimeExceedance(startTime)) {
				logError(String.format("Device failed to restart in state '%s'", destState));
				String resMsg = Bundle.UMG103Plus_UpgradeFailed();
				throw new ResetDeviceStateException(resMsg);
			}
			//poll the device once every POLLING_INTERVAL_WAITUP_MS milliseconds
			Thread.sleep(POLLING_INTERVAL_WAITUP_MS); //DONT(!) LOG: HIGH FREQ!!
		}
	} while(!stateOK);
	
    return state;
  }

    /**
     * The comparison is strictly greater, so at exactly 45000 ms one more poll is still allowed.
     */
    private static boolean checkForWaitTimeExceedance(long startTime) {
        return (System.currentTimeMillis() - startTime) > TIMEOUT_RESETANDWAITUP;
    }

  private void waitForReconnect() {
	  long waitMilliSecs = WAITSECONDSREBOOT * MILLISECS_PER_SEC;
	  new TimeWait(m_UpgradeLog).waitMSecs(waitMilliSecs);
  }  

  private void logMessage(final String logPrefix, final String message) {
	  m_UpgradeLog.logInfo(Logger.getLogger(ResetDevice.class.getName()), logPrefix == null ? message : String.format("%s - %s", logPrefix, message));
  }
  
  private void logDebug(final String message) {
	  m_UpgradeLog.logDebug(Logger.getLogger(ResetDevice.class.getName()), message);
  }
  
  private void logError(final String message) {
	  m_UpgradeLog.logError(Logger.getLogger(ResetDevice.class.getName()), message);
  }
  
  private void logError(final String message, final Exception exc) {
	  m_UpgradeLog.logError(Logger.getLogger(ResetDevice.class.getName()), message, exc);
  }
  
  /**
   * @return Get current address for read action
   */
  private int getStateReadAddress() {
    return STATEREADADDRESS;
  }
  
  /**
   * @return Get current address for write action
   */
  private int getStateWriteAddress() {
    return STATEWRITEADDRESS;
  }
}
