/*
 * Supplies localized captions for the connection display string by reading the keys Device.ComPort
 * and Device.DeviceAdress from the package's NetBeans message bundle.
 */
package de.telranix.pasw.device.ecsbase.modbus.modbusrtu;

import org.openide.util.NbBundle;

@SuppressWarnings("all")
class Bundle {
    /**** key: Device.ComPort ****/
    static String Device_ComPort() {
        return NbBundle.getMessage(Bundle.class, "Device.ComPort");
    }
    /**** key: Device.DeviceAdress ****/
    static String Device_DeviceAdress() {
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress");
    }
    private void Bundle() {}
}
