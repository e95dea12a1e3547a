package de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions;

import java.io.IOException;

/**
 * Runs an action under the device's password transfer lock.
 */
public interface IPasswordProtectedActionExecutor {

  /**
   * Run password protected action.
   * @param action action to be run password protected.
   * @throws IOException IOException.
   */
  void runPasswordProtectedAction(IPasswordProtectedAction action) throws IOException;
}
