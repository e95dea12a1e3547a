package de.telranix.pasw.device.jasic.modbus.rtu;

import org.openide.util.NbBundle;

/**
 * Class to access resource bundle/properties file strings
 */
@SuppressWarnings("PublicInnerClass")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings(value = "BC_VACUOUS_INSTANCEOF", justification = "this is properly generated")
class Bundle {

    /**
     * Get the value for key Device.ComPort
     * @return The requested value
     */
    static String Device_ComPort() {
        // Resolved from this package's Bundle.properties, separate from the Ethernet package, so
        // each package needs its own key.
        return NbBundle.getMessage(Bundle.class, "Device.ComPort");
    }
    /**
     * Get the value for key Device.DeviceAddress
     * @return The requested value
     */
    static String Device_DeviceAddress() {
        // The same key name exists in the Ethernet package's bundle but is looked up independently
        // here.
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAddress");
    }

    /**
     * Hidden constructor
     */
    private Bundle() {
    }
}
