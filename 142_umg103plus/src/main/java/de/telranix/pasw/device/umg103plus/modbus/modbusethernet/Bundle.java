package de.telranix.pasw.device.umg103plus.modbus.modbusethernet;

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
     * @return Host
     */
    static String Device_Host() {
        // Resolved from this package's Bundle properties; a missing key throws
        // MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "Device.Host");
    }

    /**
     * @return Device address
     */
    static String Device_DeviceAdress() {
        // The key must match its properties entry exactly, character for character.
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
    }
}
