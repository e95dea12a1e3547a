package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Upgrade-Klasse-Code: Datenbank-Upgrade von Version 23 auf Version 24.
 *
 */
public class Update23To24 extends AbstractUpgrade {

    public Update23To24(final ConnectionHandler handler) {
        // Target version 24.
        super(handler, 24);
    }

    /**
     * Für diese Version sind keine Änderungen an den Tabellen nötig.
     *
     * @param conn Connection, in der die Upgrades ausgeführt werden
     * @throws SQLException im Fehlerfall
     */
    protected void upgradeTables(final Connection conn) throws SQLException {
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
        return Bundle.Update23To24_Description();
    }

    @Override
    public void upgrade(final Connection conn) throws Exception {
        // No table changes are made. migrate() still writes version 24 to pasw_global and commits,
        // so this step only raises the version.
        upgradeTables(conn);
    }
}
