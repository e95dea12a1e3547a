/*
 * Gives the services in this package the localized device-not-connected text from NbBundle.
 */
package de.telranix.pasw.device.umg96rmpn.noneconnection.services;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {
    }

    static String DeviceConfiguration_DeviceNotConnected() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }
}
