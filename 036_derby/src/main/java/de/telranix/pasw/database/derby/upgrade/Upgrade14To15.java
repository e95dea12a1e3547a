/*
 * Derby schema step from version 14 to 15. It adds a nullable serial-number column to pasw_device
 * and a BIGINT heartbeat column to server, both with one Statement.
 */
package de.telranix.pasw.database.derby.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate14To15;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * DB-Update für 14 -> 15
 */
public class Upgrade14To15 extends AbstractUpdate14To15 {

    /**
     * Constructor
     * @param handler
     */
    public Upgrade14To15(ConnectionHandler handler) {
	super(handler);
    }

    @Override
    protected void upgradeTables(Connection con) throws SQLException {
	// The statement is closed in the finally block, so it is released even if either ALTER throws.
	// If the second ALTER fails, the first column stays added as far as this method is concerned.
	Statement stmt = con.createStatement();

	try {
	    stmt.execute("ALTER TABLE pasw_device ADD COLUMN dev_serial_nr VARCHAR(255)");
	    stmt.execute("ALTER TABLE server ADD COLUMN server_heartbeat BIGINT");
	} finally {
	    stmt.close();
	}
    }
    
}
