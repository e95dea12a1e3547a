package de.telranix.scheduling.autosync;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

public class LicenseTool
{
    private LicenseTool()
    {
    }

    /**
     * The automatic synchronization counts as licensed only when the current license is valid
     * for Edition.SERVICE, as online recording does.
     */
    public static boolean isAutosyncLicensed()
    {
        final ILicense license = LicenseManager.getDefault().getLicense();
        return license.isValidForEdition(Edition.SERVICE);
    }
}
