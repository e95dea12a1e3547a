/*
 * Returns the localized connection-not-configured text, read by NbBundle from this package's
 * resource bundle.
 */
package de.telranix.pasw.device.umg508.noneconnection;

import org.openide.util.NbBundle;

class Bundle {
    
    static String HMG600_ConnectionNotConfigured() {
        return NbBundle.getMessage(Bundle.class, "HMG600.ConnectionNotConfigured");
    }

    private void Bundle() {}
}
