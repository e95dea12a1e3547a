/*
 * Registers with the NetBeans lookup a REST extension that supplies a package name to scan and a
 * servlet jar found among the installed files.
 */
package de.telranix.pasw.storage.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
@ServiceProvider(service = de.telranix.pasw.server.spi.IRestExtend.class)

public class WarProvider implements IRestExtend {

    @Override
    public String getScanNamespace() {
        return "de.telranix.pasw.storage";
    }

    @Override
    public File getJar() {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // The empty module name does not tie the search to one module, and false turns off
        // localized variants; a missing file yields null.
        return locator.locate("war/de.telranix.pasw.storage-servlet.jar", "", false);
    }
}
