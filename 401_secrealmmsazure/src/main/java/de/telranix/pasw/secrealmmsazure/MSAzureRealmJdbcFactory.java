/*
 * Provides an Azure SQL realm factory, published through the NetBeans lookup service-provider
 * annotation, that reuses the MSSQL factory but reports Azure names and builds Azure realms.
 * Connecting creates an MSAzureRealm, gives it the MSSQL connection settings taken from the
 * configuration, then runs the migration check on its single-connection pool before returning it.
 */
package de.telranix.pasw.secrealmmsazure;

import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.secrealmmssql.MSSQLRealmJdbcFactory;
import de.telranix.pasw.secrealmmssql.Migrations;
import de.telranix.pasw.security.exceptions.JanSecurityException;
import de.telranix.pasw.security.spi.IRealmConfiguration;
import de.telranix.pasw.security.spi.ISecurityRealm;

import java.sql.SQLException;

@org.openide.util.lookup.ServiceProvider(service = de.telranix.pasw.security.spi.ISecurityRealmFactory.class)
public class MSAzureRealmJdbcFactory extends MSSQLRealmJdbcFactory {

	@Override
	public String getName() {
		return EDatabaseInstance.MSAzureSQL.getRealmType();
	}

	@Override
	public String getDisplayName() {
		return EDatabaseInstance.MSAzureSQL.getDisplayName();
	}

	@Override
	public String toString() {
		return EDatabaseInstance.MSAzureSQL.getShortName();
	}

	@Override
	public ISecurityRealm connectRealm(IRealmConfiguration config) {
		MSAzureRealm realmJdbc = new MSAzureRealm();
		realmJdbc.setConnectionConfiguration(MSAzureRealm.getMSSqlConnectionConfigurationItem(config));
		
		// Prüfe die nötigen Migrationen auf dem Connection-Pool
		new Migrations().checkForMigrations(realmJdbc.getSingleConnectionPool()); 
		return realmJdbc;
	}

	@Override
	public void createRealm(IRealmConfiguration config, boolean createDB) throws JanSecurityException {
		try {
			// Storage and SQL failures are both wrapped in a JanSecurityException, so callers see
			// one exception type; createDB is passed through unchanged.
			MSAzureRealm.createDatabase(config, EDatabaseInstance.MSAzureSQL, createDB);
		} catch (StorageException | SQLException ex) {
			throw new JanSecurityException("Create Realm failed", ex);
		}
	}

}
