package de.telranix.pasw.device.prophi.modbus.modbusrtu;

import org.openide.util.NbBundle;

/**
 * Convenience class for lookup messages.
 */
class Bundle {
    /**
     * Gibt den lokalisierten Text zu "Device.ComPort" zurück
     * @return Lokalisierungstext
     */
    static String Device_ComPort() {
        // Both keys are looked up in the Bundle properties of this package; NbBundle throws
        // MissingResourceException if a key is absent.
        return NbBundle.getMessage(Bundle.class, "Device.ComPort");
    }

    /**
     * Gibt den lokalisierten Text zu "Device.DeviceAdress" zurück
     * @return Lokalisierungstext
     */
    static String Device_DeviceAdress() {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
    }

    private void Bundle() {
    }
}
