/*
 * Locks file regions both within this JVM and across processes. lock first takes an in-process
 * lock from a JvmLockWrapper, which is shared by all instances with the same absolute path and
 * start position. When that wrapper's count equals one, it then takes an OS FileLock with timed
 * retries; unlock reverses these steps. Each wrapper also holds a per-file global wrapper: the
 * whole-file lock takes its write side and region locks take its read side. lock must come before
 * unlock on an instance, because unlock uses the wrapper that lock stored.
 */
package de.telranix.pasw.database.jandb.alarmmanagement.locking;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.jandb.exceptions.ReacquireLockException;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.FileLockInterruptionException;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * We need this class to ensure lock across processes and JVMs
 */
@SuppressWarnings("Duplicates")
public class LockableFileChannel implements Closeable {

    public static enum LockType {
        Shared, Exclusive
    }

    /**
     * Retry sleeps start at 1 ms and grow by 1 ms per failure until 29000 ms have passed, which
     * allows about 240 attempts when tryLock itself takes no time.
     */
    private final static int INIT_STEP_DELAY_MS = 1;
    private final static int MAX_DELAY_MS = 29000;

    /**
     * Keyed only by absolute path and start position, so a later request with the same start but a
     * different size reuses the first wrapper.
     */
    private static final Cache<String, JvmLockWrapper> JVM_LOCK_CACHE = CacheBuilder.newBuilder()
            .weakValues()
            .build();

    private static final LoadingCache<String, JvmGlobalFileLockWrapper> JVM_GLOBAL_FILELOCK_CACHE = CacheBuilder.newBuilder()
            .weakValues()
            .build(new CacheLoader<String, JvmGlobalFileLockWrapper>() {
                @Override
                public JvmGlobalFileLockWrapper load(String s) throws Exception {
                    return new JvmGlobalFileLockWrapper();
                }
            });

    private JvmLockWrapper m_LockWrapper = null;

    private final FileChannel m_Channel;
    /**
     * Fixed at construction; it decides shared or exclusive mode for every lock call on this
     * channel.
     */
    private final boolean m_SharedLock;
    private final Path m_File;

    private FileLock m_FileLock;

    public LockableFileChannel(final Path file, final LockType lockType, final OpenOption... options) throws IOException {
        m_File = file;
        m_SharedLock = (lockType == LockType.Shared);
        // FileChannel requires a readable channel for shared locks and a writable one for
        // exclusive locks, so the options must match the lock type.
        m_Channel = (FileChannel) Files.newByteChannel(m_File, options);
    }

    public FileChannel getChannel() {
        return m_Channel;
    }

    @Override
    public void close() throws IOException {
        m_Channel.close();
    }

    private JvmLockWrapper getJvmLock(final long pos, final long size) {
        try {
            final JvmGlobalFileLockWrapper globalFileLock = JVM_GLOBAL_FILELOCK_CACHE.getUnchecked(m_File.toAbsolutePath().toString());
            final String key = String.format("%s-%d", m_File.toAbsolutePath(), pos);
            final JvmLockWrapper ret = JVM_LOCK_CACHE.get(key, new Callable<JvmLockWrapper>() {
                @Override
                public JvmLockWrapper call() throws Exception {
                    return new JvmLockWrapper(pos, size, globalFileLock);
                }
            });
            return ret;
        }
        catch (final ExecutionException ex) {
            throw new IllegalStateException("Fatal Lock ERROR", ex);
        }
    }

    public void lockExclusiveWriteFileAccess() throws IOException {
        // Position 0 with size Long.MAX_VALUE is the whole-file case, so this takes the per-file
        // global write lock.
        lock(0, Long.MAX_VALUE);
    }

    public void lockSharedFileAccess() throws IOException {
        lock(0, 1);
    }

    /**
     * The specified position and size is used to allow locking appends
     *
     * @param pos  the start of the chunk; an exclusive append lock must start at EOF
     * @param size the size of the chunk
     */
    public void lock(final long pos, final long size) throws ReacquireLockException, IOException {
        // For example, pos 100 with size Long.MAX_VALUE - 100 is an append lock; the whole-file
        // lock at pos 0 is not.
        final boolean appendLock = (pos > 0 && pos + size == Long.MAX_VALUE);

        m_LockWrapper = getJvmLock(pos, size);
        m_LockWrapper.lock(m_SharedLock);
        // The same monitor guards the count check here and in unlock.
        synchronized (m_LockWrapper) {
            try {
                if (m_LockWrapper.currentLocks() == 1) {
                    // For example, pos 100 on a 120-byte file fails with ReacquireLockException.
                    if (!m_SharedLock && appendLock && pos != m_Channel.size()) {
                        throw new ReacquireLockException("Lock position is not at EOF!");
                    }
                    lockIntern(pos, size);
                }
            }
            catch (final IOException | OverlappingFileLockException ex) {
                // On a failure the in-process lock is given back, so the count is not left
                // raised.
                m_LockWrapper.unlock(m_SharedLock);
                throw ex;
            }
        }
    }

