/*
 * Shares one pooled connection among nested acquire calls by counting references. The first
 * acquire takes a read-write or read-only connection from the pool, later ones return the same
 * object, and the release that brings the count to zero returns it to the pool. Read-write
 * connections are registered with LockWatcher when acquired and checked by it before they are
 * returned. Counting and hand-off both run inside synchronized blocks on the handler.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.sql.pool.ConnectionPool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ConnectionHandler {

    private final AtomicInteger m_ConnCounter = new AtomicInteger(0);

    private Connection m_Connection = null;
    private final ConnectionPool m_ConnectionPool;
    private final boolean m_ReadWrite;

    public ConnectionHandler(ConnectionPool pool, boolean readWrite) {
        m_ConnectionPool = pool;
        m_ReadWrite = readWrite;
    }

    public Connection acquireConnection() throws SQLException {

        assertNoReentrance();

        synchronized (this) {
            // Only the first holder goes to the pool. If the pool fails, the increment is undone
            // so the count still matches the number of holders.
            if (m_ConnCounter.getAndIncrement() == 0) {
                try {
                    if (m_ReadWrite) {

                        m_Connection = m_ConnectionPool.acquireRWConnection();
                        LockWatcher.onUnlock(m_Connection);

                    } else {
                        m_Connection = m_ConnectionPool.acquireROConnection();
                    }
                } catch (SQLException sqle) {
                    m_ConnCounter.decrementAndGet();
                    throw sqle;
                }
            }

            // A null connection also undoes the increment and is reported as an SQLException.
            if (m_Connection == null) {
                m_ConnCounter.decrementAndGet();
                throw new SQLException("Acquired connection is NULL !!! Connection counter: " + m_ConnCounter.get());
            }

            return m_Connection;
        }
    }

    /**
     * Logs a severe message with a stack trace when the thread already holds this monitor, but
     * does not stop the call.
     */
    private void assertNoReentrance() {
        if (Thread.holdsLock(this)) {
            Logger.getLogger(ConnectionHandler.class.getName())
                  .log(Level.SEVERE, "Reentry not allowed here!", new Exception("stacktrace"));
        }
    }

    public void releaseConnection() {

        assertNoReentrance();

        synchronized (this) {
            // Setting the counter back to zero below also covers extra releases that pushed it
            // negative.
            if (m_ConnCounter.decrementAndGet() <= 0) {

                if (m_ReadWrite) {

                    LockWatcher.checkIsUnlocked(m_Connection);
                    m_ConnectionPool.releaseRWConnection(m_Connection);

                } else {
                    m_ConnectionPool.releaseROConnection(m_Connection);
                }

                m_ConnCounter.set(0);
                m_Connection = null;
            }
        }
    }
}
