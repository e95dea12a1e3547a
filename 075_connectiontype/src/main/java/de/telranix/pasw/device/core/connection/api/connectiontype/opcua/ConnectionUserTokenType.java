/*
 * Lists the ways a connection can authenticate its user; the ID and display strings are both the
 * plain constant name, untranslated.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.opcua;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public enum ConnectionUserTokenType implements IElementContentDisplayer {

    ANONYMOUS,
    USERNAME_AND_PASSWORD,
    CERTIFICATE_AND_KEY,
    ;

    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        return name();
    }
}
