package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Add additional namespace column to binary storage table<br>
 * Unique key is now the combination of key and namespace
 */
public abstract class UpgradeAddNamespaceToBinaryStorageTable extends AbstractUpgrade {

    public UpgradeAddNamespaceToBinaryStorageTable(ConnectionHandler connProvider, int version) {
        super(connProvider, version);
    }

    @Override
    protected void upgrade(Connection connection) throws Exception {
        try (Statement stmt = connection.createStatement()) {
            // Drop the existing primary key
            String queryPkName = "SELECT name FROM sys.key_constraints WHERE type='PK' AND parent_object_id=Object_id('dbo.binstore');";
            // The primary key name is looked up rather than hard-coded, so whatever name the
            // table's key carries is found. If the table has no primary key, nothing is dropped.
            try (ResultSet rsConfig = stmt.executeQuery(queryPkName)) {
                if (rsConfig.next()) {
                    // Read the name before the next execute, because reusing this statement closes
                    // the open result set.
                    String pk = rsConfig.getString(1);
                    // The old key must go first, since a table holds only one primary key.
                    stmt.execute("ALTER TABLE binstore DROP CONSTRAINT " + pk);
                }
            }

            // Add column namespace with the default namespace
            stmt.execute("ALTER TABLE binstore ADD binstore_namespace VARCHAR(255) NOT NULL DEFAULT 'SharedPlugins'");

            // Add new rule to set primary key
            stmt.execute("ALTER TABLE binstore ADD CONSTRAINT PK_key_ns PRIMARY KEY(binstore_key, binstore_namespace);");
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
        return Bundle.UpgradeAddNamespaceToBinaryStorageTable_Description();
    }
}
