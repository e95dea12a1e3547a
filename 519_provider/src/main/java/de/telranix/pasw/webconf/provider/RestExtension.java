/*
 * Publishes, through the IRestExtend service, the location of a bundled REST jar and the package
 * namespace that goes with it.
 */
package de.telranix.pasw.webconf.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
/**
 * Registered in the NetBeans default Lookup, so IRestExtend lookups find this class.
 */
@ServiceProvider(service = de.telranix.pasw.server.spi.IRestExtend.class)

public class RestExtension implements IRestExtend {

    @Override
    public File getJar() {
        final InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // Resolved against the installation directories, without localized variants; the result is
        // null if no such file exists.
        return locator.locate("war/de.telranix.pasw.webconf-rest.jar", "", false);
    }

    @Override
    public String getScanNamespace() {
        return "de.telranix.pasw.webconf";
    }
}
