/*
 * Looks up the localized device texts for this package through NbBundle. Each accessor fetches one
 * fixed key from the package's message bundle.
 */
package de.telranix.pasw.device.umg96el.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {
    }

    static String Device_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    static String Devices_TelranixUMG96Series() {
        return NbBundle.getMessage(Bundle.class, "Devices.TelranixUMG96Series");
    }

}
