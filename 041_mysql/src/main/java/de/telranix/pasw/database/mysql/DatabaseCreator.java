/*
 * Creates the MySQL Database for a project, but only under a valid license for the professional
 * edition.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreator;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.license.impl.base.LicenseManager;

import org.openide.util.Lookup;

public class DatabaseCreator implements IDatabaseCreator {

	/**
	 *
	 * @param projectLookup Eine Referenz auf den Lookup des Projekts.
	 * @return Ensures a not null Database
	 *
	 */
	@Override
	public IDatabase createDatabase(Lookup projectLookup) throws NotLicensedException {
		ILicense lic = LicenseManager.getDefault().getLicense();
		// A missing or invalid license, or one not valid for PROFESSIONAL, throws
		// NotLicensedException, so the method never returns null.
		if ((lic != null && lic.isValid()) && lic.isValidForEdition(Edition.PROFESSIONAL)) {
			return new Database(projectLookup);
		} else {
			throw new NotLicensedException("MySQL Server Plugin");
		}
	}
}
