package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.Statement;

/**
 * Sets the maximum length of the name values for the tables device_value to 255
 */
public class UpgradeAlterDeviceValueTable extends AbstractUpgrade {

    public UpgradeAlterDeviceValueTable(ConnectionHandler connProvider, int version) {
        super(connProvider, version);
    }

    @Override
    protected void upgrade(Connection connection) throws Exception {
        // Both columns are widened in one ALTER TABLE statement, so they change together. Values
        // already stored are at most their old length and fit unchanged within 255 characters.
        try (Statement statement = connection.createStatement()) {
            //@formatter:off
            String sql = "ALTER TABLE device_value "
                    + "MODIFY dev_value_name VARCHAR(255), "
                    + "MODIFY dev_user_name VARCHAR(255);";
            //@formatter:on
            statement.execute(sql);
        }
    }

    /**
     * This update takes a few seconds
     */
    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    /**
     * Returns a description of the update
     */
    public String getDescription() {
        return Bundle.UpgradeAlterDeviceValueTable_Description();
    }
}
