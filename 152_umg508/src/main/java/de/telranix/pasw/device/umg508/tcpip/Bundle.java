/*
 * Returns the localized host label text, read through NbBundle by a fixed key.
 */
package de.telranix.pasw.device.umg508.tcpip;

import org.openide.util.NbBundle;

class Bundle {
    
    static String Device_Host() {
        return NbBundle.getMessage(Bundle.class, "Device.Host");
    }

    private void Bundle() {}
}
