package de.telranix.pasw.device.umg96rmp.deviceimpl;

import org.openide.util.NbBundle;

// <editor-fold defaultstate="collapsed" desc="Bundle-Accessor">
/** Fuer Bundle kann man i18n von Netbeans nutzen. Bei String-Keys mit "." ersetzt Netbeans die "." durch "_" */
class Bundle {

    static String Device_Name() {
        // Netbeans looks this key up in Bundle.properties of this package.
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    /**
     * DeviceInformation.getGroup reads this same key directly through NbBundle.
     */
    static String Devices_TelranixUMG96Series() {
        return NbBundle.getMessage(Bundle.class, "Devices.TelranixUMG96Series");
    }

    private Bundle() {
    }
}
// </editor-fold>
