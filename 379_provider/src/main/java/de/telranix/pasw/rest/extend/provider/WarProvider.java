/*
 * Registers a provider in the NetBeans lookup that supplies a WAR file found among the installed
 * module files, the path "/extend", and a visible flag of false.
 */
package de.telranix.pasw.rest.extend.provider;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IWarProvider.class)
public class WarProvider implements IWarProvider {

    public WarProvider() {
    }

    @Override
    public File getWarFile() {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // The locator returns null when no installed file matches, and false turns off the search
        // for localized variants.
        return locator.locate("war/rest-extend.war","", false);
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
