/*
 * Supplies a plugin file bundled with the installation, plus its identity, to the shared-plugin
 * mechanism. Subclasses give only a name, which selects the file and suffixes the unique name.
 * getPlugin resolves the file and the owning module once. The returned description reads both
 * lazily: a missing file only fails when its stream is opened.
 */
package de.telranix.pasw.dataexport.uploader.provider;

import de.telranix.pasw.sharedplugins.api.exceptions.PluginException;
import de.telranix.pasw.sharedplugins.api.nbm.INbmFileDescription;
import de.telranix.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.openide.modules.InstalledFileLocator;
import org.openide.modules.ModuleInfo;
import org.openide.modules.Modules;

/**
 * Provides a nbm file packaged inside the project.
 */
public abstract class AbstractPluginProvider implements ISharedPluginSourceProvider {

    /**
     * The returned name must match the packaged file "de.telranix.pasw/<name>.nbm" and also
     * suffixes the unique name.
     */
    protected abstract String getUniqueProviderName();

    /**
     * Returns the plugin file.
     *
     * @return The plugin file.
     */
    @Override
    public INbmFileDescription getPlugin() {
        final InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // locate returns null when no installed file matches; that is checked only when the stream
        // is requested.
        final File result = locator.locate("de.telranix.pasw/" + getUniqueProviderName() + ".nbm", "", false);

        // Code name and versions come from the module that contains this base class, so every
        // subclass in it reports the same module identity.
        final ModuleInfo ownerOf = Modules.getDefault().ownerOf(AbstractPluginProvider.class);
        return new INbmFileDescription() {
            @Override
            public String getUniqueName() {
                // For example, a module code name "m" with provider name "x" gives "m-x".
                return ownerOf.getCodeName() + "-" + getUniqueProviderName();
            }

            @Override
            public String getVersion() {
                final String specVer = ownerOf.getSpecificationVersion().toString();
                // The specification version "1.2" with the same implementation version gives
                // "1.2". If the implementation version differs and the build version is "b7", the
                // result is "1.2-b7".
                if (ownerOf.getImplementationVersion().equals(specVer)) {
                    return specVer;
                }
                return String.format("%s-%s", specVer, ownerOf.getBuildVersion());
            }

            @Override
            public InputStream getPlugin() throws PluginException {
                try {
                    // A missing file is raised as FileNotFoundException so that it shares the
                    // catch below with a failed open.
                    if (result == null) {
                        throw new FileNotFoundException(getUniqueProviderName() + ".nbm");
                    }
                    // Each call opens a new stream, which the caller must close.
                    return new FileInputStream(result);
                }
                catch (FileNotFoundException ex) {
                    throw new PluginException("Load of nbm", ex);
                }
            }

            @Override
            public byte[] getMd5() throws PluginException {
                // no checksum is provided for the packaged nbm
                return null;
            }

        };
    }

}
