package de.telranix.pasw.exports.impl.common;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

/**
 * License checks for export features.
 */
public class LicenseValidator
{

    /**
     * Holds static checks only and is never instantiated.
     */
    private LicenseValidator()
    {}

    /**
     * Checks whether the loaded license is valid for the enterprise
     * edition, which scheduling requires.
     *
     * @return true, if valid
     */
    public static boolean isLicenseValidForScheduling()
    {
        // The license is fetched on every call rather than cached, so the check follows whatever
        // license the manager currently holds.
        ILicense loadedLicense = LicenseManager.getDefault().getLicense();
        return loadedLicense.isValidForEdition(Edition.ENTERPRISE);
    }
}
