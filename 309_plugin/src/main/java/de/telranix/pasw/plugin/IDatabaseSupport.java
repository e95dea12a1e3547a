package de.telranix.pasw.plugin;

import de.telranix.pasw.database.IDatabase;

public interface IDatabaseSupport
{

	IDatabase createDatabase();

	/**
	 *
	 * unique name of the DB-Plug-in.
	 */
	String getName();

	String getDisplayName();

	boolean isLicensed();
}
