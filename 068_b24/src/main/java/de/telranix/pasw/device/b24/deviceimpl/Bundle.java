/*
 * Wraps NbBundle lookups of the two message keys this package uses, for the device name and its
 * group.
 */
package de.telranix.pasw.device.b24.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {
    private Bundle() {
    }

    static String Device_Name() {
        // Resolves the key against the Bundle resource of this package.
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    static String Devices_TelranixDinRail() {
        return NbBundle.getMessage(Bundle.class, "Devices.TelranixDinRail");
    }
}
