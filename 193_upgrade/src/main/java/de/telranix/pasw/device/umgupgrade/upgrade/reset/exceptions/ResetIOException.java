/*
 * Reset failure that always carries a cause.
 */
package de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions;

public class ResetIOException extends ResetException {

    public ResetIOException(String message, Throwable parent) {
        super(message, parent);
    }

}
