/*
 * Offers a database action script package, bundled with the installation as an .nbm file, as a
 * shared plugin source through the NetBeans lookup. Each getPlugin call finds the file and the
 * module that owns this class, and returns a description that uses them. The name and version come
 * from that module's metadata.
 */
package de.telranix.pasw.db.impl.scripts.provider;

import org.openide.util.lookup.ServiceProvider;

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
@ServiceProvider(service = de.telranix.pasw.sharedplugins.api.provider.ISharedPluginSourceProvider.class)

public class DatabaseActionScriptProvider implements ISharedPluginSourceProvider {
    @Override
    public INbmFileDescription getPlugin() {
        InstalledFileLocator fileLocator = InstalledFileLocator.getDefault();
        // The path is relative to the installation clusters, with localized lookup off. A missing
        // file gives null here, which is only reported once the stream is opened.
        File result = fileLocator.locate("sharedplugins/dbActionScripts.nbm", "", false);
        final ModuleInfo ownerOf = Modules.getDefault().ownerOf(DatabaseActionScriptProvider.class);
        return new INbmFileDescription() {

            @Override
            public String getUniqueName() {
                return ownerOf.getCodeName() + "-dbActionScripts";
            }

            @Override
            public String getVersion() {
                String specVer = ownerOf.getSpecificationVersion().toString();
                // Matching versions give the specification version alone. Otherwise the build is
                // appended: spec 1.2 with build 42 gives "1.2-42".
                if(ownerOf.getImplementationVersion().equals(specVer)) {
                    return specVer;
                }
                return String.format("%s-%s", specVer, ownerOf.getBuildVersion());
            }

            @Override
            public InputStream getPlugin() throws PluginException {
                try {
                    // A missing file and an unreadable one both end up as the same
                    // PluginException.
                    if (result == null) {
                        throw new FileNotFoundException("dbActionScripts.nbm");
                    }
                    // The caller owns this stream and must close it.
                    return new FileInputStream(result);
                } catch (FileNotFoundException ex) {
                    throw new PluginException("Load of nbm",ex);       //NOI18N
                }
            }

            @Override
            public byte[] getMd5() throws PluginException {
                return null;
            }
        };
    }
}
