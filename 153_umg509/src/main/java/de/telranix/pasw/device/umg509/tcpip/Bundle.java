/*
 * Looks up the localized "Device.Host" text through NbBundle, from this package's resource bundle.
 */
package de.telranix.pasw.device.umg509.tcpip;

import org.openide.util.NbBundle;

@SuppressWarnings("all")
class Bundle {

    static String Device_Host() {
        return NbBundle.getMessage(Bundle.class, "Device.Host");
    }

    private void Bundle() {
    }
}
