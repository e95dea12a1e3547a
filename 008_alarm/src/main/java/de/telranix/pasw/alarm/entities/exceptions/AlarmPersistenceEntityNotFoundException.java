/*
 * Checked subtype of AlarmPersistenceException that adds no state; each constructor just forwards
 * message and cause, so handlers may catch it alone or through the base type.
 */
package de.telranix.pasw.alarm.entities.exceptions;

public class AlarmPersistenceEntityNotFoundException extends AlarmPersistenceException{
    public AlarmPersistenceEntityNotFoundException() {
    }

    public AlarmPersistenceEntityNotFoundException(String message) {
        super(message);
    }

    public AlarmPersistenceEntityNotFoundException(Throwable cause) {
        super(cause);
    }

    public AlarmPersistenceEntityNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
