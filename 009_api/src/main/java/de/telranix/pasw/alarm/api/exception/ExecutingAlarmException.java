package de.telranix.pasw.alarm.api.exception;

/**
 * AlarmException to be thrown when trying to modify an alarm while it is already being executed.
 * 
 */
public class ExecutingAlarmException extends AlarmException {

    /**
     * Extends AlarmException directly, so handlers for AlarmBackendException or its repeatable
     * subtype do not catch it.
     */
    public ExecutingAlarmException() {
        super();
    }

    public ExecutingAlarmException(final String message) {
        super(message);
    }

    public ExecutingAlarmException(final Throwable cause) {
        super(cause);
    }

    public ExecutingAlarmException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
