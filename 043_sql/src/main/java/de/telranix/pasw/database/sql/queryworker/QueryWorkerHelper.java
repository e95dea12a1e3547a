package de.telranix.pasw.database.sql.queryworker;

import de.telranix.pasw.database.sql.pool.ConnectionPool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Helfer- bzw. Convenience-Klasser für das Ausführen von SQL-Befehlen in der Datenbank mittels {@link QueryExecuteWorker}s.
 *
 */
public class QueryWorkerHelper {

    /**
     * Holds static helpers only and is never instantiated.
     */
    private QueryWorkerHelper() {

    }

    /**
     * Führt einen Lese-Auftrag (insbes. {@code SELECT}) auf der Datenbank aus, und liefert das Ergebnis auf eine bestimmte Art und Weise im Callback zurück.
     * @param <T> Ergebnistyp
     * @param conn Connection, über die der Auftrag ausgeführt wird.
     * @param worker Auftrag
     * @return Ergebnistyp
     * @throws SQLException bei Fehler
     */
    public static <T> T executeQuery(final Connection conn, final QueryExecuteWorker<T> worker) throws SQLException {
        // The statement and its result set are both closed before get() runs, so process() must
        // copy out everything it needs.
        try (final PreparedStatement stmt = conn.prepareStatement(worker.getQuery())) {
            // Parameters must be bound before executeQuery. If binding throws, the query never
            // runs and the statement is still closed.
            worker.fillStatment(stmt);
            try (ResultSet resultSet = stmt.executeQuery()) {
                worker.process(resultSet);
            }
        }
        return worker.get();
    }

    /**
     * Führt einen Lese-Auftrag (insbes. {@code SELECT}) auf der Datenbank aus, und liefert das Ergebnis auf eine bestimmte Art und Weise im Callback zurück.
     * <ul>
     * <li>Es wird eine ReadOnly-Connection vom übergebenen {@link ConnectionPool} angefordert.</li>
     * <li>Nachdem der Auftrag durchgeführt wurde, wird die Connection wieder an den {@link ConnectionPool} zurückgegeben.</li>
     * </ul>
     * @param <T> Ergebnistyp
     * @param connPool ConnectionPool
     * @param worker Auftrag
     * @return Ergebnis
     * @throws SQLException bei Fehler
     */
    public static <T> T executeROQuery(final ConnectionPool connPool, final QueryExecuteWorker<T> worker) throws SQLException {
        return executeQuery(connPool, worker, true);
    }

    /**
     * Führt einen Schreib-/Lese-Auftrag auf der Datenbank aus, und liefert das Ergebnis auf eine bestimmte Art und Weise im Callback zurück.
     * <ul>
     * <li>Es wird eine ReadWrite-Connection vom übergebenen {@link ConnectionPool} angefordert.</li>
     * <li>Nachdem der Auftrag durchgeführt wurde, wird die Connection wieder an den {@link ConnectionPool} zurückgegeben.</li>
     * </ul>
     * @param <T> Ergebnistyp
     * @param connPool ConnectionPool
     * @param worker Auftrag
     * @return Ergebnis
     * @throws SQLException bei Fehler
     */
    public static <T> T executeRWQuery(final ConnectionPool connPool, final QueryExecuteWorker<T> worker) throws SQLException {
        return executeQuery(connPool, worker, false);
    }

    /**
     * The same readOnly flag drives acquire and release, so the connection always goes back to the
     * pool side it came from.
     */
    private static <T> T executeQuery(final ConnectionPool connPool, final QueryExecuteWorker<T> worker, final boolean readOnly) throws SQLException {
        T result = null;
        final Connection conn = acquire(connPool, readOnly);
        try {
            result = executeQuery(conn, worker);
        } finally {
            // Runs even when the query throws. If release throws as well, its exception replaces
            // the query's.
            release(connPool, readOnly, conn);
        }
        return result;
    }

    private static Connection acquire(final ConnectionPool connPool, final boolean readOnly) throws SQLException {
        return readOnly ? connPool.acquireROConnection() : connPool.acquireRWConnection();
    }

    private static void release(final ConnectionPool connPool, final boolean readOnly, final Connection conn) throws SQLException {
        if (readOnly) {
            connPool.releaseROConnection(conn);
        } else {
            connPool.releaseRWConnection(conn);
        }
    }
}