    public void unlock() throws IOException {
        synchronized (m_LockWrapper) {
            final int curLocks = m_LockWrapper.currentLocks();
            if (curLocks == 1) {
                // The OS lock is released before the in-process lock is given back.
                unlockIntern();
            }
            m_LockWrapper.unlock(m_SharedLock);
        }
    }

    /**
     * A null from tryLock (another process holds an overlapping lock) and
     * OverlappingFileLockException (this JVM holds one) are both treated as busy and retried.
     */
    private void lockIntern(final long pos, final long size) throws OverlappingFileLockException, IOException {

        boolean isLockAcquired = false;
        final long endTime = System.currentTimeMillis() + MAX_DELAY_MS; // Try for 29 seconds
        long perStepDelay = INIT_STEP_DELAY_MS;
        // On timeout, every failed attempt is attached as suppressed to the thrown exception.
        final ArrayList<Throwable> suppressed = new ArrayList<>();

        while (!isLockAcquired && System.currentTimeMillis() < endTime) {
            try {
                m_FileLock = m_Channel.tryLock(pos, size, m_SharedLock);
                if (m_FileLock == null) {
                    throw new OverlappingFileLockException();
                }
                isLockAcquired = true;
            }
            catch (OverlappingFileLockException | FileLockInterruptionException ex) {
                suppressed.add(new Throwable(String.format("Failed to lock <%s> at pos: %d and size: %d", m_File.toString(), pos, size), ex));
                try {
                    Thread.sleep(perStepDelay++);
                }
                catch (final InterruptedException e) {
                    // The interrupt flag is restored, and the resulting IOException makes lock
                    // release the in-process lock.
                    Thread.currentThread().interrupt();
                    throw new FileLockInterruptionException();
                }
            }
        }

        if (!isLockAcquired) {
            final OverlappingFileLockException ex = new OverlappingFileLockException();
            for (final Throwable throwable : suppressed) {
                ex.addSuppressed(throwable);
            }
            throw ex;
        }
    }

    private void unlockIntern() throws IOException {
        // The null check turns a repeated call into a no-op.
        if (m_FileLock != null) {
            m_FileLock.release();
            m_FileLock.close();
            m_FileLock = null;
        }
    }

    /**
     * The count is raised after the lock is held and lowered before it is released.
     */
    private static abstract class AbstractLockWrapper {

        private final ReentrantReadWriteLock m_ReentrantReadWriteLock = new ReentrantReadWriteLock();
        protected final AtomicInteger m_NumberOfLocks = new AtomicInteger(0);

        public AbstractLockWrapper(final long pos, final long size) {
        }

        public int currentLocks() {
            return m_NumberOfLocks.get();
        }

        private Lock getLock(final boolean shared) {
            return (shared ? m_ReentrantReadWriteLock.readLock() : m_ReentrantReadWriteLock.writeLock());
        }

        public void lock(final boolean shared) {
            getLock(shared).lock();
            m_NumberOfLocks.incrementAndGet();
        }

        public void unlock(final boolean shared) {
            m_NumberOfLocks.decrementAndGet();
            getLock(shared).unlock();
        }

    }

    private static class JvmGlobalFileLockWrapper extends AbstractLockWrapper {
        public JvmGlobalFileLockWrapper() {
            super(0, Long.MAX_VALUE);
        }
    }

    private static class JvmLockWrapper extends AbstractLockWrapper {

        private final JvmGlobalFileLockWrapper m_ExclusiveFileLock;
        private final boolean m_IsWholeFileLock;

        public JvmLockWrapper(final long pos, final long size, final JvmGlobalFileLockWrapper globalLock) {
            super(pos, size);
            m_ExclusiveFileLock = globalLock;
            m_IsWholeFileLock = (pos == 0 && size == Long.MAX_VALUE);
        }

        @Override
        public void lock(final boolean shared) {
            // Region wrappers take the global read side and the whole-file wrapper takes the write
            // side, so a whole-file lock excludes all region locks on that file; the global lock
            // is taken first and released last.
            m_ExclusiveFileLock.lock(!m_IsWholeFileLock);
            if (m_ExclusiveFileLock.currentLocks() >= 1) {
                this.m_NumberOfLocks.incrementAndGet();
            }
            super.lock(shared);
        }

        @Override
        public void unlock(final boolean shared) {
            super.unlock(shared);
            if (m_ExclusiveFileLock.currentLocks() >= 1) {
                this.m_NumberOfLocks.decrementAndGet();
            }
            m_ExclusiveFileLock.unlock(!m_IsWholeFileLock);
        }
    }
}
