package de.telranix.pasw.device.umg96rmpn.devicedescription;

import org.openide.util.NbBundle;

/**
 * Class for localization
 */
class Bundle {

    /**
     * Returns the localized text
     *
     * @return the localized text
     */
    static String Device_Name() {
        // Resolves the key from this package's Bundle.properties; NbBundle throws
        // MissingResourceException when the key is absent.
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    /**
     * Returns the localized text
     *
     * @return the localized text
     */
    static String Devices_TelranixUMG96Series() {
        return NbBundle.getMessage(Bundle.class, "Devices.TelranixUMG96Series");
    }

    private Bundle() {
        // private constructor
    }
}
