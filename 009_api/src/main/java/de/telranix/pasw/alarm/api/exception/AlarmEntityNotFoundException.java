package de.telranix.pasw.alarm.api.exception;

/**
 * AlarmException to be thrown when trying to update or retrieve an AlarmEntity object that does not exist.
 * 
 */
public class AlarmEntityNotFoundException extends AlarmBackendException {

    /**
     * A backend exception, so handlers that catch AlarmBackendException also catch a missing
     * entity. The constructors mirror the superclass.
     */
    public AlarmEntityNotFoundException() {
        super();
    }

    public AlarmEntityNotFoundException(final String message) {
        super(message);
    }

    public AlarmEntityNotFoundException(final Throwable cause) {
        super(cause);
    }

    public AlarmEntityNotFoundException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
