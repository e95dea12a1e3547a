/*
 * Returns localized license error messages, each looked up by key through NbBundle from the
 * resource bundle in this class's package; a missing key raises MissingResourceException.
 */
package de.telranix.pasw.license;

import org.openide.util.NbBundle;

class Bundle {

    static String LicenseCorruptInstallation() {
        return NbBundle.getMessage(Bundle.class, "LicenseCorruptInstallation");
    }

    static String LicenseInvalidSignature() {
        return NbBundle.getMessage(Bundle.class, "LicenseInvalidSignature");
    }

    static String LicenseNotForThisInstallation() {
        return NbBundle.getMessage(Bundle.class, "LicenseNotForThisInstallation");
    }

    static String LicenseXMLInvalid() {
        return NbBundle.getMessage(Bundle.class, "LicenseXMLInvalid");
    }

    private void Bundle() {
    }
}
