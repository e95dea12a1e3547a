/*
 * This is a checked exception because it extends Exception, so callers of methods declaring it
 * must catch or rethrow it. Its four constructors mirror those of Exception.
 */
package de.telranix.pasw.alarm.api.exception;

/**
 * Base exception of the alarm API.
 */
public class AlarmException extends Exception {

    public AlarmException() {
        super();
    }

    public AlarmException(final String message) {
        super(message);
    }

    public AlarmException(final Throwable cause) {
        super(cause);
    }

    public AlarmException(final String message, final Throwable cause) {
        super(message, cause);
    }

}
