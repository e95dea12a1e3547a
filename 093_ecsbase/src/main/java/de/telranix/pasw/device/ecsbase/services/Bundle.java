/*
 * Looks up the localized message reporting that configuration data was sent.
 */
package de.telranix.pasw.device.ecsbase.services;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceConfiguration_ConfigdataSended() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigdataSended");
    }

    private void Bundle() {
    }
}
