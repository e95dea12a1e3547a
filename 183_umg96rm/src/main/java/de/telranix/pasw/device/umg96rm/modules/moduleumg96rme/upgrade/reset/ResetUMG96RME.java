package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.upgrade.reset;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umgupgrade.upgrade.log.UpgradeLog;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException;
import de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.logging.Logger;

/**
 * Resets and wakes up UMG96RME device. After a reset command the device is
 * expected to be in reset state STOPPING.
 */
public class ResetUMG96RME implements IReset {

  /**
   * The time in [ms] the module will wait between the next attempt to check device state after restart.
   *
   */
  private static final int POLLING_INTERVAL_WAITUP_MS = 50;

  /**
   * Command and state share one register: the reset command is written there and the resulting
   * state is read back from it.
   */
  private static final int COMMANDADDRESS = 25418;
  private static final int STATEADDRESS = 25418;
  /**
   * Used both as the timeout of the combined write/read and as the limit for the whole wait for
   * the restart.
   */
  private static final int TIMEOUT_RESETANDWAITUP = 45000;
  private final IDevice m_Device;
  private final UpgradeLog m_UpgradeLog;

  public ResetUMG96RME(IDevice device, String deviceName) {
    this.m_Device = device;
    this.m_UpgradeLog = new UpgradeLog(deviceName);
  }

  /**
   * Resets device either into boot state or into application state. If possible.
   *
   * @param target requested reset target
   * @throws de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException
   * @throws de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException
   */
  public void resetDevice(IReset.Target target)
          throws ResetIOException, ResetDeviceStateException {
    // Only the first two bytes (one 16-bit register) of each buffer are ever used.
    ByteBuffer sendBuffer = ByteBuffer.allocate(200);
    ByteBuffer readBuffer = ByteBuffer.allocate(200);

    IReset.State curState;
    try {
      // A read failure here is rethrown as ResetDeviceStateException, not ResetIOException.
      curState = getDeviceState();
    } catch (ResetIOException exc) {
      logError(String.format("Cannot reset device into state %s because device does not seem to respond!",
              target), exc);
      String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
      throw new ResetDeviceStateException(resMsg);
    }
    switch (curState) {
      case BOOTLOADER:
      case APP:
        logMessage(String.format("Writing reset command %s to device.", target));
        sendBuffer.clear();
        // Writes the command code as two bytes, big-endian by ByteBuffer default; flip limits the
        // write to exactly these two bytes.
        sendBuffer.putShort(target.getCommandCode());
        sendBuffer.flip();
        readBuffer.clear();
        // Limit 2 reads back exactly one register.
        readBuffer.limit(2);
        IModbusService modbusService = m_Device.getService(IModbusService.class);
        try {
          // Write and read-back happen in one call, so the value read is the state right after the
          // command.
          modbusService.readwriteData((short) COMMANDADDRESS,
                  sendBuffer, (short) STATEADDRESS, readBuffer, TIMEOUT_RESETANDWAITUP, 1);
        } catch (IOException exc) {
          logError(String.format("Writing reset command %s to device and re-reading reset state failed!",
                  target), exc);
          String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
          throw new ResetIOException(resMsg, exc);
        } finally {
          modbusService.closeService();
        }
        // device is expected in state STOPPING after sending RESET command
        State state = State.byValue(readBuffer.getShort(0));
        if (!State.STOPPING.equals(state)) {
          logError(String.format("Device is not in state %s after sending reset command! Instead it is in state %s.",
                  State.STOPPING, state));
          String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
          throw new ResetDeviceStateException(resMsg);
        }
        break;

      // A device that is already starting or stopping cannot take a new reset command.
      case STARTING:
      case STOPPING:
        logError(String.format("Cannot reset device into %s because device is not up (%s)!", target, curState));
        String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
        throw new ResetDeviceStateException(resMsg);

      // Unchecked, unlike the other failures of this method.
      default:
        logError(String.format("Unhandled state! %s", curState));
        resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
        throw new IllegalStateException(resMsg);
    }
  }

