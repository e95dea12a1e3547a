/*
 * Reads the default license manager's license; the module counts as licensed only when that
 * license is valid and covers the professional edition.
 */
package de.telranix.pasw.extdevice.virtual;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

public class ModuleLicense
{

    public static boolean moduleIsLicensed()
    {
        ILicense license = LicenseManager.getDefault().getLicense();
        return license.isValid() && license.isValidForEdition(Edition.PROFESSIONAL);
    }

}
