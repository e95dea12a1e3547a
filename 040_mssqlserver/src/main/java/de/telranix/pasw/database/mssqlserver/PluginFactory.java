/*
 * Registers a Microsoft SQL Server database plugin that serves as its own database support. Before
 * handing itself to the plugin manager, it adds a driver jar from the working directory's plugins
 * folder to its plugin class loader, and it creates each database with an empty lookup.
 */
package de.telranix.pasw.database.mssqlserver;

import org.openide.util.Lookup;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.plugin.DatabasePluginFactory;
import de.telranix.pasw.plugin.IDatabaseSupport;
import de.telranix.pasw.plugin.License;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.plugin.PluginURLClassLoader;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PluginFactory implements DatabasePluginFactory, IDatabaseSupport
{
  private static final Log  LOG                  = LogFactory.getLog(PluginFactory.class);

  @Override
  public IDatabaseSupport getDatabaseSupport() {
    return this;
  }

  @Override
  public String getPluginName() {
    return "Microsoft SQLServer Database";
  }

  @Override
  public boolean managePlugin(final PluginManager pluginManager) {
    // The jar is added only when this class was loaded by a PluginURLClassLoader.
    if (getClass().getClassLoader() instanceof PluginURLClassLoader) {
      try {
        final File userDir = new File(System.getProperty("user.dir"));
        final File pluginsDirectory = new File(userDir, "plugins");
        // The path resolves against the process working directory, e.g. user.dir /opt/app gives
        // /opt/app/plugins/sqljdbc.jar.
        final File sqlite = new File(pluginsDirectory, "sqljdbc.jar");
        ((PluginURLClassLoader)getClass().getClassLoader()).addURL(sqlite.toURI().toURL());
      } catch(final Exception xcp) {
        // A failure here is only logged, so registration below still proceeds.
        LOG.error("Konnte SQLServer-Plugin nicht laden", xcp);
      }
    }
    return pluginManager.manageDatabasePlugin(this);
  }

  @Override
  public IDatabase createDatabase() {
    return new Database(Lookup.EMPTY);
  }

  @Override
  public String getName() {
    return "mssqlserver";
  }

  @Override
  public String getDisplayName() {
    return "Microsoft SQLServer Database";
  }

  @Override
  public boolean isLicensed() {
    final License license = PluginManager.getLicense();
    // The license must be valid and its modules must contain this module name.
    if (license.isValid() && license.getModules().contains("Microsoft SQL Server Plugin"))
      return true;
    else
      return false;
  }
}
