/*
 * Enumerates message security modes; the ID and display strings both return the raw constant name,
 * mixed case included, with no translation.
 */
package de.telranix.pasw.device.core.connection.api.connectiontype.opcua;

import de.telranix.pasw.configuration.IElementContentDisplayer;

public enum EMessageSecurityMode implements IElementContentDisplayer {
    None,
    Sign,
    SignAndEncrypt;
    
    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        return name();
    }
}
