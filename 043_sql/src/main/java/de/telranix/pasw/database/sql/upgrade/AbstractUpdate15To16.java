/*
 * Migrates the database to version 16. `upgrade` first runs the subclass's `upgradeTables` and
 * then renumbers the register values in five table/column pairs on the same connection. Each
 * distinct value keeps its lower 10 bits, and everything above them is shifted left by two bits.
 * The step reports a duration of some minutes.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Upgrade der Datenbank von Version 15 auf Version 16
 *
 */
public abstract class AbstractUpdate15To16 extends AbstractUpgrade {

    public AbstractUpdate15To16(final ConnectionHandler handler) {
        super(handler, 16);
    }

    /**
     * Führt den Upgrade der Datenbank-Tabellen durch.
     *
     * @param conn Connection, in der die Upgrades ausgeführt werden
     * @throws SQLException im Fehlerfall
     */
    protected abstract void upgradeTables(final Connection conn) throws SQLException;

    @Override
    public void upgrade(final Connection conn) throws Exception {
        upgradeTables(conn);
        upgradeValueType(conn);
    }

    @Override
    public Duration getDuration() {
        return Duration.SomeMinutes;
    }

    @Override
    public String getDescription() {
        return Bundle.AbstractUpdate15To16_Description();
    }

    private void upgradeValueType(final Connection conn) throws SQLException {
        // Each pair holds a table name and the column in it whose register numbers are rewritten.
        // Both go straight into the SQL text through `String.format`.
        final String[][] tableRow = { { "value_desc", "type" },
                { "active_online_value", "type" },
                { "device_value", "dev_value_id" },
                { "transient", "line" },
                { "sequence", "line" }
        };

        for (final String[] table : tableRow) {
            final String updateSQL = String.format("UPDATE %s SET %s=? WHERE %s=?", table[0], table[1], table[1]);
            try (Statement selectStmt = conn.createStatement()) {
                try (PreparedStatement updateStmt = conn.prepareStatement(updateSQL)) {
                    // The descending order matters because a new number is never smaller than its
                    // old one for non-negative values. For example, if 1024 and 4096 both exist,
                    // 4096 is moved to 16384 before 1024 is moved to 4096. The two sets of rows
                    // therefore never merge.
                    final String selectSQL = String.format("SELECT DISTINCT(%s) FROM %s ORDER BY %s DESC", table[1], table[0], table[1]);
                    final ResultSet rsSelect = selectStmt.executeQuery(selectSQL);
                    while (rsSelect.next()) {
                        final int oldRegNr = rsSelect.getInt(1);
                        // Die unteren 10 Bit bleiben, der Rest wird um 2 Bit nach links verschoben
                        int newRegNr = oldRegNr & 0x000003FF;
                        // Worked example: the old value 3077 (0x0C05) keeps 5 in its low bits, and
                        // its high part 3072 becomes 12288. The new value is 12293.
                        newRegNr += (oldRegNr & 0xFFFFFC00) << 2;
                        // Set parameters
                        updateStmt.setInt(1, newRegNr);
                        updateStmt.setInt(2, oldRegNr);
                        // One update moves every row that holds the old value, so each distinct
                        // value is handled exactly once.
                        updateStmt.executeUpdate();
                    }
                }
            }
        }
    }
}
