package de.telranix.pasw.device.jasic.httpconnection;

import org.openide.util.NbBundle;

/**
 * Class to access resource bundle/properties file strings
 */
@SuppressWarnings("PublicInnerClass")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings(value = "BC_VACUOUS_INSTANCEOF", justification = "this is properly generated")
class Bundle {

    /**
     * Get the value for key Device.HttpHost
     * @return The requested value
     */
    static String Device_HttpHost() {
        // Resolved from this package's Bundle.properties; a missing key throws
        // MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "Device.HttpHost");
    }

    /**
     * Hidden constructor
     */
    private Bundle() {
    }
}
