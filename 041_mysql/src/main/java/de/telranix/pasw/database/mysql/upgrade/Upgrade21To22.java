/*
 * Creates the binary storage table on MySQL for schema version 22, handing the DDL to
 * SchemaCreator with this upgrade's target version; the statement is closed by try-with-resources.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.mysql.SchemaCreator;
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
    protected void upgradeTables(Connection conn) throws SQLException {
        try (Statement stmt = conn.createStatement()) {
            SchemaCreator.createTableBinaryStorage(stmt, this.getTargetVersion());
        }
    }
}
