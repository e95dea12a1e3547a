/*
 * Derby schema step from version 26 to 27. It makes binstore entries namespace-scoped by replacing
 * the single-column primary key with a key over binstore_key and binstore_namespace.
 */
package de.telranix.pasw.database.derby.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.UpgradeAddNamespaceToBinaryStorageTable;

import java.sql.Connection;
import java.sql.Statement;

public class Upgrade26To27 extends UpgradeAddNamespaceToBinaryStorageTable {

    public Upgrade26To27(ConnectionHandler handler) {
	super(handler, 27);
    }

    @Override
    protected void upgrade(Connection con) throws Exception {
	try (final Statement stmt = con.createStatement()) {
	    // drop primary key constraint
	    stmt.execute("ALTER TABLE binstore DROP PRIMARY KEY");

	    // The DEFAULT fills every existing row with 'SharedPlugins', so the NOT NULL constraint
	    // holds for old data.
	    stmt.execute("ALTER TABLE binstore ADD binstore_namespace VARCHAR(255) NOT NULL DEFAULT 'SharedPlugins'");

	    // With the composite key, the same binstore_key may appear once per namespace. Adding it
	    // requires the old primary key to have been dropped first.
	    stmt.execute("ALTER TABLE binstore ADD CONSTRAINT PK_key_ns PRIMARY KEY(binstore_key, binstore_namespace)");

	}
    }
}