  /**
   * Wait restart or for a certain timeout.
   *
   * @return new booted state of type "State"
   * @throws InterruptedException
   * @throws ResetIOException
   * @throws ResetDeviceStateException
   */
  private IReset.State waitDeviceUp() throws InterruptedException, ResetIOException, ResetDeviceStateException {
    logMessage("Waiting for device to start up.");
    IReset.State state = null;
    // A device that is not up within TIMEOUT_RESETANDWAITUP after this point aborts the
    // wait.
    long startTime = System.currentTimeMillis();
    // One service serves the whole polling loop and is closed once in the finally block.
    IModbusService modbusService = m_Device.getService(IModbusService.class);
    try {
      ByteBuffer bBuffer = ByteBuffer.allocate(20);
      do {
        bBuffer.clear();
        // Limit 2 requests one register; getShort(0) uses an absolute index, so the buffer
        // position does not matter.
        bBuffer.limit(2);
        try {
          modbusService.readData((short) STATEADDRESS, bBuffer, 1);
          short value = bBuffer.getShort(0);
          state = IReset.State.byValue(value);
        } catch (IOException ioexc) {
          // device may not respond while it is restarting after the reset command; give up only after the timeout
          if (System.currentTimeMillis() - startTime > TIMEOUT_RESETANDWAITUP) {
            logError("Time out while waiting for device restart", ioexc);
            String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
            throw new ResetIOException(resMsg, ioexc);
          }
        }
        // No sleep once the device reports BOOTLOADER or APP, so the loop ends right away.
        if (!IReset.State.BOOTLOADER.equals(state) && !IReset.State.APP.equals(state)) {
          if (System.currentTimeMillis() - startTime > TIMEOUT_RESETANDWAITUP) {
            logError(String.format("Time out while waiting for device restart, device is in state %s", state));
            String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
            throw new ResetDeviceStateException(resMsg);
          }
          Thread.sleep(POLLING_INTERVAL_WAITUP_MS);
        }
      } while (!IReset.State.BOOTLOADER.equals(state) && !IReset.State.APP.equals(state));
    } finally {
      modbusService.closeService();
    }
    // Always BOOTLOADER or APP here; every other outcome leaves by an exception.
    return state;
  }

  public void resetDeviceAndWaitUp(IReset.Target target)
          throws InterruptedException, ResetIOException,
          ResetDeviceStateException {
    resetDevice(target);
    State newState = waitDeviceUp();
    // The device must come up in the state that belongs to the requested target, e.g. BOOTLOADER
    // for a boot target.
    if (newState != target.getState()) {
      logError(String.format(
              "Reset and wait-up failed for device, because reached target %s does not match requested target %s!",
              newState, target));
      String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
      throw new ResetDeviceStateException(resMsg);
    }
  }

  /**
   * Gets device state over modbus
   *
   * @return device state
   * @throws de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetIOException
   * @throws de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions.ResetDeviceStateException
   */
  public State getDeviceState() throws ResetIOException, ResetDeviceStateException {
    ByteBuffer bBuffer = ByteBuffer.allocate(20);

    IModbusService modbusService = m_Device.getService(IModbusService.class);
    try {
      // One 16-bit register; the other 18 bytes stay unused.
      bBuffer.limit(2);
      modbusService.readData((short) STATEADDRESS, bBuffer, null);
    } catch (IOException ioexc) {
      logError("Getting reset state from device failed!", ioexc);
      String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
      throw new ResetIOException(resMsg, ioexc);
    } finally {
      // Closed on every path, including the read failure.
      modbusService.closeService();
    }
    short value = bBuffer.getShort(0);
    State state = State.byValue(value);
    // A register value that maps to no known state is rejected rather than returned as null.
    if (state == null) {
      logError(String.format("Device is in unknown reset state with value %d!", value));
      String resMsg = Bundle.Upgrade_UMG96RME_UpgradeFailed();
      throw new ResetDeviceStateException(resMsg);
    }
    logMessage(String.format("Device is in reset state %s.", state));
    return state;
  }

  private void logMessage(String message) {
    m_UpgradeLog.logDebug(Logger.getLogger(ResetUMG96RME.class.getName()), message);
  }

  private void logError(String message) {
    m_UpgradeLog.logError(Logger.getLogger(ResetUMG96RME.class.getName()), message);
  }

  private void logError(String message, Exception exc) {
    m_UpgradeLog.logError(Logger.getLogger(ResetUMG96RME.class.getName()), message, exc);
  }

}
