/*
 * Decides whether the module may be used: the default license manager's license must be valid, and
 * it must also be valid for the professional edition.
 */
package de.telranix.pasw.extdevice.virtualcommon;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

public class ModuleLicense {

    public static boolean moduleIsLicensed() {
        ILicense license = LicenseManager.getDefault().getLicense();
        return license.isValid() && license.isValidForEdition(Edition.PROFESSIONAL);
    }
}
