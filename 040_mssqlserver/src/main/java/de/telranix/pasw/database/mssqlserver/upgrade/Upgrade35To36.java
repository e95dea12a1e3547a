/*
 * Supplies the SQL Server step for moving to version 36: its hook opens a statement, sets the
 * isolation level to read uncommitted and has SchemaCreator create the event table in the VERSION2
 * storage format, closing the statement afterwards.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.mssqlserver.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.events.EventStorageFormat;
import de.telranix.pasw.database.sql.upgrade.UpgradeSaveEventsV2;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Creates the event table for saving events in the version 2 storage format.
 */
public class Upgrade35To36 extends UpgradeSaveEventsV2
{

    public Upgrade35To36(final ConnectionHandler handler)
    {
        super(handler, 36);
    }

    @Override
    protected void upgradeDatabaseForEventsV2Saving(final Connection conn) throws SQLException
    {
        try (final Statement stmt = conn.createStatement())
        {
            // Run before the table creation on the same statement, so that creation happens under
            // this isolation level.
            stmt.execute("SET TRANSACTION ISOLATION LEVEL READ UNCOMMITTED");
            SchemaCreator.createTableEvent(stmt, EventStorageFormat.VERSION2);
        }
    }
}
