/*
 * Registers, through the NetBeans lookup, a source that supplies the bundled base Groovy scripts
 * NBM as a shared plugin. getPlugin resolves the installed file and the owning module once, then
 * returns a description whose name and version come from that module's metadata and whose stream
 * opens the file on each call.
 */
package de.telranix.pasw.scripting.groovyscripts.provider;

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

public class BaseGroovyScriptProvider implements ISharedPluginSourceProvider {

    @Override
    public INbmFileDescription getPlugin() {
        org.openide.modules.InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // An absent file is not reported here; the stream method turns the null into a
        // PluginException.
        final File nbmFile = locator.locate("sharedplugins/baseGroovyScripts.nbm", "", false);
        final ModuleInfo owner = Modules.getDefault().ownerOf(BaseGroovyScriptProvider.class);

        return new INbmFileDescription() {

            @Override
            public String getUniqueName() {
                return owner.getCodeName() + "-baseGroovyScripts";
            }

            @Override
            public String getVersion() {
                String specVer = owner.getSpecificationVersion().toString();
                // With implementation and specification version both "1.2" this yields "1.2";
                // otherwise the build version is appended, for example "1.2-42".
                if (owner.getImplementationVersion().equals(specVer)) {
                    return specVer;
                }
                return String.format("%s-%s", specVer, owner.getBuildVersion());

            }

            @Override
            public InputStream getPlugin() throws PluginException {
                try {
                    if (nbmFile == null) {
                        throw new FileNotFoundException("baseGroovyScripts.nbm");
                    }
                    // The caller owns the returned stream and must close it.
                    return new FileInputStream(nbmFile);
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
