/*
 * Hands out file-level EntityLock objects per path: read-only ones through getReadOnlyLock and
 * read-write ones through getReadWriteLock, each kept in its own cache. Both kinds are built on
 * the ReentrantReadWriteLock that getLock returns for the same path. Because of this, the shared
 * and exclusive locks for one file coordinate through a single in-process lock. Construction
 * failures come back from the cache wrapped in ExecutionException and are rethrown as
 * AlarmPersistenceException with the original cause.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.locking;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.alarm.entities.exceptions.AlarmPersistenceException;

import java.io.IOException;
import java.nio.file.Path;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CacheEntityLockImpl implements ICacheEntityLock, ICacheReentrantReadWriteLock {

    /**
     * Weak values keep an entry only while some caller still references the EntityLock; after
     * that, a later request may build a new one.
     */
    private final Cache<Path, EntityLock> m_ReadOnlyCache = CacheBuilder.newBuilder()
        .weakValues()
        .build();

    private final Cache<Path, EntityLock> m_ReadWriteCache = CacheBuilder.newBuilder()
        .weakValues()
        .build();

    /**
     * There is one in-process lock per path, created on first request. The loader cannot throw a
     * checked exception, which is why getLock can use getUnchecked.
     */
    private final LoadingCache<Path, ReentrantReadWriteLock> m_ReentrantReadWriteLockCache = CacheBuilder.newBuilder()
        .weakValues().build(new CacheLoader<Path, ReentrantReadWriteLock>() {
            @Override
            public ReentrantReadWriteLock load(final Path key) {
                return new ReentrantReadWriteLock();
            }

        });

    @Override
    public EntityLock getReadOnlyLock(final Path file) throws AlarmPersistenceException {
        try {
            // Guava's get with a loader builds at most one value per key, so concurrent callers
            // for the same path receive the same EntityLock.
            final EntityLock ret = m_ReadOnlyCache.get(file, new Callable<EntityLock>() {
                @Override
                public EntityLock call() throws IOException {
                    return new EntityLock(file, getLock(file), true);
                }
            });

            return ret;
        }
        catch (ExecutionException e) {
            // The IOException from the EntityLock constructor is unwrapped here and passed on as
            // the cause.
            throw new AlarmPersistenceException(e.getCause());
        }
    }

    @Override
    public EntityLock getReadWriteLock(final Path file) throws AlarmPersistenceException {
        try {
            final EntityLock ret = m_ReadWriteCache.get(file, new Callable<EntityLock>() {
                @Override
                public EntityLock call() throws IOException {
                    return new EntityLock(file, getLock(file));
                }
            });

            return ret;
        }
        catch (ExecutionException e) {
            throw new AlarmPersistenceException(e.getCause());
        }
    }

    @Override
    public ReentrantReadWriteLock getLock(final Path file) {
        return m_ReentrantReadWriteLockCache.getUnchecked(file);
    }
}
