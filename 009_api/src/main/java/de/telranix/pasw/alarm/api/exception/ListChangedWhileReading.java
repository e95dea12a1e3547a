/*
 * Repeatable backend exception for a list that changed during a read, so the operation can be
 * retried.
 */
package de.telranix.pasw.alarm.api.exception;

public class ListChangedWhileReading extends RepeatableBackendAlarmException {

    /**
     * Each constructor passes its arguments unchanged to RepeatableBackendAlarmException.
     */
    public ListChangedWhileReading() {
        super();
    }

    public ListChangedWhileReading(final String message) {
        super(message);
    }

    public ListChangedWhileReading(final Throwable cause) {
        super(cause);
    }

    public ListChangedWhileReading(final String message, final Throwable cause) {
        super(message, cause);
    }

}
