/*
 * Supplies the server's REST extension hook with a bundled jar file and the package namespace to
 * scan for it.
 */
package de.telranix.pasw.devli.provider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

public class RestExtension implements IRestExtend{

    @Override
    public File getJar() {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // Resolves the jar relative to the installation directories without localized variants;
        // the result is null when no such file is installed.
        return locator.locate("war/de.telranix.pasw.devli-rest.jar", "", false);
    }

    @Override
    public String getScanNamespace() {
        return "de.telranix.pasw.devli";
    }

    
    
}
