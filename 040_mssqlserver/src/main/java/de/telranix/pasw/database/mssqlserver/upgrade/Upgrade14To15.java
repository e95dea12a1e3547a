/*
 * Adds two nullable columns on SQL Server for the move from schema 14 to 15: a VARCHAR(255) on
 * pasw_device and a BIGINT on server. It does this in the upgradeTables hook, which the
 * AbstractUpdate14To15 parent calls with an open connection.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate14To15;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 *
 * Upgrade PASW from 14 to 15
 *
 */
public class Upgrade14To15 extends AbstractUpdate14To15
{

    public Upgrade14To15(ConnectionHandler connHandler)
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
	// Both ALTERs share one statement; if the first one fails, the second never runs, and the
	// finally block still closes the statement.
	try
	{
	    statement.execute("ALTER TABLE pasw_device ADD dev_serial_nr VARCHAR(255)");
	    statement.execute("ALTER TABLE server ADD server_heartbeat BIGINT");

	} finally
	{
	    statement.close();
	}
    }
}
