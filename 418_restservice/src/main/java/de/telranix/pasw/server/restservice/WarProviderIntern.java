/*
 * Registers a second IWarProvider for the same war/rest.war archive, so that archive is offered
 * again under "/rest-internal", also flagged as not visible.
 */
package de.telranix.pasw.server.restservice;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IWarProvider.class)
public class WarProviderIntern implements IWarProvider {

    public File getWarFile() {
        InstalledFileLocator iFL = InstalledFileLocator.getDefault();
        // Uses the same lookup as WarProvider, so both providers resolve to the same file, or both
        // get null.
        return iFL.locate("war/rest.war", "", false);
    }

    public String getPath() {
        return "/rest-internal";
    }

    public boolean isVisible() {
        return false;
    }
}
