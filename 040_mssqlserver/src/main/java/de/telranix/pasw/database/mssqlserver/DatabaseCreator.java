/*
 * Makes the SQL Server database object available only under a valid PROFESSIONAL license.
 * createDatabase reads the license from the default license manager and throws
 * NotLicensedException when the license is missing, invalid or not valid for that edition;
 * otherwise it wraps the given Lookup in a new Database.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreator;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.license.impl.base.LicenseManager;

import org.openide.util.Lookup;

public class DatabaseCreator implements IDatabaseCreator
{
	@Override
	public IDatabase createDatabase(Lookup lookup) throws NotLicensedException
	{
		ILicenseManager lizenz = LicenseManager.getDefault();
		ILicense license = lizenz.getLicense();
		// The null test comes first, so short-circuiting keeps isValid from being called on a
		// missing license.
		if (license == null || !license.isValid() || !license.isValidForEdition(Edition.PROFESSIONAL)) {
			throw new NotLicensedException("Microsoft SQL Server Plugin");
		}
		return new Database(lookup);
	}

}
