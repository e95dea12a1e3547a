package de.telranix.pasw.project.base;

import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.impl.base.LicenseManager;

/**
 * This class provides helpful methods to get license information.
 *
 */
public class LicenseTool {

    /**
     * Only static methods; not instantiable.
     */
    private LicenseTool() {
    }

    /**
     *
     * @return the count of licensed devices for this license
     */
    public static long getCountLicensedDevices() {
        ILicense license = LicenseManager.getDefault().getLicense();
        return license.getDeviceCount();
    }

    public static String getActualLicense() {
        ILicense license = LicenseManager.getDefault().getLicense();
        // Returns an empty string when no version is activated.
        return license.getActivatedVersion()!=null?license.getActivatedVersion().getText():"";
    }

}
