/*
 * Static accessors that resolve localized license error messages through NbBundle, looking each
 * key up in this package's resource bundle. LicenseFactory uses them to fill the error message of
 * an invalid-license result.
 */
package de.telranix.pasw.license.impl.base;

import org.openide.util.NbBundle;

class Bundle {

    static String LicenseInvalidSignature() {
        return NbBundle.getMessage(Bundle.class, "LicenseInvalidSignature");
    }

    static String LicenseManager_License_File_Not_Found() {
        return NbBundle.getMessage(Bundle.class, "LicenseManager.License.File.Not.Found");
    }

    static String LicenseManager_License_File_Not_Readable() {
        return NbBundle.getMessage(Bundle.class, "LicenseManager.License.File.Not.Readable");
    }

    static String LicenseManager_TrailLicense_Not_Creatable() {
        return NbBundle.getMessage(Bundle.class, "LicenseManager.TrailLicense.Not.Creatable");
    }

    static String LicenseXMLInvalid() {
        return NbBundle.getMessage(Bundle.class, "LicenseXMLInvalid");
    }

    /**
     * The private constructor keeps this message holder from being instantiated.
     */
    private Bundle() {
    }
}
