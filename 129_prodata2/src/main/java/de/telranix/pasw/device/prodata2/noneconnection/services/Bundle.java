/*
 * Supplies the localized warning text that ConfigurationService sends as a message after saving a
 * configuration.
 */
package de.telranix.pasw.device.prodata2.noneconnection.services;

import org.openide.util.NbBundle;

class Bundle {

    static String DeviceConfiguration_DeviceNotConnected() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }

    private Bundle() {
    }

}//class
