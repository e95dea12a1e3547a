/*
 * Creates MSAzureSQL databases only under a license that is valid and covers the professional
 * edition, and throws NotLicensedException otherwise. The nested DatabaseCreatorFactory is
 * registered as a service provider. It reports the MSAzureSQL type, supplies a lookup holding a
 * connection configuration item, and returns a new creator.
 */
package de.telranix.pasw.database.msazuresql;

import de.telranix.pasw.configurationitems.database.ConfigurationItemMSSqlConnection;
import de.telranix.pasw.database.EDatabaseInstance;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreator;
import de.telranix.pasw.database.IDatabaseCreatorFactory;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.license.impl.base.LicenseManager;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ServiceProvider;

public class DatabaseCreator implements IDatabaseCreator
{

	@Override
	public IDatabase createDatabase(Lookup l) throws NotLicensedException {
		ILicense license = LicenseManager.getDefault().getLicense();
		// The checks short-circuit, so a missing license ends in NotLicensedException rather than
		// a NullPointerException.
		if(	license != null && 
			license.isValid() && 
			license.isValidForEdition(Edition.PROFESSIONAL)){
			return new Database(l); 
		}else{
			throw new NotLicensedException("Microsoft SQL Server Plugin");
		}
	}

	
	@ServiceProvider(service = IDatabaseCreatorFactory.class)
	public static class DatabaseCreatorFactory implements IDatabaseCreatorFactory {

		@Override
		public Lookup getLookup()
		{
			ConfigurationItemMSSqlConnection configurationItemMSSqlConnection = new ConfigurationItemMSSqlConnection();
			// Each call builds a new configuration item inside a fixed lookup whose contents
			// cannot change afterwards.
			return Lookups.fixed(new Object[]{configurationItemMSSqlConnection});
		}

		@Override
		public IDatabaseCreator getDatabaseCreator()
		{
			// The creator holds no state, so a new instance per call behaves the same as a shared
			// one.
			return new DatabaseCreator();
		}

		@Override
		public EDatabaseInstance getType()
		{
			return EDatabaseInstance.MSAzureSQL;
		}
	}
}
