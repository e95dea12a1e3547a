package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.jasic.appbranding.BrandingTools;
import de.telranix.pasw.device.jasic.services.AbstractUpgradeService;

/**
 * Implementierung von IUpgradeService für Modbus-Geräte
 *
 */
public class UpgradeService extends AbstractUpgradeService
{
    /**
     * Konstruktor
     * @param device Gerät, für das der Dienst erstellt wird
     */
    public UpgradeService(IDevice device)
    {
        super(device);
    }

    /**
     * Ist Aktualisieren der Geräte-Homepage möglich/erlaubt?
     * @return Ist Aktualisieren der Geräte-Homepage möglich/erlaubt?
     */
    @Override
    protected boolean supportsHomepageUpgrade()
    {
        // A homepage upgrade is always offered for Modbus devices.
        return true;
    }

    /**
     * Verwaltung von Software/Apps auf dem Gerät möglich/erlaubt?
     * @return Verwaltung von Software/Apps auf dem Gerät möglich/erlaubt?
     */
    @Override
    protected boolean supportsAppManagement()
    {
        // App management is turned off whenever the application is branded.
        return !BrandingTools.isBranded();
    }
}
