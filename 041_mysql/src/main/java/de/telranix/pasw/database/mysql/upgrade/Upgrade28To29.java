/*
 * Adds a namespace to MySQL binary storage for schema version 29, replacing the primary key on
 * binstore with one over key and namespace.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.UpgradeAddNamespaceToBinaryStorageTable;

import java.sql.Connection;
import java.sql.Statement;

public class Upgrade28To29 extends UpgradeAddNamespaceToBinaryStorageTable {

    /**
     * Creates a new upgrade instance.
     *
     * @param handler The database connection handler
     */
    public Upgrade28To29(ConnectionHandler handler) {
        super(handler, 29);
    }

    @Override
    protected void upgrade(final Connection conn) throws Exception {
        try (final Statement stmt = conn.createStatement()) {

            // The old key must go before the new one is added, and existing rows get the namespace
            // 'SharedPlugins' from the column default, so the composite key holds for them.
            stmt.execute("ALTER TABLE binstore DROP PRIMARY KEY;");
            stmt.execute("ALTER TABLE binstore ADD binstore_namespace VARCHAR(255) NOT NULL DEFAULT 'SharedPlugins'");
            stmt.execute("ALTER TABLE binstore ADD CONSTRAINT PK_key_ns PRIMARY KEY(binstore_key, binstore_namespace);");

        }
    }

}
