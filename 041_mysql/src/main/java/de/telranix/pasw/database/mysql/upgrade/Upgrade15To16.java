/*
 * Brings a MySQL schema from version 15 to 16 by adding the dev_enabled SMALLINT column to
 * pasw_device; the statement is closed in finally whether or not the ALTER succeeds.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate15To16;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Upgrade15To16 extends AbstractUpdate15To16 {

    public Upgrade15To16(ConnectionHandler handler) {
        super(handler);
    }

    @Override
    protected void upgradeTables(Connection conn) throws SQLException {
        Statement stmt = conn.createStatement();
        try {
            // TODO do the issued warnings provide any valuable kind of information?
            stmt.execute("ALTER TABLE pasw_device ADD COLUMN dev_enabled SMALLINT");
        } finally {
            stmt.close();
        }
    }
}
