/*
 * Creates the binary_storage table on SQL Server as the 21 to 22 upgrade, through the
 * upgradeTables hook of AbstractUpdate21To22. The statement is closed by try-with-resources.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.mssqlserver.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate21To22;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Upgrade from PASW Version 21 to Version 22.
 *
 * The migration adds the table BINARY_STORAGE
 *
 *
 */
public class Upgrade21To22 extends AbstractUpdate21To22
{

    public Upgrade21To22(ConnectionHandler connHandler)
    {
	super(connHandler);
    }

    @Override
    protected void upgradeTables(Connection connection) throws SQLException
    {
	try (Statement statement = connection.createStatement())
	{
	    // getTargetVersion from the parent is passed so the creator can use the schema version
	    // being reached.
	    SchemaCreator.createTableBinaryStorage(statement, getTargetVersion());
	}
    }
}
