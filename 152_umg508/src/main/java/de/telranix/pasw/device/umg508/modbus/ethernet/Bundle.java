/*
 * Supplies localized texts for the device address and host labels, each looked up through NbBundle
 * by a fixed key.
 */
package de.telranix.pasw.device.umg508.modbus.ethernet;

import org.openide.util.NbBundle;

class Bundle {
    
    static String Device_DeviceAdress() {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
    }

    static String Device_Host() {
        return NbBundle.getMessage(Bundle.class, "Device.Host");
    }

    private void Bundle() {}
}
