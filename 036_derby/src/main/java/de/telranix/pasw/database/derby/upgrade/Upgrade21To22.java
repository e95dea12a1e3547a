/*
 * Derby schema step from version 21 to 22. It creates the binstore table through SchemaCreator for
 * the target version.
 */
package de.telranix.pasw.database.derby.upgrade;

import de.telranix.pasw.database.derby.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate21To22;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Upgrade21To22 extends AbstractUpdate21To22 {

    public Upgrade21To22(ConnectionHandler handler) {
	super(handler);
    }

    @Override
    protected void upgradeTables(Connection con) throws SQLException {
	// Try-with-resources closes the statement even if table creation throws.
	try (Statement stmt = con.createStatement()) {
	    // binstore table definition
	    SchemaCreator.createTableBinaryStorage(stmt, getTargetVersion());
	}
    }

}
