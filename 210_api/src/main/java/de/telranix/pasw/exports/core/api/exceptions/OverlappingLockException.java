/*
 * Checked exception for an overlapping lock, whose constructors pass message and cause straight to
 * Exception.
 */
package de.telranix.pasw.exports.core.api.exceptions;

public class OverlappingLockException extends Exception {

    /**
     * The no-argument form leaves both message and cause null.
     */
    public OverlappingLockException() {
    }

    public OverlappingLockException(String message) {
        super(message);
    }

    public OverlappingLockException(Throwable cause) {
        super(cause);
    }

    public OverlappingLockException(String message, Throwable cause) {
        super(message, cause);
    }
}
