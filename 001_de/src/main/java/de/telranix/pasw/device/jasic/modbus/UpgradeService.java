/*
 * Adapts the inherited upgrade handling for this device: a file is accepted when, after being
 * stored with setUpgradeFile, the inherited containsUpgrade check returns true. Homepage upgrades
 * are always reported as supported, and a flag records whether the homepage should also be
 * updated.
 */
package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.jasic.services.AbstractUpgradeService;

import java.io.File;
import java.io.IOException;

public class UpgradeService extends AbstractUpgradeService
{
    
    /**
     * Written only by isUpdateHomepage(boolean) and read by isUpdateHomepage(); false until set.
     */
    private boolean m_UpdateHomepage;

    public UpgradeService(IDevice device)
    {
        super(device);
    }

    @Override
    public boolean acceptsUpgrade(File upgradeFile) throws IOException
    {
        setUpgradeFile(upgradeFile);
        return containsUpgrade();
    }

    @Override
    public boolean supportsHomepageUpgrade()
    {
        return true;
    }

    @Override
    public void isUpdateHomepage(boolean updateHomepage)
    {
        m_UpdateHomepage = updateHomepage;
    }

    @Override
    public boolean isUpdateHomepage()
    {
        return m_UpdateHomepage;
    }

}
