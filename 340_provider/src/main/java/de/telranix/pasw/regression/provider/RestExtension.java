/*
 * Registers itself through the NetBeans lookup as a REST extension, supplying a jar found in the
 * installed application and the package prefix to scan.
 */
package de.telranix.pasw.regression.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
@ServiceProvider(service = de.telranix.pasw.server.spi.IRestExtend.class)

public class RestExtension implements IRestExtend {

    @Override
    public File getJar() {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // Yields null when no installation cluster contains this file.
        return locator.locate("war/de.telranix.pasw.regression.rest.jar", "", false);
        
    }

    @Override
    public String getScanNamespace() {
        return "de.telranix.pasw.regression";
    }
    
    
}
