/*
 * Looks up the localized Device.Name text from this package's resource bundle.
 */
package de.telranix.pasw.device.opcuaclient.deviceimpl;

import org.openide.util.NbBundle;

class Bundle {

    static String Device_Name() {
        return NbBundle.getMessage(Bundle.class, "Device.Name");
    }

    private void Bundle() {
    }
}
