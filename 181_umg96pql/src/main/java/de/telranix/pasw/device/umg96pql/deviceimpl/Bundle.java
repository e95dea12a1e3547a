/*
 * Gives typed access to the Device.Name and Devices.TelranixUMG96Series messages of this package's
 * bundle through NbBundle.
 */
package de.telranix.pasw.device.umg96pql.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }
    static String Devices_TelranixUMG96Series() {
        return NbBundle.getMessage(Bundle.class, "Devices.TelranixUMG96Series");
    }
    private Bundle() {}
}
