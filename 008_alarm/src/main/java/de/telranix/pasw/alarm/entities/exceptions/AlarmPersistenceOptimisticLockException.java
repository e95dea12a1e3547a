/*
 * Checked subtype of AlarmPersistenceException with no extra state; its constructors only forward
 * message and cause, so callers can tell this failure apart from other persistence errors by type.
 */
package de.telranix.pasw.alarm.entities.exceptions;

public class AlarmPersistenceOptimisticLockException extends AlarmPersistenceException {

    public AlarmPersistenceOptimisticLockException() {
    }

    public AlarmPersistenceOptimisticLockException(String message) {
        super(message);
    }

    public AlarmPersistenceOptimisticLockException(Throwable cause) {
        super(cause);
    }

    public AlarmPersistenceOptimisticLockException(String message, Throwable cause) {
        super(message, cause);
    }
}
