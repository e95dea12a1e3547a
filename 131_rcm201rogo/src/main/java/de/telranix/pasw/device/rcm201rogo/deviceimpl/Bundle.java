/*
 * Typed accessors for the device name key and the group key, each read by NbBundle from this
 * package's Bundle resource.
 */
package de.telranix.pasw.device.rcm201rogo.deviceimpl;

import org.openide.util.NbBundle;

/**
 * Bundle.
 */
class Bundle {

    private Bundle() {
    }

    static String Device_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    static String Devices_TelranixDinRail() {
        return NbBundle.getMessage(Bundle.class, "Devices.TelranixDinRail");
    }

}
