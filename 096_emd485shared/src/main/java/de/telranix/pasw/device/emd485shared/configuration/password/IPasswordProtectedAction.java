/*
 * An action on a device, bundled with the PasswordSetter that can unlock it.
 */
package de.telranix.pasw.device.emd485shared.configuration.password;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.IOException;

public interface IPasswordProtectedAction {
    PasswordSetter getPasswordSetter();
    IDevice getDevice();
    void performAction() throws IOException;
}
