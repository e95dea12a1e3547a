/*
 * Looks up the localized warning text used when a configuration is saved for a device that is not
 * connected.
 */
package de.telranix.pasw.device.umg96rm.noneconnection;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceConfiguration_DeviceNotConnected() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }

    private Bundle() {
    }

}
