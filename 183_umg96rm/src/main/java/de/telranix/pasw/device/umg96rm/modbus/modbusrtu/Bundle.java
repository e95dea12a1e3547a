package de.telranix.pasw.device.umg96rm.modbus.modbusrtu;

import org.openide.util.NbBundle;

/**
 * Helper class to generate i18n'zable text.
 * 
 */
class Bundle {
    /**
     * Device Comport.
     * @return i18n'zable text. 
     */
    static String Device_ComPort() {
        // Looks up the key in this package's Bundle properties through NbBundle, so the key must
        // exist there.
        return NbBundle.getMessage(Bundle.class, "Device.ComPort"); // NOI18N
    }
    
    /**
     * Slave device address.
     * @return  i18ns'zable text.
     */
    static String Device_DeviceAdress() {
        // The key spelling "DeviceAdress" must match the properties file exactly.
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAdress"); // NOI18N
    }
    
    private void Bundle() { }
}
