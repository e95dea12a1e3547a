/*
 * Provides the MySQL schema changes for the inherited UpgradeSaveDoubleValues, with version number
 * 33. It creates the double-valued time table and its index, then adds an is_double flag column to
 * value_desc.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.mysql.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.UpgradeSaveDoubleValues;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Upgrade32To33 extends UpgradeSaveDoubleValues {

    public Upgrade32To33(ConnectionHandler connHandler) {
        super(connHandler, 33);
    }


    @Override
    protected void upgradeDatabaseForDoubleSaving(Connection conn) 
            throws SQLException {
        try (Statement stmt = conn.createStatement()) {
            // Without SESSION, MySQL applies this level only to the next transaction on the
            // connection.
            stmt.execute("SET TRANSACTION ISOLATION LEVEL READ " +
                        "UNCOMMITTED");
            SchemaCreator.createTableValueDataTimeDouble(stmt);
            SchemaCreator.createIndexOnValueDataTimeDouble(stmt);
            // Existing value_desc rows receive MySQL's implicit default of 0, since the column is
            // NOT NULL with no DEFAULT.
            stmt.execute("ALTER TABLE value_desc ADD is_double SMALLINT NOT NULL");
        }
    }

}
