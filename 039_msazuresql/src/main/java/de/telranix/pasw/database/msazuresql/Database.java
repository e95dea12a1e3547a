/*
 * Database variant that reports itself as MSAzureSQL and otherwise inherits the SQL Server
 * Database behaviour. It changes three steps: optimizing, choosing schema migrations, and whether
 * the simple recovery model may be set.
 */
package de.telranix.pasw.database.msazuresql;

import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.migration.IMigration;
import de.telranix.pasw.database.msazuresql.upgrade.UpgradeFactory;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.device.core.api.storage.StorageException;

import java.util.List;

import org.openide.util.Lookup;

public class Database extends de.telranix.pasw.database.mssqlserver.Database
{

	public Database(Lookup l)
	{
		super(l);
	}

	@Override
	public EDatabaseInstance getDatabaseType()
	{
		return EDatabaseInstance.MSAzureSQL;
	}
	
	@Override
	public void optimize()throws StorageException{
		// Always passes true, so every optimize call runs the same fixed optimization mode.
		optimizeDatabase(true);
	}
	
	@Override
	protected int getRequiredDatabaseVersion()
	{
		return super.getRequiredDatabaseVersion();
	}	
	
	@Override
	protected List<IMigration> getRequiredMigrations(int actualDBVersion, ConnectionHandler handler)
	{
		UpgradeFactory upgradeFactory = new UpgradeFactory(handler);
		// Builds the migration list from the version found in the database up to the inherited
		// required version.
		return upgradeFactory.createUpgrade(actualDBVersion,getRequiredDatabaseVersion());
	}
	
	@Override
	protected boolean canSetSimpleRecovery()
	{
		// Simple recovery is reported as unavailable for this database type.
		return false;
	}
}
