package de.telranix.pasw.alarm.api.exception;

/**
 * IllegalStateException to be thrown when something is called that is not allowed in that context.
 * 
 */
public class AlarmIllegalStateException extends AlarmException {

    /**
     * Extends AlarmException directly, not AlarmBackendException, so handlers for backend
     * exceptions do not catch it.
     */
    public AlarmIllegalStateException() {
        super();
    }

    public AlarmIllegalStateException(final String message) {
        super(message);
    }

    public AlarmIllegalStateException(final Throwable cause) {
        super(cause);
    }

    public AlarmIllegalStateException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
