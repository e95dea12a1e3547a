/*
 * Combines an in-process read or write lock with an operating-system lock on the whole lock file,
 * so nested lock calls in a thread and callers in other processes are both coordinated. lock takes
 * the in-process lock first. Only when the nesting count rises from 0 does it open the file and
 * retry FileChannel.tryLock with growing pauses for up to 29 seconds. unlock lowers the count and
 * at 0 closes the channel, which drops the file lock. The version and text methods work on the
 * same RandomAccessFile and depend on the file lock being held.
 */
package de.telranix.pasw.database.jandb.helper;

import com.google.common.collect.ImmutableSet;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.FileLockInterruptionException;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.Charset;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Hilfsklasse für die Nutzung von FileLocks. Hierbei gibt es einen exklusiven
 * Modus und einen geteilten (shared) Modus. An einer Datei können mehrere
 * Leser durch Shared Locks gehalten werden, wenn für die Datei aber ein
 * Write-Lock gehalten wird, darf keine Operation parallel ausgeführt werden,
 * auch keine Leseoperation. <br> Dabei muss beachtet werden, dass für
 * das Synchronisieren immer dieselben Modi, Shared/Exklusiv, gelten. Das
 * Argument "shared" wird an FileChannel.tryLock(0, Long.MAX_VALUE, shared)
 * weitergegeben.
 *
 * Die Klasse enthält zusätzlich einen ReentrantReadWriteLock, damit die
 * Methode lock (innerhalb eines Threads) rekursiv aufgerufen werden darf.
 */
public final class FileLockHelper {

    /**
     * First pause between tryLock attempts; each retry sleeps 1 ms longer, so after n retries
     * about n(n+1)/2 ms have passed and the 29 s limit is reached after roughly 240 retries.
     */
    private static final int INIT_STEP_DELAY_MS = 1 ;

    private static final int MAX_DELAY_MS = 29000 ;

    /**
     * Nesting depth across all holders of this instance: the file lock is taken on the step from 0
     * to 1 and released on the step from 1 to 0.
     */
    private final AtomicInteger m_NumberOfLocks = new AtomicInteger(0);

    /**
     * Monitor guarding the count together with taking or releasing the file lock; in shared mode
     * several threads hold the read lock at once, and this keeps all but the first from opening
     * the channel again.
     */
    private final Object m_SyncNumberOfLocks = new SyncNumberOfLocks();

    private final Lock m_ReentrantReadOrWriteLock;

    private final Path m_LockFile;

    private final boolean m_SharedLock;

    private FileChannel m_FileChannel;

    private RandomAccessFile m_RAFile;

    private FileLock m_Lock;

    public static enum OPTIONS {

        createFileIfNotExists
    }

    /**
     *
     * @param lockFile
     * @param sharedLock = false for "Exclusive"
     * @param rrwLock ReentrantReadWriteLock-Mechanismus
     * @param options
     * @throws IOException
     */
    private FileLockHelper(Path lockFile, boolean sharedLock, ReentrantReadWriteLock rrwLock, OPTIONS... options) throws IOException {
        m_LockFile = lockFile;
        m_SharedLock = sharedLock;
        // Without a supplied ReentrantReadWriteLock each instance gets its own, so two instances
        // exclude each other in-process only when they are given the same one.
        if (rrwLock == null) {
            ReentrantReadWriteLock reentrantReadWriteLock = new ReentrantReadWriteLock();
            m_ReentrantReadOrWriteLock = m_SharedLock ? reentrantReadWriteLock.readLock() : reentrantReadWriteLock.writeLock();
        } else {
            m_ReentrantReadOrWriteLock = m_SharedLock ? rrwLock.readLock() : rrwLock.writeLock();
        }
        checkCreatingLockFile(m_LockFile, ImmutableSet.copyOf(options));
    }

    public static FileLockHelper getExclusiveInstance(Path lockFile, OPTIONS... options) throws IOException {
        return new FileLockHelper(lockFile, false, null, options);
    }

    public static FileLockHelper getExclusiveInstance(Path lockFile, ReentrantReadWriteLock rrwLock, OPTIONS... options) throws IOException {
        return new FileLockHelper(lockFile, false, rrwLock, options);
    }

    public static FileLockHelper getSharedInstance(Path lockFile, OPTIONS... options) throws IOException {
        return new FileLockHelper(lockFile, true, null, options);
    }

    public static FileLockHelper getSharedInstance(Path lockFile, ReentrantReadWriteLock rrwLock, OPTIONS... options) throws IOException {
        return new FileLockHelper(lockFile, true, rrwLock, options);
    }

    private void checkCreatingLockFile(Path lockFile, ImmutableSet<OPTIONS> options) throws IOException {
        if (options.contains(OPTIONS.createFileIfNotExists)) {
            if (Files.notExists(lockFile)) {
                try {
                    Files.createFile(m_LockFile);
                } catch (FileAlreadyExistsException e) {
                    //OK
                }
            }
        }
    }

    public void lock() throws IOException {
        m_ReentrantReadOrWriteLock.lock();
        try {
            synchronized (m_SyncNumberOfLocks) {
                // Only the outermost lock acquires the file lock; a failure throws before the
                // count is raised, leaving it unchanged.
                if (m_NumberOfLocks.get() == 0) {
                    lockIntern();
                }
                m_NumberOfLocks.incrementAndGet();
            }
        } catch (IOException | RuntimeException e) {
            // the caller won't call unlock() after a failed lock()
            m_ReentrantReadOrWriteLock.unlock();
            throw e;
        }
    }

