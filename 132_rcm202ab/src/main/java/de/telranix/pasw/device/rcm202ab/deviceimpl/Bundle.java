/*
 * Looks up the localized device name and device-group strings from this package's resource bundle
 * through NbBundle.
 */
package de.telranix.pasw.device.rcm202ab.deviceimpl;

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
