/*
 * Reads password settings from a connection type by asking its lookup for an
 * AuthenticationPassword entry. It then exposes either that entry's configuration element or its
 * plain password. Both public methods return an empty Optional when the connection type has no
 * lookup.
 */
package de.telranix.pasw.device.umg103plusbase.authentication;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationPassword;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.authentication.AuthenticationPassword;

import java.util.Optional;

public final class PasswordConnectionTools {

    private PasswordConnectionTools() { }

    public static Optional<Element<String>> getPasswordConfig(IConnectionType connType) {
        return getPasswordSettings(connType).map(IAuthenticationPassword::getPasswordConfig);
    }

    public static Optional<String> getPassword(IConnectionType connType) {
        return getPasswordSettings(connType).map(IAuthenticationPassword::getPassword);
    }


    /**
     * The lookup result is cast to IAuthenticationPassword, and a null from lookup becomes an
     * empty Optional through map instead of failing.
     */
    private static Optional<IAuthenticationPassword> getPasswordSettings(IConnectionType connType) {
        return Optional.ofNullable(connType.getLookup())
            .map(lkp -> (IAuthenticationPassword)lkp.lookup(AuthenticationPassword.class));
    }
}