    public void unlock() throws IOException {
        synchronized (m_SyncNumberOfLocks) {
            int decrementAndGet = m_NumberOfLocks.decrementAndGet();
            if (decrementAndGet == 0) {
                unlockIntern();
            } else if (decrementAndGet < 0) {
                m_NumberOfLocks.set(0);
            }
        }
        m_ReentrantReadOrWriteLock.unlock();
    }

    private void lockIntern() throws OverlappingFileLockException, IOException {
        boolean isLockAcquired = false ;
        long endTime = System.currentTimeMillis() + MAX_DELAY_MS;
        long perStepDelay = INIT_STEP_DELAY_MS;
        ArrayList<Throwable> suppressed = new ArrayList<>();
        // A missing lock file makes setLockFileChannel throw FileNotFoundException, which is not
        // caught here and ends the wait at once.
        while (!isLockAcquired && System.currentTimeMillis() < endTime) {
            try {
                setLockFileChannel();
                m_Lock = m_FileChannel.tryLock(0L, Long.MAX_VALUE, m_SharedLock);
                if (m_Lock != null) {
                    isLockAcquired = true;
                } else {
                    // A null result means another program holds an overlapping lock; throwing
                    // routes it into the same retry path as an in-process overlap.
                    throw new OverlappingFileLockException();
                }
            } catch (OverlappingFileLockException | FileLockInterruptionException | ClosedChannelException ex) {
                // Each failed attempt is recorded and, on timeout, attached as suppressed to the
                // final exception.
                suppressed.add(new Throwable(String.format("Failed to lock <%s>", m_LockFile.toString()), ex));
                try {
                    Thread.sleep(perStepDelay++);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the channel closed before giving up with
                    // FileLockInterruptionException.
                    Thread.currentThread().interrupt();
                    unlockIntern();
                    throw new FileLockInterruptionException();
                }
            }
        }
        if (!isLockAcquired) {
            unlockIntern();
            OverlappingFileLockException ex = new OverlappingFileLockException();
            for (Throwable throwable : suppressed) {
                ex.addSuppressed(throwable);
            }
            throw ex;
        }
    }

    /**
     * Needs the lock held: the RandomAccessFile is null before the first lock, and its channel is
     * closed after the last unlock. setLength(0) also moves the file pointer to 0, so the long
     * lands at the start; the same holds for writeVersion.
     */
    public void markForDeletion() throws IOException {
        m_RAFile.setLength(0); // -1 als Marke, dass die Datei zur Löschung vorgesehen ist
        m_RAFile.writeLong(-1L);
    }

    public void writeVersion(long version) throws IOException {
        m_RAFile.setLength(0); // Datei leeren
        m_RAFile.writeLong(version);
    }

    public synchronized long readVersion() throws IOException {
        m_RAFile.seek(0);
        // An empty file reads as version 0; synchronized so the seek and read cannot interleave
        // with lockAndRead in another thread holding the same shared lock.
        return (m_RAFile.length() == 0) ? 0 : m_RAFile.readLong();
    }

    public void lockAndWrite(String content, Charset charset) throws IOException {
        lock();
        try {
            m_RAFile.setLength(0); // Datei leeren
            m_RAFile.write(content.getBytes(charset));
        } finally {
            try {
                unlock();
            } catch (IOException e) {
                logExceptionUnlock(e);
            }
        }
    }

    public String lockAndRead(Charset charset) throws IOException {
        lock();
        try {
            byte[] arr;
            synchronized (this) {
                // Synchronized on this like readVersion, because threads sharing a read lock would
                // otherwise move the same file pointer between seek and read.
                arr = new byte[(int) m_RAFile.length()];
                m_RAFile.seek(0);
                m_RAFile.readFully(arr);
            }

            return new String(arr, charset);
        } finally {
            try {
                unlock();
            } catch (IOException e) {
                logExceptionUnlock(e);
            }
        }
    }

    public FileChannel getChannel() {
        return m_FileChannel;
    }


    private void unlockIntern() throws IOException {
        if (m_FileChannel != null) {
            // Closing the channel also releases the FileLock taken from it, so clearing m_Lock
            // only drops the reference.
            m_FileChannel.close();
            m_FileChannel = null;
        }
        if (m_Lock != null) {
            m_Lock = null;

        }
    }

    private void setLockFileChannel() throws IOException {
        if (Files.notExists(m_LockFile)) {
            throw new FileNotFoundException(String.format("'%s' doesn't exist!", m_LockFile.getFileName().toString()));
        }
        // The file is reopened only when no channel is open, so retries in lockIntern reuse the
        // same channel.
        if (m_FileChannel == null || !m_FileChannel.isOpen()) {
            m_RAFile = new RandomAccessFile(m_LockFile.toFile(), "rw");//NOI18N
            m_FileChannel = m_RAFile.getChannel();
        }
    }

    public static void logExceptionUnlock(IOException e) {
        Logger.getLogger(FileLockHelper.class.getName()).log(Level.SEVERE, "Exception in unlock!", e);
    }

    private static final class SyncNumberOfLocks {

    }

}
