/*
 * Registers, through the NetBeans lookup, a REST extension naming a bundled jar and the package to
 * scan in it.
 */
package de.telranix.pasw.rest.cloudbridge.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
@ServiceProvider(service = de.telranix.pasw.server.spi.IRestExtend.class)

public class RestExtension  implements IRestExtend {

    @Override
    public File getJar() {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // The false flag skips localized variants; if no installed cluster holds the jar, locate
        // returns null, which is returned as is.
        return locator.locate("war/de.telranix.pasw.rest.cloudbridge.jar", "", false);
    }

    @Override
    public String getScanNamespace() {
        return "de.telranix.pasw.rest.cloudbridge";
    }
    
}
