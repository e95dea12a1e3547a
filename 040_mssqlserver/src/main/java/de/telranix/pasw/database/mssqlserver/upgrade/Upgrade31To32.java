/*
 * Prepares version 32 for storing double values: the overridden hook creates a value table and its
 * index through SchemaCreator, then adds an is_double column to value_desc, all on one statement.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.mssqlserver.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.UpgradeSaveDoubleValues;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Upgrade31To32 extends UpgradeSaveDoubleValues
{

    public Upgrade31To32(final ConnectionHandler handler)
    {
        super(handler, 32);
    }

    @Override
    protected void upgradeDatabaseForDoubleSaving(final Connection conn) throws SQLException
    {
        try (final Statement stmt = conn.createStatement())
        {
            stmt.execute("SET TRANSACTION ISOLATION LEVEL READ UNCOMMITTED");
            SchemaCreator.createTableValueDataTimeDouble(stmt);
            SchemaCreator.createIndexOnValueDataTimeDouble(stmt);

            // A NOT NULL column added to a table that may already hold rows needs the DEFAULT, so
            // every existing row receives 0.
            stmt.execute("ALTER TABLE value_desc ADD is_double SMALLINT NOT NULL DEFAULT 0");
        }
    }
}
