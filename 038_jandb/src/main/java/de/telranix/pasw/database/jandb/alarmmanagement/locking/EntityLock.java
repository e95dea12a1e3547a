/*
 * Adapts a FileLockHelper to IEntityLock. The helper is chosen once at construction: either a
 * shared instance, or an exclusive one that creates the lock file when it is absent. lock and
 * unlock forward to that helper and turn its IOException into AlarmPersistenceException.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.locking;

import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;
import de.telranix.pasw.alarm.manager.IEntityLock;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;

import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Implement a very simple read/write lock mechanism for a file
 */
public class EntityLock implements IEntityLock {

    private final FileLockHelper m_FileLockHelper;

    /**
     * Defaults to the exclusive form.
     */
    public EntityLock(final Path lockFile, final ReentrantReadWriteLock rRWLock) throws IOException {
        this(lockFile, rRWLock, false);
    }

    public EntityLock(final Path lockFile, final ReentrantReadWriteLock rRWLock, final boolean shared) throws IOException {
        // Only the exclusive helper is given createFileIfNotExists; the shared call passes no
        // option.
        if (shared) {
            m_FileLockHelper = FileLockHelper.getSharedInstance(lockFile, rRWLock);
        }
        else {
            m_FileLockHelper = FileLockHelper.getExclusiveInstance(lockFile, rRWLock, FileLockHelper.OPTIONS.createFileIfNotExists);
        }
    }

    public FileLockHelper getFileLockHelper() {
        return m_FileLockHelper;
    }

    @Override
    public void lock() throws AlarmPersistenceException {
        try {
            m_FileLockHelper.lock();
        }
        catch (IOException ex) {
            throw new AlarmPersistenceException("Could not obtain lock", ex);
        }
    }

    @Override
    public void unlock() throws AlarmPersistenceException {
        try {
            m_FileLockHelper.unlock();
        }
        catch (IOException ex) {
            throw new AlarmPersistenceException("Could not release lock", ex);
        }
    }

}
