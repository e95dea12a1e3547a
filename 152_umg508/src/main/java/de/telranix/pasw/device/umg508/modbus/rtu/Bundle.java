/*
 * Supplies localized texts for the device address and COM port labels, each looked up through
 * NbBundle by a fixed key.
 */
package de.telranix.pasw.device.umg508.modbus.rtu;

import org.openide.util.NbBundle;

class Bundle {
    
    static String Device_DeviceAdress() {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
    }

    static String Device_ComPort() {
        return NbBundle.getMessage(Bundle.class, "Device.ComPort");
    }

    private void Bundle() {}
}
