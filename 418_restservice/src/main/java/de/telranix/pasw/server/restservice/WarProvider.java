/*
 * Registers itself with the NetBeans lookup as an IWarProvider that offers the bundled
 * war/rest.war archive under the "/rest" path, flagged as not visible.
 */
package de.telranix.pasw.server.restservice;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IWarProvider.class)
public class WarProvider implements IWarProvider {

    public File getWarFile() {
        InstalledFileLocator iFL = InstalledFileLocator.getDefault();
        // Searches the installation directories for the relative path and returns null if the
        // archive is absent; false requests the non-localized file.
        return iFL.locate("war/rest.war", "", false);
    }

    public String getPath() {
        return "/rest";
    }

    public boolean isVisible() {
        return false;
    }
}
