/*
 * Static accessors for two localized strings, each looked up by its key through NbBundle in the
 * resource bundle of this package.
 */
package de.telranix.pasw.device.a44.deviceimpl;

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
