/*
 * Reports whether the current license is valid and also covers the ULTIMATE edition. DeviceCreator
 * creates the virtual device only when both conditions hold.
 */
package de.telranix.pasw.vmp.device.impl;

import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

public class ModuleLicense {
    public static boolean moduleIsLicensed() {
        ILicense license = LicenseManager.getDefault().getLicense();
        return license.isValid() && license.isValidForEdition(Edition.ULTIMATE);
    }
}
