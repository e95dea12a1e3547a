package de.telranix.pasw.device.umg509.noneconnection;

import org.openide.util.NbBundle;

class Bundle{
    /**
     * Message telling that the connection is not configured
     * @return the localized message
     */
    static String HMG600_ConnectionNotConfigured(){
        // Looks up the key in this package's Bundle.properties; a missing key throws
        // MissingResourceException.
        return (NbBundle.getMessage(Bundle.class, "HMG600.ConnectionNotConfigured"));
    }

    private void Bundle() {
    }
}
