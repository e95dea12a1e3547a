/*
 * Supplies localized texts for this package, here the not-connected warning, looked up by key
 * through NbBundle.
 */
package de.telranix.pasw.device.umg104.noneconnection;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * Device not connected.
     *
     * @return the String
     */
    static String DeviceConfiguration_DeviceNotConnected() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }

    private Bundle() {
    }
}
