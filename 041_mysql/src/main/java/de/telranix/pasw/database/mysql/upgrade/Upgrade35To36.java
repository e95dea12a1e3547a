/*
 * Upgrade step with version number 36 that adds two indexes through SchemaCreator, one on the
 * alarm table and one on the plugin configuration table.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.mysql.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;
import java.sql.Statement;

public class Upgrade35To36 extends AbstractUpgrade {

    public Upgrade35To36(ConnectionHandler connHandler) {
        super(connHandler, 36);
    }

    
    @Override
    protected void upgrade(Connection conn) throws Exception {
        // Both index calls share one Statement, which try-with-resources closes even if either
        // call throws.
        try (Statement stmt = conn.createStatement()) {
            SchemaCreator.addIndexForEmitterCreatedToAlarm(stmt);
            SchemaCreator.addIndexForDevIdPluginAndConfigNameToPluginConfig(stmt);
        }
    }

    @Override
    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    @Override
    public String getDescription() {
        return Bundle.Upgrade35To36_Description();
    }
    
}
