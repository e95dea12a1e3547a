/*
 * Finds an nbm archive under the installation's "sharedplugins/" folder, named by the subclass's
 * provider name, and wraps it in an INbmFileDescription. The file lookup runs eagerly on each
 * getPlugin call, but a missing archive only surfaces when the stream is requested. Name and
 * version come from the module that contains this abstract class, so every subclass in that module
 * reports the same base name and version.
 */
package de.telranix.pasw.scripting.groovyscripts.provider;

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

/*
 * Customizable provider of the nbm of the ConsumptionExport plugin installed in PASW
 */
public abstract class AbstractExportProvider implements ISharedPluginSourceProvider
{
    /**
     * Used both as the archive's file name and as the suffix of the unique name, e.g.
     * "consumption-export" gives "sharedplugins/consumption-export.nbm".
     */
    protected abstract String getUniqueProviderName();

    @Override
    public INbmFileDescription getPlugin()
    {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();

        String path = "sharedplugins/" + getUniqueProviderName() + ".nbm";
        // Locate may return null when the file is absent; the result is kept and checked only when
        // the stream is opened.
        final File result = locator.locate(path, "", false);
        final ModuleInfo ownerOf = Modules.getDefault().ownerOf(AbstractExportProvider.class);
        INbmFileDescription ret = new INbmFileDescription()
        {
            @Override
            public String getUniqueName()
            {
                // E.g. the owner's code name plus "-consumption-export".
                return ownerOf.getCodeName() + "-" + getUniqueProviderName();
            }

            @Override
            public String getVersion()
            {
                String specVer = ownerOf.getSpecificationVersion().toString();
                // Equal versions return the specification version alone; otherwise the build
                // version is appended, e.g. "<spec>-<build>".
                if (ownerOf.getImplementationVersion().equals(specVer))
                {
                    return specVer;
                }
                else
                {
                    return String.format("%s-%s", specVer, ownerOf.getBuildVersion());
                }
            }

            @Override
            public InputStream getPlugin() throws PluginException
            {
                try
                {
                    // Turns a null locate result into a FileNotFoundException, so it is wrapped in
                    // a PluginException the same way as a failed open.
                    if (result == null)
                    {
                        throw new FileNotFoundException(path);
                    }
                    // The caller owns the returned stream and must close it.
                    return new FileInputStream(result);
                }
                catch (FileNotFoundException ex)
                {
                    throw new PluginException("Load of nbm", ex);
                }
            }

            @Override
            public byte[] getMd5() throws PluginException
            {
                return null;
            }
        };
        return ret;
    }

}
