/*
 * Enumerates the selectable security policies; the ID and display strings both return the
 * untranslated constant name, so renaming a constant changes both.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.opcua;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public enum ESecurityPolicy implements IElementContentDisplayer {
    NONE,
    BASIC128RSA15,
    BASIC256,
    BASIC256SHA256,
    AES128_SHA256_RSAOAEP,
    AES256_SHA256_RSAPSS;

    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        return name();
    }
}
