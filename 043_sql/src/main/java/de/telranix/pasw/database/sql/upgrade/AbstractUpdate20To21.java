/*
 * Migrates the database to version 21. The actual table work is delegated to the subclass's
 * `upgradeTables`. The step reports a duration of some hours and returns three warnings.
 * `hasSourceTables` lets subclasses test whether the `VALUE_DATA` and `VALUE_TIME` tables exist
 * before they use them.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Upgrade der Datenbank von Version 20 auf Version 21.
 *
 */
public abstract class AbstractUpdate20To21 extends AbstractUpgrade {

    /**
     * The names are in upper case because `hasSourceTables` upper-cases the table names reported
     * by the driver before comparing.
     */
    private static final String[] SOURCE_TABLES = new String[] { "VALUE_DATA", "VALUE_TIME" };

    public AbstractUpdate20To21(final ConnectionHandler handler) {
        super(handler, 21);
    }

    /**
     * Führt den Upgrade der Datenbank-Tabellen durch.
     * @throws SQLException im Fehlerfall
     */
    protected abstract void upgradeTables(final Connection conn) throws SQLException;

    @Override
    public Duration getDuration() {
        return Duration.SomeHours;
    }

    @Override
    public String[] getWarnings() {
        // The warnings are returned in the order disk, time, load, as localized texts from
        // `Bundle`.
        return new String[] { Bundle.AbstractUpdate20To21_WarningDisk(), Bundle.AbstractUpdate20To21_WarningTime(), Bundle.AbstractUpdate20To21_WarningLoad() };
    }

    @Override
    public String getDescription() {
        return Bundle.AbstractUpdate20To21_Description();
    }

    @Override
    public void upgrade(final Connection conn) throws Exception {
        upgradeTables(conn);
    }

    /**
     * Prüft, ob alle Quelltabellen in der Datenbank vorhanden sind.
     */
    protected boolean hasSourceTables(final Connection conn) throws SQLException {
        // The names are copied into a fresh mutable set. Each table found is removed from it, so
        // an empty set at the end means that every source table exists.
        final Set<String> sourceTables = new HashSet<>(Arrays.asList(SOURCE_TABLES));
        final DatabaseMetaData dbmd;
        dbmd = conn.getMetaData();

        // Alle Tabellen holen und gefundene Quelltabellen austragen
        try (ResultSet rsTables = dbmd.getTables(null, null, null, new String[] { "TABLE" })) {
            while (rsTables.next()) {
                // Upper-casing with `Locale.US` makes names reported in any letter case match, and
                // the comparison does not depend on the default locale.
                sourceTables.remove(rsTables.getString("TABLE_NAME").toUpperCase(Locale.US));
            }
        }
        return sourceTables.isEmpty();
    }
}
