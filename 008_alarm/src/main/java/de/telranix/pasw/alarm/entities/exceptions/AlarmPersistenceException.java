/*
 * Checked base exception for the alarm persistence layer; its four constructors pass message and
 * cause straight to Exception, and both sibling exception types extend it.
 */
package de.telranix.pasw.alarm.entities.exceptions;

public class AlarmPersistenceException extends Exception{

    public AlarmPersistenceException() {
    }

    public AlarmPersistenceException(String message) {
        super(message);
    }

    public AlarmPersistenceException(Throwable cause) {
        super(cause);
    }

    public AlarmPersistenceException(String message, Throwable cause) {
        super(message, cause);
    }
}
