/*
 * Acts as both the factory and the database support object for a MySQL plugin, so
 * getDatabaseSupport returns this same instance. When managed, it tries to add a jar from the
 * working directory's "plugins" folder to its own class loader, then registers itself with the
 * plugin manager. Databases are created with an empty lookup.
 */
package de.telranix.pasw.database.mysql;

import org.openide.util.Lookup;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.plugin.DatabasePluginFactory;
import de.telranix.pasw.plugin.IDatabaseSupport;
import de.telranix.pasw.plugin.License;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.plugin.PluginURLClassLoader;

import java.io.File;
import java.net.URL;

/**
 * A plugin factory for MySQL.
 * 
 */
public class PluginFactory implements DatabasePluginFactory, IDatabaseSupport
{

	/* (non-Javadoc)
	 * @see de.telranix.pasw.plugin.DatabasePluginFactory#getDatabaseSupport()
	 */
	public IDatabaseSupport getDatabaseSupport()
	{
		return this;
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.plugin.IPluginFactory#getPluginName()
	 */
	public String getPluginName()
	{
		return "MySQL Database";
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.plugin.IPluginFactory#managePlugin(de.telranix.pasw.plugin.PluginManager)
	 */
	public boolean managePlugin(PluginManager plugManager)
	{
		ClassLoader loader = getClass().getClassLoader();
		// Only a PluginURLClassLoader can take extra URLs; under any other loader the jar is
		// skipped and registration still happens.
		if (loader instanceof PluginURLClassLoader)
		{
			PluginURLClassLoader ph = (PluginURLClassLoader)loader;
			try
			{
				// The path resolves against the process working directory, e.g. /app gives
				// /app/plugins/mysql-connector-java-bin.jar.
				File rootDir = new File(System.getProperty("user.dir"));
				File pluginDir = new File(rootDir, "plugins");
				//TODO: Klasse(n) gehoeren for-eachmaessig hinzugefuegt
				File pluginFile = new File(pluginDir, "mysql-connector-java-bin.jar");
				URL url = pluginFile.toURI().toURL();
				ph.addURL(url);
			}
			catch (Exception e)
			{
				// The failure is printed, not rethrown, so registration below still runs.
				e.printStackTrace();
			}
		}
		
		return plugManager.manageDatabasePlugin(this);
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.plugin.IDatabaseSupport#createDatabase()
	 */
	public IDatabase createDatabase()
	{
		return new Database(Lookup.EMPTY);
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.plugin.IDatabaseSupport#getName()
	 */
	public String getName()
	{
		return "mysql";
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.plugin.IDatabaseSupport#getDisplayName()
	 */
	public String getDisplayName()
	{
		return "MySQL Database";
	}

	/* (non-Javadoc)
	 * @see de.telranix.pasw.plugin.IDatabaseSupport#isLicensed()
	 */
	public boolean isLicensed()
	{
		License license = PluginManager.getLicense();
		// Both checks must pass; a valid license without this module string yields false.
		return license.isValid() && license.getModules().contains("MySQL Server Plugin");
	}

}
