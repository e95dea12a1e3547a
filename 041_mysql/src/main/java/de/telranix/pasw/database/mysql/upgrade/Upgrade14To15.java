/*
 * Brings a MySQL schema from version 14 to 15 by adding a serial-number column to pasw_device and
 * a heartbeat column to server, closing the statement in finally.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate14To15;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Upgrade14To15 extends AbstractUpdate14To15 {

    public Upgrade14To15(ConnectionHandler handler) {
        super(handler);
    }

    @Override
    protected void upgradeTables(Connection conn) throws SQLException {
        
        Statement stmt = conn.createStatement();
        try {
            // TODO do the issued warnings provide any valuable kind of information?
            stmt.execute("ALTER TABLE pasw_device ADD COLUMN dev_serial_nr VARCHAR(255)");
            // Runs only if the first ALTER succeeded; a failure there skips this one and
            // propagates as SQLException.
            stmt.execute("ALTER TABLE server ADD COLUMN server_heartbeat BIGINT");
        } finally {
            stmt.close();
        }
    }
}
