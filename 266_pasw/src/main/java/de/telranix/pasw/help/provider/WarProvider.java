/*
 * Supplies the server with the help-content WAR from the installed application, mapped to the
 * /help path and reported as not visible and not needing extraction.
 */
package de.telranix.pasw.help.provider;

import de.telranix.pasw.server.spi.IWarProvider;

import java.io.File;

import org.openide.modules.InstalledFileLocator;

/**
 * Implementation des Interfaces IWarProvider um das Help-war im Server bereitzustellen.
 */
public class WarProvider implements IWarProvider
{
    @Override
    public File getWarFile()
    {
        final InstalledFileLocator locator = InstalledFileLocator.getDefault();
        // Searches the installation directories for this relative path, without locale-specific
        // variants; the result is null when no such file is installed.
        final File result = locator.locate("war/help-content.war", "", false); //$NON-NLS-1$ //$NON-NLS-2$
        return result;
    }

    @Override
    public String getPath()
    {
        return "/help"; //$NON-NLS-1$
    }

    @Override
    public boolean isVisible()
    {
        return false;
    }

    @Override
    public boolean doesNeedWarExtract()
    {
        return false;
    }
}
