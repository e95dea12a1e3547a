/*
 * Registers a REST extension through the NetBeans lookup, supplying an installed jar file and a
 * package namespace string for scanning.
 */
package de.telranix.pasw.opcua.impl.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
@ServiceProvider(service = de.telranix.pasw.server.spi.IRestExtend.class)

public class RestExtension implements IRestExtend{

    @Override
    public File getJar() {
        InstalledFileLocator locator=InstalledFileLocator.getDefault();
        // Looks the path up relative to the installation directories, without a module code name
        // base or localized variants; it returns null if no such jar exists.
        return locator.locate("war/de.telranix.pasw.opcua.impl.desktop.rest.jar","",false);
    }

    @Override
    public String getScanNamespace() {
        return "de.telranix.pasw.opcua.impl.rest";
    }
    
}
