/*
 * Static helpers that read a connection type's password, and the configuration element holding it,
 * from the password authentication object found through the connection's lookup.
 */
package de.telranix.pasw.device.umg96pamid.authentication;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationPassword;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.AuthenticationPassword;

import java.util.Optional;

public final class PasswordConnectionTools {
    
    private PasswordConnectionTools() {
    }
    
    public static Optional<Element<String>> getPasswordConfig(IConnectionType connType) {
        return (getPasswordSettings(connType).map(IAuthenticationPassword::getPasswordConfig));
    }
    
    public static Optional<String> getPassword(IConnectionType connType) {
        return (getPasswordSettings(connType).map(IAuthenticationPassword::getPassword));
    }

    /**
     * Yields empty when getLookup() returns null. Otherwise the lookup result is cast to
     * AuthenticationPassword. A null from lookup also gives empty, because Optional.map turns a
     * null result into empty.
     */
    private static Optional<IAuthenticationPassword> getPasswordSettings(IConnectionType connType) {
        return Optional.ofNullable(connType.getLookup())
            .map(lkp -> ((AuthenticationPassword)lkp.lookup(AuthenticationPassword.class)));
    }
    
}
