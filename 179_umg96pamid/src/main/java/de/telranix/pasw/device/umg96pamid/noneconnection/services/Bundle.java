/*
 * Looks up the localized "device not connected" warning text from this package's resource bundle
 * through NbBundle.
 */
package de.telranix.pasw.device.umg96pamid.noneconnection.services;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceConfiguration_DeviceNotConnected() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }

    private Bundle() {
    }
}
