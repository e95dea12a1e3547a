/*
 * Finds the AuthenticationPassword held in a connection type's lookup and exposes its password
 * element or effective password as Optional values.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationPassword;

import java.util.Optional;

/**
 * Tools to handle Password Auth in ConnectionType.
 *
 */
public final class PasswordConnectionTools {

    private PasswordConnectionTools() {
    }

    public static Optional<Element<String>> getPasswordConfig(IConnectionType connType) {
        return getPasswordSettings(connType).map(IAuthenticationPassword::getPasswordConfig);
    }

    public static Optional<String> getPassword(IConnectionType connType) {
        return getPasswordSettings(connType).map(IAuthenticationPassword::getPassword);
    }

    private static Optional<IAuthenticationPassword> getPasswordSettings(IConnectionType connType) {
        // The result is empty when the lookup is null or holds no AuthenticationPassword, because
        // Optional.map turns a null result into empty. Only that concrete class is searched for,
        // not other IAuthenticationPassword implementations.
        return Optional.ofNullable(connType.getLookup()).map(lkp -> (IAuthenticationPassword) lkp.lookup(AuthenticationPassword.class));
    }

}
