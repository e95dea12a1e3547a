/*
 * Same scheme as the HTML provider: a lookup-registered IWarProvider that resolves a different
 * packaged WAR, reports its own fixed path, and is flagged not visible.
 */
package de.telranix.pasw.webembed.impl.desktop.providers;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.lookup.ServiceProvider;

/**
 * Liefert das REST-API WAR vom Embed-Server.
 * Desktop-Variante.
 */
@ServiceProvider(service = IWarProvider.class
)
public class DesktopRestEmbedWarProvider implements IWarProvider {

    @Override
    public File getWarFile() {

        InstalledFileLocator installedFileLocator = InstalledFileLocator.getDefault();
        // Returns null instead of throwing when this archive is missing, so callers of getWarFile
        // must handle that case.
        return installedFileLocator.locate("war/de.telranix.pasw.webembed.impl-inside-energy-rest.war", "", false);

    }

    @Override
    public String getPath() {
        return "/energy-rest";
    }

    @Override
    public boolean isVisible() {
        return false;
    }

}
