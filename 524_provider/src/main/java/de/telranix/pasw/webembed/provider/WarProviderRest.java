/*
 * Registers a WAR provider with the NetBeans lookup, supplying an installed WAR file found by its
 * relative path, the context path "/extend", and a visibility flag of false.
 */
package de.telranix.pasw.webembed.provider;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IWarProvider.class)
public class WarProviderRest implements IWarProvider {

    @Override
    public File getWarFile() {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // Looks up the file without localized variants and returns null when it is not installed.
        return locator.locate("war/de.telranix.pasw.webembed.impl-everrest-extend.war", "", false);
    }

    @Override
    public String getPath() {
        return "/extend";
    }

    @Override
    public boolean isVisible() {
        return false;
    }
}
