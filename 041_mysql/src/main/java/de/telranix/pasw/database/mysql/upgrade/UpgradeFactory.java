/*
 * Maps each MySQL schema version to the migration that starts from it, for AbstractUpgradeFactory
 * to read through getMigrations. Every migration is built once in the constructor with the same
 * connection handler.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.base.AbstractUpgradeFactory;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.Update23To24;
import de.telranix.pasw.database.sql.upgrade.Update24To25;

import java.util.HashMap;
import java.util.Map;

public final class UpgradeFactory extends AbstractUpgradeFactory {

    /**
     * Keys are source versions from 14 to 29, so key 14 holds Upgrade14To15; getMigrations returns
     * this map itself.
     */
    private final Map<Integer, IMigration> m_Migrations = new HashMap<>();

    public UpgradeFactory(ConnectionHandler connHandler) {

        m_Migrations.put(14, new Upgrade14To15(connHandler));
        m_Migrations.put(15, new Upgrade15To16(connHandler));
        // Versions 16, 17 and 19 are present with null values instead of being absent, so the key
        // set stays contiguous from 14 to 29 while no migration object exists for them.
        m_Migrations.put(16, null);
        m_Migrations.put(17, null);
        m_Migrations.put(18, new Upgrade18To19(connHandler));
        m_Migrations.put(19, null);
        m_Migrations.put(20, new Upgrade20To21(connHandler));
        m_Migrations.put(21, new Upgrade21To22(connHandler));
        m_Migrations.put(22, new Upgrade22To23(connHandler));
        // Versions 23 and 24 use the shared SQL updates directly, without a MySQL subclass.
        m_Migrations.put(23, new Update23To24(connHandler));
        m_Migrations.put(24, new Update24To25(connHandler));
        m_Migrations.put(25, new Upgrade25To26(connHandler));
        m_Migrations.put(26, new Upgrade26To27(connHandler));
        m_Migrations.put(27, new Upgrade27To28(connHandler));
        m_Migrations.put(28, new Upgrade28To29(connHandler));
        m_Migrations.put(29, new Upgrade29To30(connHandler));
    }

    @Override
    protected Map<Integer, IMigration> getMigrations() {
        return m_Migrations;
    }
}
