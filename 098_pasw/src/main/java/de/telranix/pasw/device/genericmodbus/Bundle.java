/*
 * Fetches the short device name from this package's resource bundle.
 */
package de.telranix.pasw.device.genericmodbus;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_Name_Short() {
        return NbBundle.getMessage(Bundle.class, "Device.Name.Short");
    }

    private void Bundle() {
    }
}
