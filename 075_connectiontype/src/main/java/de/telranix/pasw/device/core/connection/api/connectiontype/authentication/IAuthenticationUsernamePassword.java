package de.telranix.pasw.device.core.connection.api.connectiontype.authentication;

import de.telranix.pasw.configuration.Element;

/**
 * This Interface may be used by any {@link IConnectionType} to mark that a username and a password should be set
 * Implementing classes need to include working reloadable elements to set both values, implementing classes must not
 * change the username/password setting by themselves.
 */
public interface IAuthenticationUsernamePassword {

    /**
     * Returns the username that should be used for authentication on the current connection
     *
     * @return The username that should be used for authentication on the current connection
     */
    String getUserName();

    /**
     * The element used to configure the current username that should be used for authentication on the current connection
     */
    Element<String> getUsernameConfig();

    /**
     * Returns the password that should be used for authentication on the current connection
     * 
     * @return The password that should be used for authentication on the current connection
     */
    String getPassword();

    /**
     * The element used to configure the current password that should be used for authentication on the current connection
     */
    Element<String> getPasswordConfig();
}
