/*
 * Upgrade service that accepts a file only when the inherited containsUpgrade check succeeds after
 * the file is registered, always offers a homepage upgrade, and keeps the caller's homepage choice
 * in a flag.
 */
package de.telranix.pasw.device.jasic.tcpip;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.jasic.services.AbstractUpgradeService;

import java.io.File;
import java.io.IOException;

public class UpgradeService extends AbstractUpgradeService
{
    private boolean m_UpdateHomepage;

    public UpgradeService(final IDevice device)
    {
        super(device);
    }

    @Override
    public boolean acceptsUpgrade(final File file)throws IOException
    {
        // Registered before the check so that containsUpgrade is asked about this file.
        setUpgradeFile(file);
        return containsUpgrade();
    }

    @Override
    public boolean supportsHomepageUpgrade()
    {
        return true;
    }

    @Override
    public void isUpdateHomepage(final boolean updateHomepage)
    {
        m_UpdateHomepage = updateHomepage;
    }

    @Override
    public boolean isUpdateHomepage()
    {
        return m_UpdateHomepage;
    }
}
