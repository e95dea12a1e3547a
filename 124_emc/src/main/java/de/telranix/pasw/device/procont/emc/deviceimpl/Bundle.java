/*
 * Static accessors for the two localized strings of this package's resource bundle, which use the
 * same keys DeviceInformation reads directly; the class is never instantiated.
 */
package de.telranix.pasw.device.procont.emc.deviceimpl;

import org.openide.util.NbBundle;

/**
 * Resourcen-Helfer der Implementierung.
 */
class Bundle {

    static String Device_Name() {
        return NbBundle.getMessage( Bundle.class, "Device.Name" );
    }

    static String Devices_PROCONTSeries() {
        return NbBundle.getMessage( Bundle.class, "Devices.PROCONTSeries" );
    }

    private Bundle() {
    }
}
