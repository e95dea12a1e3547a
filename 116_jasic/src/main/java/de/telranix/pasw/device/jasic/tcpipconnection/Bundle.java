/*
 * Returns the localized "Device.Host" text from this package's resource bundle.
 */
package de.telranix.pasw.device.jasic.tcpipconnection;

class Bundle {

    static String Device_Host() {
        // NbBundle resolves the key in the bundle belonging to Bundle.class's package.
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Device.Host");
    }

    private void Bundle() {
    }
}
