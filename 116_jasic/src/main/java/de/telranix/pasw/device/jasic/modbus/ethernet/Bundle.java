package de.telranix.pasw.device.jasic.modbus.ethernet;

import org.openide.util.NbBundle;

/**
 * Class to access resource bundle/properties file strings
 */
@SuppressWarnings("PublicInnerClass")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings(value = "BC_VACUOUS_INSTANCEOF", justification = "this is properly generated")
class Bundle {

    /**
     * Get the value for key Device.DeviceAddress
     * @return The requested value
     */
    static String Device_DeviceAddress() {
        // Resolved from this package's Bundle.properties; a missing key throws
        // MissingResourceException.
        return NbBundle.getMessage(Bundle.class, "Device.DeviceAddress");
    }
    /**
     * Get the value for key Device.ModbusHostIP
     * @return The requested value
     */
    static String Device_ModbusHostIP() {
        // The key uses dots where the method name uses underscores; keep both in step when
        // renaming.
        return NbBundle.getMessage(Bundle.class, "Device.ModbusHostIP");
    }

    /**
     * Hidden constructor
     */
    private Bundle() {
    }
}
