/*
 * Describes an action performed on a device under a given password setter; performAction may fail
 * with IOException.
 */
package de.telranix.pasw.device.umg96pamid.modbus.passwordtransactions;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.IOException;

public interface IPasswordProtectedAction {

  PasswordSetter getPasswordSetter();

  IDevice getDevice();

  void performAction() throws IOException;
}
