/*
 * Looks up the localized message saying that no connection is configured, from this package's
 * resource bundle.
 */
package de.telranix.pasw.device.ecsbase.noneconnection;

import org.openide.util.NbBundle;

class Bundle {

    static String EM35Counter_ConnectionNotConfigured() {
        return NbBundle.getMessage(Bundle.class, "EM35Counter.ConnectionNotConfigured");
    }

    private void Bundle() {
    }
}
