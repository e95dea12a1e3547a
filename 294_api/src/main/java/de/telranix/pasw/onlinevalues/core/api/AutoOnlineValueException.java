/*
 * Checked exception declared by IOnlineValueProvider.getValue; each constructor passes its message
 * and cause unchanged to Exception.
 */
package de.telranix.pasw.onlinevalues.core.api;

public class AutoOnlineValueException extends Exception {

    /**
     * Leaves both message and cause null.
     */
    public AutoOnlineValueException() {
    }

    public AutoOnlineValueException(String message) {
        super(message);
    }

    public AutoOnlineValueException(Throwable cause) {
        super(cause);
    }

    public AutoOnlineValueException(String message, Throwable cause) {
        super(message, cause);
    }

}
