package de.telranix.pasw.device.jasic.modbus;

import java.io.IOException;

/**
 * Bezeichnet einen Fehler beim Ausloggen von einem Jasic. Eigene Exception, um
 * Fehler beim Logout gezielt behandeln zu können.
 *
 */
public class ModbusLogoutException extends IOException {

    public ModbusLogoutException(final String msg, final Throwable cause) {
        super(msg, cause);
    }
}
