/*
 * Supplies a plugin NBM file to the shared-plugin mechanism, where each subclass gives only a
 * provider name. getPlugin looks up "<name>.nbm" under the installed module tree and wraps the
 * result in an INbmFileDescription. That description takes its unique name and version from the
 * NetBeans module that owns this class, joined with the subclass's name. The file is looked up
 * once per getPlugin call, and a missing file is reported only when its stream is requested.
 */
package de.telranix.pasw.gridvis.plugin.gricoconf.provider;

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

public abstract class AbstractGriCoConfProvider implements ISharedPluginSourceProvider {

    /**
     * Must return the base name of the .nbm file; the same value is appended to the module code
     * name in getUniqueName.
     */
    protected abstract String getUniqueProviderName();

    @Override
    public INbmFileDescription getPlugin() {
        final InstalledFileLocator locator = InstalledFileLocator.getDefault();
        final Logger mylogger = Logger.getLogger("GriCo-Plugin");
        mylogger.log(Level.INFO, "de.telranix.pasw.gridvis.plugin.{0}.nbm", getUniqueProviderName());

        // For "GriCoConfig-core" this looks up
        // "de.telranix.pasw.gridvis.plugin/GriCoConfig-core.nbm" without locale variants.
        final File result = locator.locate("de.telranix.pasw.gridvis.plugin/" + getUniqueProviderName() + ".nbm", "", false);
        // Finds the module that contains this abstract class, so subclasses packaged in the same
        // module share one code name and version.
        final ModuleInfo ownerOf = Modules.getDefault().ownerOf(AbstractGriCoConfProvider.class);
        return new INbmFileDescription() {
            @Override
            public String getUniqueName() {
                // For example, an owner code name "a.b" with provider "GriCoConfig-core" yields
                // "a.b-GriCoConfig-core".
                return ownerOf.getCodeName() + "-" + AbstractGriCoConfProvider.this.getUniqueProviderName();
            }

            @Override
            public String getVersion() {
                String specVer = ownerOf.getSpecificationVersion().toString();
                // When the implementation and specification versions match, the specification
                // version is returned alone; otherwise the build version is appended, so spec
                // "1.2" with build "20" gives "1.2-20".
                if (ownerOf.getImplementationVersion().equals(specVer)) {
                    return specVer;
                } else {
                    return String.format("%s-%s", specVer, ownerOf.getBuildVersion());
                }
            }

            @Override
            public InputStream getPlugin() throws PluginException {
                try {
                    // A null from locate means no installed file matched, and it goes through the
                    // same PluginException path as a failed open.
                    if (result == null) {
                        throw new FileNotFoundException(getUniqueProviderName() + ".nbm");
                    }
                    // Each call opens a new stream, which the caller must close.
                    return new FileInputStream(result);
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
