package de.telranix.pasw.alarm.api.exception;

/**
 * Exception is thrown when an error occurs in the backend.
 */
public class AlarmBackendException extends AlarmException {

    /**
     * These constructors mirror AlarmException, so callers can keep both the message and the
     * cause.
     */
    public AlarmBackendException() {
        super();
    }

    public AlarmBackendException(final String message) {
        super(message);
    }

    public AlarmBackendException(final Throwable cause) {
        super(cause);
    }

    public AlarmBackendException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
