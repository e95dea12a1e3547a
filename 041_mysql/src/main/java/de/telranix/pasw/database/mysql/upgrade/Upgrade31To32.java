/*
 * Upgrade step with version number 32 that adds four indexes through SchemaCreator: three on the
 * alarm details, action instance and escalator instance tables keyed to their parent alarm, and
 * one on alarm creation.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.mysql.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;
import java.sql.Statement;

public class Upgrade31To32 extends AbstractUpgrade {

    public Upgrade31To32(ConnectionHandler connHandler) {
        super(connHandler, 32);
    }

    
    @Override
    protected void upgrade(Connection conn) throws Exception {
        // All four index calls share one Statement, which try-with-resources closes even when one
        // of them throws.
        try (Statement stmt = conn.createStatement()) {
            SchemaCreator.createIndexParentAlarmForAlarmDetails(stmt);
            SchemaCreator.createIndexParentAlarmForActionInstance(stmt);
            SchemaCreator.createIndexParentAlarmForEscalatorInstance(stmt);
            SchemaCreator.createIndexCreatedForAlarm(stmt);
        }
    }

    /**
     * Only an estimate that is reported to callers; it does not limit the work.
     */
    @Override
    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    @Override
    public String getDescription() {
        return Bundle.Upgrade31To32_Description();
    }
    
}
