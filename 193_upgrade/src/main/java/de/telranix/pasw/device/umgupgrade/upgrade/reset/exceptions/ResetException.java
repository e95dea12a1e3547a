/*
 * Common base of the reset failures; the constructors are package-private, so only subclasses in
 * this package can create it.
 */
package de.telranix.pasw.device.umgupgrade.upgrade.reset.exceptions;

public abstract class ResetException extends Exception {

    ResetException(String message) {
        super(message);
    }

    ResetException(String message, Throwable parent) {
        super(message, parent);
    }
    
}
