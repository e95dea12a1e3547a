package de.telranix.pasw.database.jandb.alarmmanagement.locking;

import java.nio.file.Path;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Gives the in-process lock kept for a file path.
 */
public interface ICacheReentrantReadWriteLock {
    /**
     * Get the reentrant read write lock for file
     * 
     * @param file
     */
    ReentrantReadWriteLock getLock(final Path file);
}
