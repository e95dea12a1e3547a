package de.telranix.pasw.device.umg103plus.noneconnection;

import org.openide.util.NbBundle;

/**
 * Class to get the texts from the bundle.
 * 
 */
class Bundle {

    /**
     * Method named like the class; it is not a constructor and is never called.
     */
    private void Bundle() {
    }

    /**
     * @return Connection is not configured
     */
    static String Device_ConnectionNotConfigured() {
        // Resolved from this package's Bundle properties; a missing key throws
        // MissingResourceException on each call.
        return NbBundle.getMessage(Bundle.class, "Device.ConnectionNotConfigured");
    }
}
