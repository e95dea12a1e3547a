package de.telranix.pasw.kpi.device.impl;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

/**
 * class checks if this module is licensed, returning true if it is.
 *
 */
public class ModuleLicense {

    /**
     * Checks whether this module is licensed.
     *
     * @return true if module is licensed
     */
    public static boolean moduleIsLicensed() {
        // The module counts as licensed only when the license is valid and also covers the
        // ULTIMATE edition.
        final ILicense license = LicenseManager.getDefault().getLicense();
        return license.isValid()
                && license.isValidForEdition(Edition.ULTIMATE);
    }
}
