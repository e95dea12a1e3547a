/*
 * Registers itself through the NetBeans lookup as a war provider that hands the server the
 * installed admin web archive, served under "/admin" and marked visible.
 */
package de.telranix.pasw.server.adminservice;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.lookup.ServiceProvider;

/**
 * Implementation of IWarProvider that locates the admin.war resource
 */
@ServiceProvider(service = IWarProvider.class)
public class WarProvider implements IWarProvider {

    @Override
    public File getWarFile() {
        final InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // Resolves the path against the installation directories, with no module code name base
        // and no localized variants; the locator returns null when no such file is installed.
        return locator.locate("war/admin.war", "", false);
    }

    @Override
    public String getPath() {
        return "/admin";
    }

    @Override
    public boolean isVisible() {
        return true;
    }

}
