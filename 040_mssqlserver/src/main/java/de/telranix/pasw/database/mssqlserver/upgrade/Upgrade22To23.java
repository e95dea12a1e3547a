/*
 * Creates the alarm module tables on SQL Server as the 22 to 23 upgrade, using the upgradeTables
 * hook of AbstractUpdate22To23. All seven SchemaCreator calls share one statement, which
 * try-with-resources closes even when one of them throws.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.mssqlserver.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpdate22To23;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Upgrade from PASW Version 22 to Version 23.
 *
 * The migration adds the alarm modul tables
 *
 */
public class Upgrade22To23 extends AbstractUpdate22To23
{

    public Upgrade22To23(ConnectionHandler connHandler)
    {
	super(connHandler);
    }

    @Override
    protected void upgradeTables(Connection connection) throws SQLException
    {
	try (Statement statement = connection.createStatement())
	{
	    // Each creator receives the target version; an exception from any call stops the remaining
	    // creations.
	    SchemaCreator.createAlarmActionInstanceTable(statement, getTargetVersion());
	    SchemaCreator.createAlarmAlarmTable(statement, getTargetVersion());
	    SchemaCreator.createAlarmAlarmDetailsTable(statement, getTargetVersion());
	    SchemaCreator.createAlarmEmitterInstanceTable(statement, getTargetVersion());
	    SchemaCreator.createAlarmEscalatorInstanceTable(statement, getTargetVersion());
	    SchemaCreator.createAlarmLogTable(statement, getTargetVersion());
	    SchemaCreator.createAlarmAlarmPlanTable(statement, getTargetVersion());
	}
    }
}
