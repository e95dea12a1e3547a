/*
 * Accessors for this package's localized messages, each fetching its key through NbBundle from the
 * Bundle resource of this package.
 */
package de.telranix.pasw.license.impl.base.validation;

import org.openide.util.NbBundle;

class Bundle {
    static String ActivationFile_Missing_Version_Information() {
        return NbBundle.getMessage(Bundle.class, "ActivationFile.Missing.Version.Information");
    }
    static String LicenseCorruptInstallation() {
        return NbBundle.getMessage(Bundle.class, "LicenseCorruptInstallation");
    }
    static String LicenseNotAllowedWithInstallationType() {
        return NbBundle.getMessage(Bundle.class, "LicenseNotAllowedWithInstallationType");
    }
    static String LicenseNotForThisInstallation() {
        return NbBundle.getMessage(Bundle.class, "LicenseNotForThisInstallation");
    }
    static String NonServiceEditionLicenseNotAllowedWithService() {
        return NbBundle.getMessage(Bundle.class, "NonServiceEditionLicenseNotAllowedWithService");
    }
    /**
     * The two arguments are filled into the message's placeholders by NbBundle's formatting.
     */
    static String UnactivatedVersionInUse(Object arg0, Object arg1) {
        return NbBundle.getMessage(Bundle.class, "UnactivatedVersionInUse", arg0, arg1);
    }
    private Bundle() {
    }
}
