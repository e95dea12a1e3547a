/*
 * Static accessors that read localized strings by key through NbBundle, resolved against the
 * Bundle properties of this package.
 */
package de.telranix.pasw.device.procont.lmclite.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {
    static String Device_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }
    static String Devices_PROCONTSeries() {
        return NbBundle.getMessage(Bundle.class, "Devices.PROCONTSeries");
    }
    private Bundle() {
    }
}
