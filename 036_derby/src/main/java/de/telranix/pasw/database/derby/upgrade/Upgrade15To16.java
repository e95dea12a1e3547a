/*
 * Derby schema step from version 15 to 16. It adds a nullable SMALLINT dev_enabled column to
 * pasw_device.
 */
package de.telranix.pasw.database.derby.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate15To16;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * DB-Update für 15 -> 16
 */
public class Upgrade15To16 extends AbstractUpdate15To16 {

    /**
     * Constructor
     * @param handler
     */
    public Upgrade15To16(ConnectionHandler handler) {
	super(handler);
    }

    @Override
    protected void upgradeTables(Connection con) throws SQLException {
	Statement stmt = con.createStatement();

	try {
	    // No default is given, so existing device rows get NULL in the new column.
	    stmt.execute("ALTER TABLE pasw_device ADD COLUMN dev_enabled SMALLINT");
	} finally {
	    stmt.close();
	}
    }
    
}
