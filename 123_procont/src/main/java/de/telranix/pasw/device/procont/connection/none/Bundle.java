/*
 * Supplies the localized device-not-connected warning through NbBundle, read by a fixed key from
 * this package's resource bundle.
 */
package de.telranix.pasw.device.procont.connection.none;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceConfiguration_DeviceNotConnected() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }

    private Bundle() {
    }
}
