/*
 * Looks up translated text for the RTU connection through NetBeans NbBundle, keyed by this class,
 * so labels come from this package's resource bundle.
 */
package de.telranix.pasw.device.umg605us.modbus.rtu;

import org.openide.util.NbBundle;

/**
 * Supportklasse f√ºr den Zugriff auf uebersetzte Textkonstanten
 *
 */
class Bundle {


    private void Bundle() {}

    static String Device_ComPort() {
        return NbBundle.getMessage(Bundle.class, "Device.ComPort");
    }

    static String Device_DeviceAdress() {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
    }
}
