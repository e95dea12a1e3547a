package de.telranix.pasw.scheduling.timesync;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

public class LicenseTool
{
    private LicenseTool()
    {
    }

    /**
     * Time synchronization counts as licensed only when the current license is valid for
     * Edition.SERVICE, as online recording does.
     */
    public static boolean isTimeSyncLicensed()
    {
        final ILicense license = LicenseManager.getDefault().getLicense();
        return license.isValidForEdition(Edition.SERVICE);
    }
}
