/*
 * Defines an upgrade step that changes nothing in the database but still hands its handler and
 * version to the base class and reports a short duration and a bundled description.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;

/**
 * Upgrade step for the time plans which makes no changes to the database.
 */
public class UpgradeOldToNewTimePlans extends AbstractUpgrade {

    public UpgradeOldToNewTimePlans(ConnectionHandler connProvider, int version) {
        super(connProvider, version);

    }

    /**
     * The connection is never used, so no statement runs and nothing here throws.
     */
    @Override
    protected void upgrade(Connection connection) throws Exception {
    }

    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    public String getDescription() {
        return Bundle.UpgradeOldToNewTimePlans_Description();
    }
}
