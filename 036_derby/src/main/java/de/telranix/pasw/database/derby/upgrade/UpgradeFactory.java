/*
 * Registers the Derby migration chain for the upgrade base class. It maps each source schema
 * version to the step that lifts it by one, built once per factory with a single connection
 * handler.
 */
package de.telranix.pasw.database.derby.upgrade;

import de.telranix.pasw.database.base.AbstractUpgradeFactory;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.Update23To24;
import de.telranix.pasw.database.sql.upgrade.Update24To25;
import de.telranix.pasw.database.sql.upgrade.Update25To26;

import java.util.HashMap;
import java.util.Map;

public final class UpgradeFactory extends AbstractUpgradeFactory {

    /**
     * Keyed by the version a migration starts from, e.g. key 14 runs Upgrade14To15.
     */
    private final Map<Integer, IMigration> m_Migrations = new HashMap<>();

    /**
     * Constructor
     */
    public UpgradeFactory(ConnectionHandler connHandler) {
	m_Migrations.put(14, new Upgrade14To15(connHandler));
	m_Migrations.put(15, new Upgrade15To16(connHandler));
	// Versions 16, 17 and 19 are stored as explicit null values, so the map contains those keys
	// but returns no migration for them.
	m_Migrations.put(16, null);
	m_Migrations.put(17, null);
	m_Migrations.put(18, new Upgrade18To19(connHandler));
	m_Migrations.put(19, null);
	m_Migrations.put(20, new Upgrade20To21(connHandler));
	m_Migrations.put(21, new Upgrade21To22(connHandler));
	m_Migrations.put(22, new Upgrade22To23(connHandler));
	// Versions 23 to 25 use the shared SQL step classes directly, with no Derby subclass.
	m_Migrations.put(23, new Update23To24(connHandler));
	m_Migrations.put(24, new Update24To25(connHandler));
	m_Migrations.put(25, new Update25To26(connHandler));
	m_Migrations.put(26, new Upgrade26To27(connHandler));
	m_Migrations.put(27, new Upgrade27To28(connHandler));
	m_Migrations.put(28, new Upgrade28To29(connHandler));
    }

    @Override
    protected Map<Integer, IMigration> getMigrations() {
	return m_Migrations;
    }

}
