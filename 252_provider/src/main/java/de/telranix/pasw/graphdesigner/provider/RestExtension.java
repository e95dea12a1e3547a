/*
 * Registered through the NetBeans lookup as an IRestExtend service, it hands the server a jar
 * located in the installed modules and a package namespace to scan.
 */
package de.telranix.pasw.graphdesigner.provider;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.server.spi.IRestExtend;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

/**
 * Used to extend the Server REST Interface.
 *
 */
@ServiceProvider(service = de.telranix.pasw.server.spi.IRestExtend.class)
public class RestExtension implements IRestExtend {

    
    @Override
    public File getJar(){
        final InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // The jar path is relative to the installation directories; the locator returns null if no
        // installed copy is found, and false skips localized variants.
        return locator.locate("war/de.telranix.pasw.graphdesigner-rest.jar", "", false);
    }
    
    @Override
    public String getScanNamespace(){
        // Package prefix to scan for REST classes.
        return "de.telranix.pasw.graphdesigner";
    }
}
