/*
 * Reports whether the default LicenseManager's current license is valid for the SERVICE edition;
 * the class only holds this static check.
 */
package de.telranix.pasw.scheduling.onlinerecording;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

public class LicenseTool
{
    private LicenseTool()
    {
    }

    public static boolean isOnlineRecordingLicensed()
    {
        final ILicense license = LicenseManager.getDefault().getLicense();
        return license.isValidForEdition(Edition.SERVICE);
    }
}
