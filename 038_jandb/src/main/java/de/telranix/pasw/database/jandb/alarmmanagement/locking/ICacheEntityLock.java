package de.telranix.pasw.database.jandb.alarmmanagement.locking;

import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;

import java.nio.file.Path;

/**
 * Hands out per-file locks in read-only or read-write mode. Creation failures surface as
 * AlarmPersistenceException.
 */
public interface ICacheEntityLock {
    /**
     * Get Read Only Lock for a file
     * @param file
     * @throws AlarmPersistenceException
     */
    EntityLock getReadOnlyLock(Path file) throws AlarmPersistenceException;

    /**
     * Get Write Lock for a file
     * @param file
     * @throws AlarmPersistenceException
     */
    EntityLock getReadWriteLock(Path file) throws AlarmPersistenceException;
}
