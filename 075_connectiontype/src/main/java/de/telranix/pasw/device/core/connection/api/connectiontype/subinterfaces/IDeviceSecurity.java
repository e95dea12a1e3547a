/*
 * Adds writable credentials and an encryption flag to username/password authentication, along with
 * the set of offered EncryptionMode values.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.subinterfaces;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationUsernamePassword;

import java.util.Set;

public interface IDeviceSecurity extends IAuthenticationUsernamePassword {
    public void setUsername(String username);
    public void setPassword(String password);

    public boolean isEncrypted();
    public void setEncrypted(boolean encrypted);

    public Set<EncryptionMode> getEncryptionModes();
    /**
     * The Element holding the selected EncryptionMode, as opposed to the boolean isEncrypted flag.
     */
    public Element<EncryptionMode> getEncryptionModeConfig();

}
