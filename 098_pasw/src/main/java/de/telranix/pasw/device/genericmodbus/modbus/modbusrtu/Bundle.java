package de.telranix.pasw.device.genericmodbus.modbus.modbusrtu;

import org.openide.util.NbBundle;

class Bundle {
    private void Bundle() {
    }

    /**
     * 
     * @return the value of Device.ComPort
     */
    static String Device_ComPort() {
        // Looks up the key in the Bundle.properties of this package, so the text follows the
        // current locale.
        return NbBundle.getMessage(Bundle.class, "Device.ComPort");
    }

    /**
     * 
     * @return the value of Device.DeviceAddress
     */
    static String Device_DeviceAddress() {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAddress");
    }
}
