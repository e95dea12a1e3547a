/*
 * Gives typed access to the localized not-connected message, which NbBundle reads from this
 * package's Bundle resource.
 */
package de.telranix.pasw.device.rcm201rogo.connection.none;

import org.openide.util.NbBundle;

/**
 * Bundle.
 */
class Bundle {

    private Bundle() {
    }

    static String DeviceConfiguration_DeviceNotConnected() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }

}
