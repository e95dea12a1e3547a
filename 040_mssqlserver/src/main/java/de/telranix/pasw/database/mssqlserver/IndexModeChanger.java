/*
 * Applies an index mode to the SQL Server measurement and flag tables, and lists the indices now
 * on the supported tables. Index changes go through a read-write connection handler from the
 * Database, and the listing through a read-only one. A mode change runs three index changers in a
 * fixed order: value data, double value data, then flags. All three share one index manager and
 * the caller's connection and statement.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.mssqlserver.performance.DbIndexChangerFlag;
import de.telranix.pasw.database.mssqlserver.performance.DbIndexManager;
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
 * Sets the index for the given index mode/operation mode.
 *
 */
public class IndexModeChanger extends AbstractIndexModeChanger {

    private final Database m_Database;

    public IndexModeChanger(final Database db) {
        m_Database = db;
    }

    @Override
    protected ConnectionHandler getConnectionHandler() {
        return m_Database.createConnectionHandlerRW();
    }

    @Override
    protected void setDatabaseIndexModeInternal(final DbIndexMode mode, Connection conn, Statement stmt) throws SQLException {

        IDbIndexManager idxMgr = new DbIndexManager();

        // isRunning() is checked before each step. A stop request between steps skips the
        // remaining changers, while steps already run keep their effect.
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
    public Map<String, List<String>> getIndicesForSupportedTables() throws SQLException {

        // Sized for one entry per supported table.
        Map<String, List<String>> indicesForTables = new HashMap<>(getSupportedTables().size());

        ConnectionHandler connectionHandlerRO = m_Database.createConnectionHandlerRO();
        // The connection is acquired before the try, so the release in finally only runs once
        // acquisition has succeeded. The statement is closed before the connection is released.
        Connection conn = connectionHandlerRO.acquireConnection();
        try (Statement stmt = conn.createStatement();) {

            // A fresh index manager is used here and is not shared with the mode change.
            final DbIndexManager idxMgr = new DbIndexManager();
            Map<String, List<String>> currentIndicesForSupportedTables = getCurrentIndicesForSupportedTables(idxMgr, stmt);
            indicesForTables.putAll(currentIndicesForSupportedTables);

        } finally {
            connectionHandlerRO.releaseConnection();
        }

        return indicesForTables;
    }

}
