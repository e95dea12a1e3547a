/*
 * Changes and reports the index setup of the MySQL tables handled by the base changer. The mode
 * switch receives a connection and statement and applies three table-specific changers one after
 * another on that same connection. All three share one DbIndexManager bound to the configured
 * schema. getConnectionHandler supplies a read-write handler, while reading the current indices
 * uses a separate read-only connection that is released when the read ends.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.ConfigurationItems;
import de.telranix.pasw.database.mysql.performance.DbIndexChangerFlag;
import de.telranix.pasw.database.mysql.performance.DbIndexManager;
import de.telranix.pasw.database.performance.DbIndexMode;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.performance.AbstractIndexModeChanger;
import de.telranix.pasw.database.sql.performance.DbIndexChangerValueDataTime;
import de.telranix.pasw.database.sql.performance.DbIndexChangerValueDataTimeDouble;
import de.telranix.pasw.database.sql.performance.IDbIndexChanger;
import de.telranix.pasw.database.sql.performance.IDbIndexManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper/adapter to change the index mode ({@link DbIndexMode}) of a database of type {@link Database}.
 */
public class IndexModeChanger extends AbstractIndexModeChanger {
    /** {@link Database} working on this instance. */
    private final Database m_Database;

    /**
     * Instantiates this index mode changer.
     *
     * @param db {@link Database} working on this instance. It gets not owned by the index mode changer.
     */
    public IndexModeChanger(Database db) {
        // The database is only referenced, and its configuration is read again on every call, so
        // later changes to it are seen.
        m_Database = db;
    }

    @Override
    protected ConnectionHandler getConnectionHandler() {
        // Each call asks the database for a read-write handler, since the changers alter the table
        // schema.
        return m_Database.createConnectionHandlerRW();
    }

    @Override
    protected void setDatabaseIndexModeInternal(DbIndexMode mode, Connection conn, Statement stmt)
                                                                                                  throws SQLException {
        // The schema name comes from the Database configuration item, so every changer below works
        // against that schema only.
        String schemaName = m_Database.getConfiguration().get(ConfigurationItems.Database);
        IDbIndexManager idxMgr = new DbIndexManager(schemaName);
        // isRunning is checked before each step. A stop between steps skips the remaining
        // changers, while steps already done stay applied.
        if (isRunning()) {
            IDbIndexChanger idxChgValueDataTime = new DbIndexChangerValueDataTime(idxMgr, mode);
            updateDatabaseTableSchema(idxChgValueDataTime, conn, stmt);
        }
        if (isRunning()) {
            IDbIndexChanger idxChgValueDataTimeTimeDouble = new DbIndexChangerValueDataTimeDouble(idxMgr, mode);
            updateDatabaseTableSchema(idxChgValueDataTimeTimeDouble, conn, stmt);
        }
        if (isRunning()) {
            IDbIndexChanger idxChgFlag = new DbIndexChangerFlag(idxMgr, mode);
            updateDatabaseTableSchema(idxChgFlag, conn, stmt);
        }
    }

    @Override
    public Map<String, List<String>> getIndicesForSupportedTables()
                                                                   throws SQLException {
        final Map<String, List<String>> indicesForTables = new HashMap<>(getSupportedTables().size());

        // A read-only handler is enough because indices are only read here. The finally block
        // releases the connection even when reading throws SQLException, which then reaches the
        // caller.
        final ConnectionHandler connectionHandlerRO = m_Database.createConnectionHandlerRO();
        final Connection conn = connectionHandlerRO.acquireConnection();
        try (Statement stmt = conn.createStatement()) {
            final String schemaName = m_Database.getConfiguration().get(ConfigurationItems.Database);
            final DbIndexManager idxMgr = new DbIndexManager(schemaName);

            indicesForTables.putAll(getCurrentIndicesForSupportedTables(idxMgr, stmt));
        } finally {
            connectionHandlerRO.releaseConnection();
        }

        return indicesForTables;
    }
}
