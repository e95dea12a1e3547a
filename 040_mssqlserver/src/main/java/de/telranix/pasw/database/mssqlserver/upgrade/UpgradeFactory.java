/*
 * Builds the SQL Server migration table that AbstractUpgradeFactory reads through getMigrations.
 * Each key is the schema version a migration starts from, and its value moves the schema one
 * version up, from 14 through 29. Dialect-specific steps come from this package; versions 23 to 25
 * reuse shared SQL classes.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.base.AbstractUpgradeFactory;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.Update23To24;
import de.telranix.pasw.database.sql.upgrade.Update24To25;
import de.telranix.pasw.database.sql.upgrade.Update25To26;

import java.util.HashMap;
import java.util.Map;

public class UpgradeFactory extends AbstractUpgradeFactory
{

    /**
     * Filled once in the constructor and returned as is, so callers see the same mutable map.
     */
    private final Map<Integer, IMigration> m_Migrations = new HashMap<>();

    public UpgradeFactory(ConnectionHandler connHandler)
    {
	m_Migrations.put(14, new Upgrade14To15(connHandler));
	m_Migrations.put(15, new Upgrade15To16(connHandler));
	// Versions 16, 17 and 19 map to null rather than being absent, so they are listed with no
	// migration to run.
	m_Migrations.put(16, null);
	m_Migrations.put(17, null);

	m_Migrations.put(18, new Upgrade18To19(connHandler));
	m_Migrations.put(19, null);
	m_Migrations.put(20, new Upgrade20To21(connHandler)); // Restrukturierung der value_data und value_time Tabellen -> Neue value_data_time Tabelle
	m_Migrations.put(21, new Upgrade21To22(connHandler)); // Hinzufügen der binary_storage Tabelle
	m_Migrations.put(22, new Upgrade22To23(connHandler)); // Hinzufügen der Alarm Tabellen
	m_Migrations.put(23, new Update23To24(connHandler));
	m_Migrations.put(24, new Update24To25(connHandler));
	m_Migrations.put(25, new Update25To26(connHandler));
	m_Migrations.put(26, new Upgrade26To27(connHandler));
	m_Migrations.put(27, new Upgrade27To28(connHandler)); // Spalte "namespace" für Tabelle binary_storage
	m_Migrations.put(28, new Upgrade28To29(connHandler));
	m_Migrations.put(29, new Upgrade29To30(connHandler));
    }

    @Override
    protected Map<Integer, IMigration> getMigrations()
    {
	return m_Migrations;
    }

}
