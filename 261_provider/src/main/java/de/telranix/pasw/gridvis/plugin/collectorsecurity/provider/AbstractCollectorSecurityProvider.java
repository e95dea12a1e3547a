/*
 * Finds a plugin's installed .nbm file and returns it as an INbmFileDescription whose name and
 * version come from the NetBeans module that owns this class. Subclasses supply only the provider
 * name, which sets both the file path and the suffix of the unique name. The file is looked up on
 * each getPlugin call, but the stream is opened only when the description's getPlugin is called.
 */
package de.telranix.pasw.gridvis.plugin.collectorsecurity.provider;

import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.telranix.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.modules.InstalledFileLocator;
import org.openide.modules.ModuleInfo;
import org.openide.modules.Modules;

public abstract class AbstractCollectorSecurityProvider implements ISharedPluginSourceProvider {

  protected abstract String getUniqueProviderName();

  @Override
  public INbmFileDescription getPlugin() {
    final InstalledFileLocator locator = InstalledFileLocator.getDefault();

    Logger.getLogger("GriCo-Plugin").log(Level.INFO, "de.telranix.pasw.gridvis.plugin.{0}.nbm", getUniqueProviderName());
    // The locator gives null when no such file is installed; that null is caught in the stream
    // getter below.
    final File resultNbm = locator.locate("de.telranix.pasw.gridvis.plugin/" + getUniqueProviderName() + ".nbm", "", false);

    // The owner is found from this abstract class, so every subclass in the same module shares one
    // code name and version.
    final ModuleInfo ownerOfCollectorSecurityClasses = Modules.getDefault().ownerOf(AbstractCollectorSecurityProvider.class);

    return new INbmFileDescription() {

      @Override
      public String getUniqueName() {
        return ownerOfCollectorSecurityClasses.getCodeName() + "-" + getUniqueProviderName();

      }

      @Override
      public String getVersion() {
        final String specVer = ownerOfCollectorSecurityClasses.getSpecificationVersion().toString();
        // Example: a spec version of 1.2 with an equal implementation version gives "1.2";
        // otherwise the build version is appended, as in "1.2-<build>".
        return ownerOfCollectorSecurityClasses.getImplementationVersion().equals(specVer) ? specVer : String.format("%s-%s", specVer, ownerOfCollectorSecurityClasses.getBuildVersion());
      }

      @Override
      public InputStream getPlugin() throws PluginException {
        try {
          // A missing file raises the same exception type as a failed open, so callers see one
          // PluginException for both.
          if (resultNbm == null) {
            throw new FileNotFoundException(getUniqueProviderName() + ".nbm");
          }
          return new FileInputStream(resultNbm);
        } catch (FileNotFoundException ex) {
          throw new PluginException("Load of nbm", ex);
        }
      }

      @Override
      public byte[] getMd5() throws PluginException {
        return null;
      }
    };
  }
}
