/*
 * Looks up the localized "device not connected" text from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.device.swk105.noneconnection;

import org.openide.util.NbBundle;

class Bundle {
    static String DeviceConfiguration_DeviceNotConnected() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }
    private void Bundle() {}
}
