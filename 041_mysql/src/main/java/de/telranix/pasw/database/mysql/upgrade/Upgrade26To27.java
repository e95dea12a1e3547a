/*
 * Alarm schema upgrade to version 27 on MySQL, reported as taking a few seconds with a description
 * from Bundle; its five statements share one statement object closed by try-with-resources.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;
import java.sql.Statement;

/**
 * Upgrade to add acknowledgeExecuted column, and add indexes on backToNormal_, acknowledge_, acknowledgeExecuted_, and updated_ columns. 
 */
public class Upgrade26To27 extends AbstractUpgrade {

    public Upgrade26To27(final ConnectionHandler handler) {
        super(handler, 27);
    }

    @Override
    protected void upgrade(final Connection conn) throws Exception {
        try (final Statement stmt = conn.createStatement()) {
            // No DEFAULT is given, so existing rows receive MySQL's implicit SMALLINT default of
            // 0.
            stmt.execute("ALTER TABLE alarm_Alarm ADD COLUMN acknowledgeExecuted_ SMALLINT NOT NULL");
            // Statements run in order and MySQL commits each DDL on its own, so if one fails, the
            // column and any earlier indexes remain.
            stmt.execute("CREATE INDEX idx_back_to_normal ON alarm_Alarm(backToNormal_)");
            stmt.execute("CREATE INDEX idx_ack ON alarm_Alarm(acknowledge_)");
            stmt.execute("CREATE INDEX idx_ack_exe ON alarm_Alarm(acknowledgeExecuted_)");
            // This index backs the ORDER BY alarm_Alarm.updated_ in the ranged select built by
            // RangeFetcher.
            stmt.execute("CREATE INDEX idx_updated ON alarm_Alarm(updated_)");
        }
    }

    @Override
    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    @Override
    public String getDescription() {
        return Bundle.AbstractUpdate26To27_Description();
    }
}
