package de.telranix.pasw.device.umg103plus.modbus.modbusrtu;

import org.openide.util.NbBundle;

/**
 * Class to get the texts from the bundle.
 * 
 */
class Bundle {

    /**
     * Method named like the class; it is not a constructor and is never called.
     */
    private void Bundle() {
    }

    /**
     * @return ComPort
     */
    static String Device_ComPort() {
        // Bundle.class selects this package's properties file, not the Ethernet package's.
        return NbBundle.getMessage(Bundle.class, "Device.ComPort");
    }

    /**
     * @return Device address
     */
    static String Device_DeviceAddress() {
        // The key must match its properties entry exactly, character for character.
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAddress");
    }
}
