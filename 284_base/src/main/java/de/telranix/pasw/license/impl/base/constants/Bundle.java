package de.telranix.pasw.license.impl.base.constants;

import org.openide.util.NbBundle;

/**
 * Message lookups for this package's resource bundle; a key missing from the bundle makes NbBundle
 * throw MissingResourceException when called.
 */
class Bundle {
    private Bundle() {
    }

    /**
     * Gives the license file extension.
     *
     * @return File extension.
     */
    static String TXT_LicenseExtension() {
        return NbBundle.getMessage(Bundle.class, "TXT_LicenseExtension");
    }

    /**
     * Gives the license URL.
     *
     * @return The URL as String.
     */
    static String TXT_LicenseURL() {
        return NbBundle.getMessage(Bundle.class, "TXT_LicenseURL");
    }

    /**
     * Gives the request file extension.
     *
     * @return File extension.
     */
    static String TXT_RequestExtension() {
        return NbBundle.getMessage(Bundle.class, "TXT_RequestExtension");
    }


}
