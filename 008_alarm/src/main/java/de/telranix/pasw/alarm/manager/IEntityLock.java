package de.telranix.pasw.alarm.manager;

import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;

/**
 * Lock handle for one entity; both lock() and unlock() report failure by throwing
 * AlarmPersistenceException rather than returning a status.
 */
public interface IEntityLock 
{
    /**
     * locks the entity in the current persistence manager.
     * @throws AlarmPersistenceException thrown when the entity cannot be locked
     */
    void lock() throws AlarmPersistenceException;
    
    /**
     * unlocks the entity in the current persistence manager.
     * @throws AlarmPersistenceException thrown when the entity cannot be unlocked
     */
    void unlock() throws AlarmPersistenceException;
}
