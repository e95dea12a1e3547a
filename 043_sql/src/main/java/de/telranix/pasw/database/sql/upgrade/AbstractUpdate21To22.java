/*
 * Migrates the database to version 22. `upgrade` only calls the subclass's `upgradeTables`. The
 * step reports a duration of a few seconds, no warnings and a localized description.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Abstrakte Klasse für eine Datenbankmigration von Version 21 auf 22.
 */
public abstract class AbstractUpdate21To22 extends AbstractUpgrade {

    public AbstractUpdate21To22(final ConnectionHandler handler) {
        super(handler, 22);
    }

    /**
     * Führt den Upgrade der Datenbank-Tabellen durch.
     * @throws SQLException im Fehlerfall
     */
    protected abstract void upgradeTables(final Connection conn) throws SQLException;

    @Override
    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    @Override
    public String[] getWarnings() {
        // An empty array signals that there are no warnings for this step.
        return new String[0];
    }

    @Override
    public String getDescription() {
        return Bundle.AbstractUpdate21To22_Description();
    }

    @Override
    public void upgrade(final Connection conn) throws Exception {
        upgradeTables(conn);
    }
}
