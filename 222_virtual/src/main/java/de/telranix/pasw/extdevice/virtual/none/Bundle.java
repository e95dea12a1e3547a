/*
 * Fetches the localized not-configured connection text from this package's NbBundle resources by
 * its key.
 */
package de.telranix.pasw.extdevice.virtual.none;

import org.openide.util.NbBundle;

class Bundle {

    static String VirtualDevice_ConnectionNotConfigured() {
        return NbBundle.getMessage(Bundle.class, "VirtualDevice.ConnectionNotConfigured");
    }
    
    private void Bundle() {
    }
}
