/*
 * Static accessors that read localized strings by key from the bundle found in this class's
 * package.
 */
package de.telranix.pasw.device.umg96rm.deviceimpl;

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
