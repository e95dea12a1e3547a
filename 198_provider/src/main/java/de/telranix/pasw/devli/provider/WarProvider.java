/*
 * Supplies a WAR archive shipped with the installed modules, the context path it is served under,
 * and a flag keeping it hidden.
 */
package de.telranix.pasw.devli.provider;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

public class WarProvider implements IWarProvider {
 
    @Override
    public File getWarFile() {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // The locator gives null if no installation directory holds this path; false skips
        // localized variants.
        return locator.locate("war/de.telranix.pasw.devligraphql.backend-servlet.war", "", false);
    }

    @Override
    public String getPath() {
        return "/devli-backend";
    }

    @Override
    public boolean isVisible() {
        return false;
    }
    
}
