package de.telranix.pasw.alarm.api.exception;

/**
 * AlarmException for errors that can be repaired by repeating the operation.
 */
public class RepeatableBackendAlarmException extends AlarmBackendException {

    /**
     * Callers can catch this type to repeat the operation. Subclasses such as
     * ListChangedWhileReading share that handling.
     */
    public RepeatableBackendAlarmException() {
        super();
    }

    public RepeatableBackendAlarmException(final String message) {
        super(message);
    }

    public RepeatableBackendAlarmException(final Throwable cause) {
        super(cause);
    }

    public RepeatableBackendAlarmException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
