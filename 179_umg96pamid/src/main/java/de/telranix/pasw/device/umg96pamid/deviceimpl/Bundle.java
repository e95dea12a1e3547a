/*
 * Looks up the localized device name and the device-series group name in this package's NetBeans
 * resource bundle.
 */
package de.telranix.pasw.device.umg96pamid.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    static String Devices_TelranixUMG96Series() {
        return NbBundle.getMessage(Bundle.class, "Devices.TelranixUMG96Series");
    }

    private Bundle() {
    }
}
