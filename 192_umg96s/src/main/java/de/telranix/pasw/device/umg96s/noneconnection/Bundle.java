package de.telranix.pasw.device.umg96s.noneconnection;

import org.openide.util.NbBundle;

/**
 * Zugriff auf die Bundle-Nachrichten dieses Pakets.
 */
class Bundle {

    
    /**
     * Device not connected
     * @return String
     */
    static String DeviceConfiguration_DeviceNotConnected() {
        // NbBundle throws a MissingResourceException if this key is missing from the package
        // bundle.
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.DeviceNotConnected");
    }


    /**
     * Privater Konstruktor, unterdrueckt den Aufruf von aussen.
     */
    private Bundle() {
    }
}
