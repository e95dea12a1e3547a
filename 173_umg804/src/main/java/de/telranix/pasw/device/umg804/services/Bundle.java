package de.telranix.pasw.device.umg804.services;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * @return the message shown after the configuration data has been stored
     */
    static String DeviceConfiguration_ConfigDataStored() {
        // The text sent after saveConfiguration has committed.
        return NbBundle.getMessage(Bundle.class, "DeviceConfiguration.ConfigDataStored");
    }

    private Bundle() {
    }

}
