/*
 * Supplies the localized device-not-connected warning text by looking up its key through NbBundle;
 * the private constructor prevents instances.
 */
package de.telranix.pasw.device.umg96pql.noneconnection.services;

import org.openide.util.NbBundle;

class Bundle {
    static String DeviceConfiguration_DeviceNotConnected() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }

    private Bundle() {
    }
}
