/*
 * Checked exception with the four usual Throwable constructors, so callers can pass a message, a
 * cause, both or neither.
 */
package de.telranix.pasw.energy.wars.rest.exceptions;

public class AutoOnlineException extends Exception {
    
    public AutoOnlineException() {
    }
    
    public AutoOnlineException(String message) {
        super(message);
    }
    
    public AutoOnlineException(Throwable cause) {
        super(cause);
    }
    
    public AutoOnlineException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
