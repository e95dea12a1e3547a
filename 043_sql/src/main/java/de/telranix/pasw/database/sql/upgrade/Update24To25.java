/*
 * Migrates the database to version 25 by moving export configurations in the
 * `EXPORT_PLUGIN_CONFIGURATION` store from key x to key x.export. Each matching key is copied to
 * its new key and then cleared by writing null. Storage errors are rethrown as `SQLException`,
 * which `AbstractUpgrade.migrate` turns into the Error state.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.BasePluginConfiguration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Upgrade-Klasse-Code: Datenbank-Upgrade von Version 24 auf Version 25.
 * 
 * Export-Konfigurationen werden vom Schlüssel x auf den Schlüssel x.export verschoben.
 *
 */
public class Update24To25 extends AbstractUpgrade {

    private final BasePluginConfiguration m_BasePluginConfiguration;

    public Update24To25(final ConnectionHandler handler) {
        super(handler, 25);
        // The same handler is passed for both handler parameters of the configuration store.
        m_BasePluginConfiguration = new BasePluginConfiguration("EXPORT_PLUGIN_CONFIGURATION", handler, handler);
    }

    /**
     * Führt den Upgrade der Datenbank-Tabellen durch.
     *
     * @param conn Connection, in der die Upgrades ausgeführt werden
     * @throws SQLException im Fehlerfall
     */
    protected void upgradeTables(final Connection conn) throws SQLException {
        try {
            for (final String key : m_BasePluginConfiguration.getKeys()) {
                // Null keys and keys ending in a slash are left untouched. For example, "abc" is
                // moved, while "abc/" is not.
                if (isKeyAnExport(key)) {
                    // Migriere bekannte Exports
                    final String config = m_BasePluginConfiguration.getConfiguration(key);
                    // For the key "abc", the new key is "abc.export".
                    final String newKey = String.format("%s.export", key);
                    // The new entry is written before the old one is cleared. A failure in between
                    // therefore leaves the configuration under both keys rather than under none.
                    m_BasePluginConfiguration.writeConfiguration(newKey, config);
                    // Lösche alte Export-Konfiguration
                    m_BasePluginConfiguration.writeConfiguration(key, null);
                }
            }
        } catch (final StorageException ex) {
            // The cause is kept, so the original storage error stays visible in the chain.
            throw new SQLException(ex);
        }
    }

    private static boolean isKeyAnExport(final String key) {
        return (key != null && !key.endsWith("/"));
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
        return Bundle.AbstractUpdate24To25_Description();
    }

    @Override
    public void upgrade(final Connection conn) throws Exception {
        upgradeTables(conn);
    }
}
