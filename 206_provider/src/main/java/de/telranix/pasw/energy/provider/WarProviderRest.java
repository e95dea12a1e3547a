package de.telranix.pasw.energy.provider;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.lookup.ServiceProvider;

/**
 * jar or war provider
 * Provides an abstraction layer of the war-file
 * Ensure the file "energy-rest.war" is placed inside the "war" folder inside the nbm file
 */
@ServiceProvider(service = IWarProvider.class)
public class WarProviderRest implements IWarProvider
{
    @Override
    public File getWarFile()
    {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // The path is relative to the installation; locate returns null when the archive is not
        // installed, and that null is passed on.
        return locator.locate("war/energy-rest.war", "", false);
    }


    @Override
    public String getPath()
    {
        return "/energy-rest";
    }


    @Override
    public boolean isVisible()
    {
        return false;
    }
}
