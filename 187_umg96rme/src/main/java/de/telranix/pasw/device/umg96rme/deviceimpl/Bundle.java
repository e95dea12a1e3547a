package de.telranix.pasw.device.umg96rme.deviceimpl;

import org.openide.util.NbBundle;

/**
 * Contains helper methods for accessing localized messages from
 * 'Bundle.properties'.
 */
class Bundle {

    static String Device_Name() {
        // NbBundle throws MissingResourceException if this key is absent from this package's
        // Bundle.properties.
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    static String Devices_TelranixUMG96Series() {
        return NbBundle.getMessage(Bundle.class, "Devices.TelranixUMG96Series");
    }

    private Bundle() {
    }
}
