/*
 * Shares one pooled database connection among nested users of the same handler by reference
 * counting. acquireConnection takes a read-write or read-only connection from the pool only when
 * the counter moves from zero to one, and later calls get the same connection back.
 * releaseConnection returns it to the pool once the counter falls to zero or below. Each acquire
 * must be paired with one release. Both methods update the counter and the connection field inside
 * the handler's monitor so the two stay in step. Each new connection's creation time is recorded,
 * and at FINE logging a stack marker is recorded too.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.sql.pool.ConnectionPool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SharedConnectionHandler implements IConnectionHandler {

    /**
     * Number of outstanding acquires, where 0 means no connection is held; for example, two
     * acquires followed by one release leave 1, and the connection stays checked out.
     */
    protected final AtomicInteger m_ConnCounter = new AtomicInteger(0);
    protected Connection m_Connection = null;
    private final ConnectionPool m_ConnectionPool;
    private final boolean m_ReadWrite;
    private final AtomicLong m_ConnectionCreationTime = new AtomicLong(0);
    private final AtomicReference<Exception> m_OptionalCreator = new AtomicReference<>();

    public SharedConnectionHandler(final ConnectionPool connectionPool, final boolean readWrite) {
        m_ConnectionPool = connectionPool;
        m_ReadWrite = readWrite;
        // Every constructed handler is registered in HANDLERS with the value true.
        HANDLERS.put(this, true);
    }

    @Override
    public Connection getConnection() {
        return m_Connection;
    }

    @Override
    public Connection acquireConnection() throws SQLException {
        // If the calling thread already holds this handler's monitor, this only logs at SEVERE and
        // then proceeds.
        assertNoReentrance();
        final int previousCount;
        synchronized(this) {
            previousCount = m_ConnCounter.getAndIncrement();
            // Only the first acquire (previous count 0) goes to the pool; with the counter at 3,
            // the fourth caller simply reuses m_Connection.
            if (previousCount == 0) {
                aquire();
                m_ConnectionCreationTime.set(System.currentTimeMillis());
                if (getLogger().isLoggable(Level.FINE)) {
                    // The exception is never thrown; it only captures the creator's stack for
                    // later inspection through getOptionalCreator.
                    m_OptionalCreator.set(new Exception("Stack Marker for new Connection created by SharedConnectionHandler"));
                }
            } else if (previousCount > 0) {
                logConnectionReuse(m_ConnCounter.get());
            }
            if (m_Connection == null) {
                throw new SQLException("Acquired connection is NULL !!! Connection counter: " + m_ConnCounter.get());
            }
        }

        // The pool validity check runs only when the system property ExceptionForInvalidConnection
        // parses as true, and it happens outside the synchronized block.
        if (checkForInvalidConnectionToggle() && (!m_ConnectionPool.isConnectionValid(m_Connection))) {
            throw new SQLException("WTF - current connection aquired from SharedConnectionHandler is invalid!!!");
        }

        return m_Connection;
    }

    @Override
    public AtomicReference<Exception> getOptionalCreator() {
        return m_OptionalCreator;
    }

    @Override
    public long getConnectionCreationTime() {
        return m_ConnectionCreationTime.get();
    }

    @Override
    public int getConnectionCount() {
        return m_ConnCounter.get();
    }

    @Override
    public boolean isWriteConnection() {
        return m_ReadWrite;
    }

    private boolean checkForInvalidConnectionToggle() {
        // this creates the exception for detecting invalid connections
        String active = System.getProperty("ExceptionForInvalidConnection");
        // Boolean.valueOf accepts "true" in any letter case; null or any other text yields false.
        return Boolean.TRUE.equals(Boolean.valueOf(active));

    }

    private void aquire() throws SQLException {
        try {
            if (m_ReadWrite) {
                m_Connection = m_ConnectionPool.acquireRWConnection();
                // Read-write connections are passed to LockWatcher.onUnlock here and to
                // LockWatcher.checkIsUnlocked before they are released.
                LockWatcher.onUnlock(m_Connection);
            } else {
                m_Connection = m_ConnectionPool.acquireROConnection();
            }
        } catch (SQLException sqle) {
            throw sqle;
        }
    }

    private void assertNoReentrance() {
        if (Thread.holdsLock(this)) {
            getLogger().log(Level.SEVERE,"Reentry not allowed here!", new Exception("stacktrace"));
        }
    }

    @Override
    public void releaseConnection() {
        assertNoReentrance();
        synchronized(this) {
            final int remaining = m_ConnCounter.decrementAndGet();
            // Uses <= rather than == so that a surplus release still returns the connection and
            // resets the state.
            if (remaining <= 0) {
                if (m_Connection != null) {
                    if (m_ReadWrite) {
                        LockWatcher.checkIsUnlocked(m_Connection);
                        m_ConnectionPool.releaseRWConnection(m_Connection);
                    } else {
                        m_ConnectionPool.releaseROConnection(m_Connection);
                    }
                } else {
                    // Log the error but rather continue than raising an exception.
                    logNullConnection();
                }
                if (remaining != 0) {
                    logFalseCounter(remaining);
                }
                // Resetting to 0 after a negative count, such as -1 from a second release, means
                // the next acquire takes a fresh connection from the pool.
                m_ConnCounter.set(0); // Make sure to fix any wrong state
                m_Connection = null;
            }
        }
    }

    public void logFalseCounter(int remaining) {
        getLogger().log(Level.SEVERE, "SharedConnectionHandler had more releases than aquires {0} {1}", new Object[]{remaining, String.valueOf(this)});
    }

    private void logNullConnection() {
        getLogger().log(Level.SEVERE, "releaseConnection on null connection. OK, but acquireConnection threw an exception earlier. ");
    }
    
    private static Logger getLogger() {
        return Logger.getLogger(SharedConnectionHandler.class.getName());
    }

    public void logConnectionReuse(int connCounter) {
        getLogger().log(Level.FINE, "SharedConnectionHandler seems to reuse already available connection {0} times: {1}", new Object[]{connCounter, String.valueOf(this)});
    }

    @Override
    public Map<Connection, Exception> getConnectionExceptionMap() {
        // Delegates to the pool, choosing its read-write or read-only map by m_ReadWrite.
        return m_ConnectionPool.getConnectionExceptionMap(m_ReadWrite);
    }

}
