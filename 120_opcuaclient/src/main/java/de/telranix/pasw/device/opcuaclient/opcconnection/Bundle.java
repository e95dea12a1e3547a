package de.telranix.pasw.device.opcuaclient.opcconnection;

import org.openide.util.NbBundle;

@SuppressWarnings("checkstyle:HideUtilityClassConstructor")
class Bundle {

    /**
     * Message shown while the connection to the device is being checked.
     */
    static String Device_CheckConnection() {
        // The key must exist in the package's Bundle properties, otherwise NbBundle fails at
        // lookup.
        return NbBundle.getMessage(Bundle.class, "Device.CheckConnection");
    }

    private void Bundle() {
    }
}
