/*
 * Replaces the value_data and value_time pair with a single value_data_time table on MySQL. Old
 * indexes are dropped, rows are copied joined on time_id when hasSourceTables reports the sources,
 * then both old tables are dropped and the new index is created. Index drops tolerate a missing
 * index or table.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.mysql.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate20To21;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Upgrade20To21 extends AbstractUpdate20To21 {

    public Upgrade20To21(ConnectionHandler handler) {
        super(handler);
    }

    @Override
    protected void upgradeTables(Connection conn) throws SQLException {
        try (Statement stmt = conn.createStatement()) {
            // Sets READ UNCOMMITTED isolation before any of the statements below run.
            stmt.execute("SET TRANSACTION ISOLATION LEVEL READ UNCOMMITTED");
            // Indexes go first; a missing index or table is only logged, any other error aborts
            // the upgrade.
            try2DeleteIndex(stmt, "idx_vdata_vid", "value_data");
            try2DeleteIndex(stmt, "idx_vdata_tid", "value_data");

            if (hasSourceTables(conn)) {
                // Tabelle anlegen...
                stmt.execute("DROP TABLE IF EXISTS value_data_time");
                // Any leftover value_data_time was just dropped, so the copy fills a freshly
                // created table.
                SchemaCreator.createTableValueDataTime(stmt);

                // ...und Daten kopieren.
                stmt.execute(
                        "INSERT INTO value_data_time "
                        + "SELECT vd.value_id, vt.from_ns, vt.to_ns, vd.value_min, vd.value_avg, vd.value_max "
                        + "FROM value_data AS vd "
                        + "JOIN value_time AS vt ON (vt.time_id = vd.time_id);");
            }

            // Runs whether or not the copy ran; IF EXISTS keeps it from failing when a table is
            // already gone.
            stmt.execute("DROP TABLE IF EXISTS value_data");
            stmt.execute("DROP TABLE IF EXISTS value_time");
            SchemaCreator.createIndexOnValueDataTime(stmt);

        }
    }

    /**
     * a key on a table which does not exist doesn't matter
     */
    private void try2DeleteIndex(Statement stmt, final String index_name, final String table_name) throws SQLException {
        final String sqlStr = String.format("DROP INDEX %s ON %s", index_name, table_name);
        try {
            stmt.execute(sqlStr);
        } catch (SQLException ex) {
            // Only these two codes are swallowed; for example, when value_data is already gone,
            // dropping idx_vdata_vid yields 1146, is logged at INFO and the method returns
            // normally. Any other code is rethrown unchanged.
            switch (ex.getErrorCode()) {
                case 1091: // Check that column/key exists
                case 1146: // Table Does Not Exist
                    Logger.getLogger(Upgrade20To21.class.getName()).log(Level.INFO, ex.getLocalizedMessage());
                    break;
                default:
                    throw ex;
            }
        }
    }
}
