/*
 * Disables or enables the indices on every table listed in ETableNames by asking a subclass for
 * one SQL statement per table name and running each statement on a read-write connection from the
 * database. Subclasses supply only the two statement builders. Each statement commits on its own,
 * and a failure is only logged, so the remaining tables are still processed.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.IIndicesSupport;
import de.telranix.pasw.database.sql.tables.ETableNames;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Abstract base for disabling and enabling the indices on all tables.
 *
 */
public abstract class AbstractIndicesSupport implements IIndicesSupport {

    private static final Logger LOGGER = Logger.getLogger(AbstractIndicesSupport.class.getName());
    /**
     * Database that supplies a new read-write connection handler for every statement executed.
     */
    private final AbstractDatabase m_Database;

    public AbstractIndicesSupport(AbstractDatabase db) {
        m_Database = db;
    }

    /**
     *
     * @param tableName name of the table
     * @return disable indices statement
     */
    protected abstract String disableStatement(String tableName);

    /**
     *
     * @param tableName name of the table
     * @return enable indices statement
     */
    protected abstract String enableStatement(String tableName);

    @Override
    public void disableIndices() {
        // Statements run one at a time in enum order; a failing table is logged inside execute and
        // the stream continues with the next table.
        Arrays.stream(ETableNames.values())
                .map(ETableNames::getTableName)
                .map(this::disableStatement)
                .forEach(this::execute);
    }

    @Override
    public void enableIndices() {
        Arrays.stream(ETableNames.values())
                .map(ETableNames::getTableName)
                .map(this::enableStatement)
                .forEach(this::execute);
    }

    private void execute(String sql) {
        // the connection is released in the finally block, even if the statement fails
        final ConnectionHandler connectionHandlerRW = m_Database.createConnectionHandlerRW();
        try {
            Connection readWriteConnection = connectionHandlerRW.acquireConnection();
            try (Statement stmt = readWriteConnection.createStatement()) {
                stmt.execute(sql);
                readWriteConnection.commit();
                LOGGER.log(Level.INFO, () -> String.format(">>> SQL executed: %s", sql));
            } catch (SQLException e) {
                // Also reached when createStatement, execute or commit throws, because the
                // try-with-resources catch covers resource creation; a failing rollback escapes to
                // the outer catch.
                readWriteConnection.rollback();
                LOGGER.log(Level.SEVERE, e, () -> String.format("%s failed !!!", sql));
            }
        } catch (SQLException e) {
            // Logs failures of acquiring the connection or of the rollback itself.
            LOGGER.log(Level.SEVERE, e, () -> String.format("%s failed !!!", sql));
        } finally {
            // Runs even when acquiring failed, so the handler's per-thread slot is always cleared.
            connectionHandlerRW.releaseConnection();
        }
    }
}
