package de.telranix.pasw.device.rcm201rogo.connection.modbus;

import org.openide.util.NbBundle;

/**
 * Small class providing access to the localized message resources.
 *
 */
class Bundle {

    /**
     * Reads the key "DeviceConfiguration.ConfigDataStored" from this package's message bundle.
     */
    static String DeviceConfiguration_ConfigDataStored() {
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigDataStored");
    }

    private Bundle() {
        // not instantiable
    }
}
