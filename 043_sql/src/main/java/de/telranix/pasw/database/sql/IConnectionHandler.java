/*
 * Declares the contract for objects that hand out and release database connections, plus a static
 * registry shared by every implementation. Each handler reports its creation time, whether it
 * writes, and a map from connections to exceptions.
 */
package de.telranix.pasw.database.sql;

import com.google.common.collect.MapMaker;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicReference;

public interface IConnectionHandler {

    public final static String INVALID_CONNECTION_TOGGLE = "ExceptionForInvalidConnection";
    /**
     * Guava weak keys compare handlers by identity, and an entry can vanish once nothing else
     * holds its handler, so the registry never keeps a handler alive.
     */
    public final static ConcurrentMap<IConnectionHandler, Boolean> HANDLERS = new MapMaker().weakKeys().makeMap();

    public static Set<IConnectionHandler> getAllHandlers() {
        // Returns a read-only live view of the registry's keys, not a snapshot.
        return Collections.unmodifiableSet(HANDLERS.keySet());
    }

    /**
     * Gives access to the database
     *
     * @return a connection to the database, possibly random assigned.
     * {@code null},  if database is offline
     */
    public Connection getConnection();

    public Connection acquireConnection() throws SQLException;

    public AtomicReference<Exception> getOptionalCreator();

    public long getConnectionCreationTime();

    public boolean isWriteConnection();

    public void releaseConnection();

    public Map<Connection, Exception> getConnectionExceptionMap();

    /**
     * Minus one means the handler does not report a count.
     */
    public default int getConnectionCount() {
        return -1;
    }

}
