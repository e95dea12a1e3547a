/*
 * Registered through the lookup annotation as an IWarProvider that finds a packaged WAR among the
 * installed files and pairs it with a fixed path and a false visibility flag.
 */
package de.telranix.pasw.webembed.impl.desktop.providers;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.lookup.ServiceProvider;

/**
 * Liefert das Desktop-HTML-WAR für den Embed-Server.
 */
@ServiceProvider(service = IWarProvider.class
)
public class DesktopHtmlEmbedWarProvider implements IWarProvider {

    @Override
    public File getWarFile() {

        InstalledFileLocator installedFileLocator = InstalledFileLocator.getDefault();
        // The lookup is not localized, and it returns null if the archive is not installed.
        return installedFileLocator.locate("war/de.telranix.pasw.energy.wars-desktop-html.war", "", false);

    }

    @Override
    public String getPath() {
        return "/desktophtml";
    }

    @Override
    public boolean isVisible() {
        return false;
    }

}
