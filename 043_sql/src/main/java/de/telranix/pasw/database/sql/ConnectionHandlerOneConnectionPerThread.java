/*
 * Gives each calling thread its own pooled connection, kept in a ThreadLocal, taken as read-write
 * or read-only from the ConnectionPool according to the flag given at construction; the
 * constructor also puts the handler into HANDLERS. acquireConnection reuses the thread's
 * connection when present, otherwise fetches one and records the creation time, plus a
 * stack-marker exception when FINE logging is on. releaseConnection hands the connection back to
 * the pool and clears the thread's slot, so every acquire should be matched by a release on the
 * same thread.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.sql.pool.ConnectionPool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionHandlerOneConnectionPerThread implements IConnectionHandler {
    private final ConnectionPool m_ConnectionPool;
    private final boolean m_ReadWrite;

    /**
     * Epoch millis of the latest fresh fetch by any thread; 0 until the first fetch.
     */
    private final AtomicLong m_ConnectionCreationTime = new AtomicLong(0L);

    /**
     * Stack marker of the latest fresh fetch, set only while FINE logging is enabled, so it may be
     * stale or null.
     */
    private final AtomicReference<Exception> m_OptionalCreator = new AtomicReference<>();
    /**
     * Per-thread slot; null means the current thread holds no connection.
     */
    protected ThreadLocal<Connection> m_Connection = new ThreadLocal<>();

    public ConnectionHandlerOneConnectionPerThread(ConnectionPool pool, boolean readWrite) {
        m_ConnectionPool = pool;
        m_ReadWrite = readWrite;

        //Register this handler in the global handler map
        HANDLERS.put(this, true);
    }

    @Override
    public Connection getConnection() {
        // Does not acquire; returns null when the thread holds nothing.
        return m_Connection.get();
    }

    private static Logger getLogger() {
        return Logger.getLogger(ConnectionHandlerOneConnectionPerThread.class.getName());
    }


    @Override
    public Connection acquireConnection() throws SQLException {
        // return connection from pool and save it in thread local
        Connection connection = m_Connection.get();
        // Only the first acquire after a release goes to the pool; later calls return the same
        // connection and leave the timestamp untouched.
        if (connection == null) {
            aquire();
            connection = m_Connection.get();

            m_ConnectionCreationTime.set(System.currentTimeMillis());

            if (getLogger().isLoggable(Level.FINE)) {
                m_OptionalCreator.set(new Exception("Stack Marker for new Connection created by ConnectionHandler"));
            }
        }

        if (connection == null) {
            throw new SQLException("Acquired connection is NULL !!!");
        }

        // The validity check runs only when the system property ExceptionForInvalidConnection
        // parses as true, ignoring case; otherwise no check is made.
        if (checkForInvalidConnectionToggle() && !m_ConnectionPool.isConnectionValid(connection)) {
            throw new SQLException("WTF - current connection aquired from ConnectionHandler is invalid!!!");
        }

        return connection;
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
    public boolean isWriteConnection() {
        return m_ReadWrite;
    }

    private boolean checkForInvalidConnectionToggle() {
        String active = System.getProperty("ExceptionForInvalidConnection");
        return Boolean.TRUE.equals(Boolean.valueOf(active));
    }

    /**
     * Sets shared or exclusive database connections.
     *
     * @throws SQLException If something goes wrong, eg DB not found.
     */
    private void aquire() throws SQLException {
        if (m_ReadWrite) {
            if(m_Connection.get() == null) {
                m_Connection.set(m_ConnectionPool.acquireRWConnection());
            }

            LockWatcher.onUnlock(m_Connection.get());
        } else {
            if(m_Connection.get() == null) {
                m_Connection.set(m_ConnectionPool.acquireROConnection());
            }
        }
    }

    @Override
    public void releaseConnection() {
        Connection connection = m_Connection.get();

        if(connection != null) {
            if (m_ReadWrite) {
                // Write connections pass through LockWatcher.checkIsUnlocked before going back to
                // the pool.
                LockWatcher.checkIsUnlocked(connection);

                m_ConnectionPool.releaseRWConnection(connection);
            } else {
                m_ConnectionPool.releaseROConnection(connection);
            }
        }

        // Runs even when nothing was held, so the next acquire on this thread always fetches a
        // fresh connection.
        m_Connection.remove();
    }

    @Override
    public Map<Connection, Exception> getConnectionExceptionMap() {
        // Delegates to the pool's map for this handler's mode, read-write or read-only.
        return m_ConnectionPool.getConnectionExceptionMap(m_ReadWrite);
    }
}
