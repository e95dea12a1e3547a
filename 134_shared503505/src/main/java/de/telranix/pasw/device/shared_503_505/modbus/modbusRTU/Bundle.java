package de.telranix.pasw.device.shared_503_505.modbus.modbusRTU;

import org.openide.util.NbBundle;

/**
 * Zugriff auf die Eintraege der Bundle.properties dieses Pakets.
 */
class Bundle {

    /**
     * Key Device.ComPort
     *
     * @return The value of {@code Device.ComPort}
     */
    static String Device_ComPort() {
        // Looks the key up in this package's Bundle.properties. NbBundle throws
        // MissingResourceException if the key is absent.
        return NbBundle.getMessage(Bundle.class, "Device.ComPort");
    }

    /**
     * Key Device.DeviceAdress
     *
     * @return The value of {@code Device.DeviceAdress}
     */
    static String Device_DeviceAdress() {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
    }

    private void Bundle() {
    }
}
