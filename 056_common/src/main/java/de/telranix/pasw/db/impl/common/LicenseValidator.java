package de.telranix.pasw.db.impl.common;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

/**
 * Checks the current license for features that need the Enterprise edition.
 */
public class LicenseValidator {

    /**
     * Holds only static checks, so no instances are created.
     */
    private LicenseValidator(){

    }

    /**
     * Checks if the license is valid to add new scheduling items.
     * @return true if the license is valid for the Enterprise edition, false if not.
     */
    public static boolean isLicenseValidForScheduling(){
        // The license is fetched on every call rather than cached here, so each check uses the
        // currently installed license.
        ILicense license = LicenseManager.getDefault().getLicense();
        return license.isValidForEdition(Edition.ENTERPRISE);
    }
}
