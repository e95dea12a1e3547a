/*
 * Reset failure about the device state, created with a message and optionally a cause.
 */
package de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions;

public class ResetDeviceStateException extends ResetException {

    public ResetDeviceStateException(String message) {
        super(message);
    }

    public ResetDeviceStateException(String message, Throwable parent) {
        super(message, parent);
    }
    
}
