package de.telranix.pasw.extdevice.maninputdevice.license;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

/**
 * ModuleLicense class holding module license information.
 */
public final class ModuleLicense {

    private ModuleLicense() {

    }

    /**
     * Check if the module is valid with the current license.
     *
     * @return true if the module is valid.
     */
    public static boolean isModuleLicensed() {
        final ILicense license = LicenseManager.getDefault().getLicense();
        // Both checks must pass. An invalid license is refused even if it names the professional
        // edition. The result is not cached, so each call reads the current license.
        return license.isValid() && license.isValidForEdition(Edition.PROFESSIONAL);
    }

}
