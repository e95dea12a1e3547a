package de.telranix.pasw.device.umg605us.modbus.ethernet;

import org.openide.util.NbBundle;

/**
 * Lookups of this package's localized strings by key through NbBundle.
 */
class Bundle {

    /**
     * @return the value of Device.DeviceAdress
     */
    static String Device_DeviceAdress() {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
    }

    /**
     * @return the value of Device.Host
     */
    static String Device_Host() {
        return NbBundle.getMessage(Bundle.class, "Device.Host");
    }

    private void Bundle() {
    }
}
