/*
 * Widens the data column of the sequence table to LONGBLOB for schema version 26, reporting a
 * duration of some minutes and a description from Bundle.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;
import java.sql.Statement;

public class Upgrade25To26 extends AbstractUpgrade {

    public Upgrade25To26(final ConnectionHandler handler) {
        super(handler, 26);
    }

    @Override
    protected void upgrade(final Connection conn) throws Exception {
        try (final Statement stmt = conn.createStatement()) {
            // MODIFY restates the whole column definition, so NOT NULL has to appear here or the
            // column would become nullable.
            stmt.execute("ALTER TABLE sequence MODIFY data LONGBLOB NOT NULL");
        }
    }

    @Override
    public Duration getDuration() {
        return Duration.SomeMinutes;
    }

    @Override
    public String getDescription() {
        return Bundle.AbstractUpdate25To26_Description();
    }
}
