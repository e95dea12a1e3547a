/*
 * Adds a nullable SMALLINT column dev_enabled to pasw_device as the SQL Server table step of the
 * 15 to 16 upgrade, run through the upgradeTables hook of AbstractUpdate15To16.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate15To16;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Upgrade PASW from 15 to 16
 *
 *
 */
public class Upgrade15To16 extends AbstractUpdate15To16
{

    public Upgrade15To16(ConnectionHandler connHandler)
    {
	super(connHandler);
    }

    /**
     * Table upgrade
     *
     * @param connection
     * @throws java.sql.SQLException
     */
    @Override
    protected void upgradeTables(Connection connection) throws SQLException
    {
	Statement statement = connection.createStatement();
	try
	{
	    statement.execute("ALTER TABLE pasw_device ADD dev_enabled SMALLINT");

	} finally
	{
	    // Runs whether or not the ALTER succeeded, so the statement is released on failure too.
	    statement.close();
	}
    }
}
