/*
 * Fetches localized labels for the device address and host fields from this package's resource
 * bundle through NbBundle.
 */
package de.telranix.pasw.device.umg20cm.modbus.modbusethernet;

import org.openide.util.NbBundle;

// Used ONLY for Resourcebundle definition 
class Bundle {

    static String Device_DeviceAdress() {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
    }

    static String Device_Host() {
        return NbBundle.getMessage(Bundle.class, "Device.Host");
    }

    private void Bundle() {
    }
}
