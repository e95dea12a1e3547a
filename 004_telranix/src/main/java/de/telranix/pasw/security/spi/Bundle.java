/*
 * Returns localized status and error texts for the security SPI, with each method reading the key
 * of the same name from the resource bundle in this package via NbBundle.
 */
package de.telranix.pasw.security.spi;

import org.openide.util.NbBundle;

class Bundle {
    /*
     * DO NOT rename package or methods because of properties files!
     */
    static String ERROR_LICENSE_NEEDED() {
        return NbBundle.getMessage(Bundle.class, "ERROR_LICENSE_NEEDED");
    }
    static String ERROR_REALM() {
        return NbBundle.getMessage(Bundle.class, "ERROR_REALM");
    }
    static String ERROR_REALM_CONFIG_NEEDED() {
        return NbBundle.getMessage(Bundle.class, "ERROR_REALM_CONFIG_NEEDED");
    }
    static String READY() {
        return NbBundle.getMessage(Bundle.class, "READY");
    }
    static String REALM_LOADING() {
        return NbBundle.getMessage(Bundle.class, "REALM_LOADING");
    }
    /**
     * The key is looked up exactly as spelled, so the method and its key must change together.
     */
    static String UNKOWN() {
        return NbBundle.getMessage(Bundle.class, "UNKOWN");
    }
    private void Bundle() {
    }
}
