/*
 * Reads the B21 device's localized display name and group name from this package's resource
 * bundle.
 */
package de.telranix.pasw.device.b21.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    static String Devices_TelranixDinRail() {
        return NbBundle.getMessage(Bundle.class, "Devices.TelranixDinRail");
    }

    private Bundle() {
    }
}
