/*
 * Upgrade factory that adds nothing and hands the connection handler to the SQL Server parent.
 */
package de.telranix.pasw.database.msazuresql.upgrade;

import de.telranix.pasw.database.sql.ConnectionHandler;

public final class UpgradeFactory extends de.telranix.pasw.database.mssqlserver.upgrade.UpgradeFactory
{

	public UpgradeFactory(ConnectionHandler connHandler)
	{
		super(connHandler);
	}
	
}
