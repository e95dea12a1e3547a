/*
 * Migrates the database to version 26. It adds the column `acknowledgeExecuted_` to `alarm_Alarm`
 * and creates indexes on four alarm columns. All statements run one after another on a single
 * `Statement` in the upgrade's connection.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Upgrade-Klasse-Code: Datenbank-Upgrade von Version 25 auf Version 26.
 *
 */
public class Update25To26 extends AbstractUpgrade {

    public Update25To26(final ConnectionHandler handler) {
        super(handler, 26);
    }

    /**
     * Führt den Upgrade der Datenbank-Tabellen durch.
     *
     * @param conn Connection, in der die Upgrades ausgeführt werden
     * @throws SQLException im Fehlerfall
     */
    protected void upgradeTables(final Connection conn) throws SQLException {
        // In standard SQL, `NOT NULL DEFAULT 0` gives every existing alarm row the value 0 in the
        // new column. The column must be added before `idx_ack_exe` is created on it.
        try (final Statement stmt = conn.createStatement()) {
            /*
             * Spalte hinzugefügt:
             * - acknowledgeExecuted_
             * 
             * Indizierte Spalten:
             * - backToNormal_
             * - acknowledge_
             * - acknowledgeExecuted_
             * - updated_
             */
                stmt.execute("ALTER TABLE alarm_Alarm ADD acknowledgeExecuted_ SMALLINT NOT NULL DEFAULT 0");
                // Each index name is fixed. A failing statement stops the remaining ones, and the
                // exception reaches `migrate`.
                stmt.execute("CREATE INDEX idx_back_to_normal ON alarm_Alarm(backToNormal_)");
                stmt.execute("CREATE INDEX idx_ack ON alarm_Alarm(acknowledge_)");
                stmt.execute("CREATE INDEX idx_ack_exe ON alarm_Alarm(acknowledgeExecuted_)");
                stmt.execute("CREATE INDEX idx_updated ON alarm_Alarm(updated_)");
        }
    }
    
    @Override
    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    @Override
    public String[] getWarnings() {
        return new String[0];
    }

    @Override
    public String getDescription() {
        return Bundle.AbstractUpdate25To26_Description();
    }

    @Override
    public void upgrade(final Connection conn) throws Exception {
        upgradeTables(conn);
    }
}
