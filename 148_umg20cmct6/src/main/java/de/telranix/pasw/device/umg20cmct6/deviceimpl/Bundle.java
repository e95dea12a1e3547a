/*
 * Static accessors that look up the device name and group label by fixed keys in this package's
 * NetBeans resource bundle.
 */
package de.telranix.pasw.device.umg20cmct6.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    static String Devices_TelranixDinRail() {
        return NbBundle.getMessage(Bundle.class, "Devices.TelranixDinRail");
    }

    private Bundle() {
        // not for instantiation
    }
}
