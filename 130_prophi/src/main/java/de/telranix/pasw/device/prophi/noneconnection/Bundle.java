package de.telranix.pasw.device.prophi.noneconnection;

import org.openide.util.NbBundle;

/**
 * Helper for the localized messages of this package.
 */
class Bundle {
    /**
     * Looks up the key in this package's Bundle properties; a missing key throws
     * MissingResourceException.
     */
    static String DeviceConfiguration_ConfigdataSended() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
    }

    private Bundle() {
    }
}
