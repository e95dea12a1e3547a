package de.telranix.pasw.device.jasic.aartesyshttpconnection;

import org.openide.util.NbBundle;

/**
 * Class to access resource bundle/properties file strings
 */
@SuppressWarnings("PublicInnerClass")
@edu.umd.cs.findbugs.annotations.SuppressFBWarnings(value = "BC_VACUOUS_INSTANCEOF", justification = "this is properly generated")
class Bundle {

    /**
     * Get the value for key ConnectEasyGateway.GatewaySerialNumber
     * @return The requested value
     */
    static String ConnectEasyGateway_GatewaySerialNumber() {
        // NbBundle resolves this key in the Bundle.properties of this package; a missing key
        // throws MissingResourceException when it is read, not at compile time.
        return NbBundle.getMessage(Bundle.class, "ConnectEasyGateway.GatewaySerialNumber");
    }
    /**
     * Get the value for key Device.Host
     * @return The requested value
     */
    static String Device_Host() {
        // The key uses a dot where the method name uses an underscore; keep both in step when
        // renaming.
        return NbBundle.getMessage(Bundle.class, "Device.Host");
    }

    /**
     * Hidden constructor
     */
    private Bundle() {
    }
}
