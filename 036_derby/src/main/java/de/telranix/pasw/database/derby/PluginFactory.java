/*
 * Plugs a Derby database into the plugin system, with one object acting as both the plugin factory
 * and its database support. managePlugin first adds plugins/derby-lib.jar under the working
 * directory to the plugin class loader, then registers this object with the plugin manager.
 */
package de.telranix.pasw.database.derby;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.plugin.DatabasePluginFactory;
import de.telranix.pasw.plugin.IDatabaseSupport;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.plugin.PluginURLClassLoader;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.Lookup;

/**
 * Fabrik des Derby plugins.
 *
 */
public class PluginFactory
implements DatabasePluginFactory, IDatabaseSupport {
  /**
   * Logging Handler.
   */
  private static final Log LOG = LogFactory.getLog(PluginFactory.class);

  public IDatabaseSupport getDatabaseSupport() {
    return this;
  }

  public String getPluginName() {
    return "Derby Database";
  }

  /*
  * Lädt die Derby Bibliothek nach und registriert das Datenbankplugin.
  */
  public boolean managePlugin(final PluginManager pluginManager) {
    // Only a PluginURLClassLoader accepts extra URLs; under any other loader the jar is skipped
    // but registration still happens.
    if (this.getClass().getClassLoader() instanceof PluginURLClassLoader) {
      try {
        File userDir = new File(System.getProperty("user.dir"));
        File pluginsDir = new File(userDir, "plugins");
        File derbyLibJar = new File(pluginsDir, "derby-lib.jar");

        ((PluginURLClassLoader) this.getClass().getClassLoader()).addURL(derbyLibJar.toURI().toURL());
      } catch (Exception e) {
        // The error is only logged, so registration below runs even if the library could not be
        // added.
        LOG.error("Konnte Derbyplugin nicht laden", e);
      }
    }
    return pluginManager.manageDatabasePlugin(this);
  }

  public IDatabase createDatabase() {
    // Each call builds a new Database with an empty lookup.
    return new Database(Lookup.EMPTY);
  }

  public String getName() {
    return "derby";
  }

  public String getDisplayName() {
    return "Derby Database";
  }

  public boolean isLicensed() {
    return true;
  }
}
