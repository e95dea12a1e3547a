/*
 * Provides the MySQL schema change for the inherited UpgradeSaveEventsV2, with version number 38.
 * It creates the event table in the VERSION2 storage format.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.mysql.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.events.EventStorageFormat;
import de.telranix.pasw.database.sql.upgrade.UpgradeSaveEventsV2;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Upgrade37To38 extends UpgradeSaveEventsV2 {

    public Upgrade37To38(ConnectionHandler connHandler) {
        super(connHandler, 38);
    }


    @Override
    protected void upgradeDatabaseForEventsV2Saving(Connection conn) 
            throws SQLException {
        try (Statement stmt = conn.createStatement()) {
            // Without SESSION, MySQL applies this level only to the next transaction, here the one
            // covering the table creation.
            stmt.execute("SET TRANSACTION ISOLATION LEVEL READ " +
            		     "UNCOMMITTED");
            // The table's layout is chosen by the EventStorageFormat argument.
            SchemaCreator.createTableEvent(stmt, EventStorageFormat.VERSION2);
        }
        
    }

}
