/*
 * Looks up the localized READ and UPDATE descriptions for device permissions from this package's
 * NbBundle resources.
 */
package de.telranix.pasw.energy.security.devices;

import org.openide.util.NbBundle;

class Bundle {

    static String READ() {
        return NbBundle.getMessage(Bundle.class, "READ");
    }

    static String UPDATE() {
        return NbBundle.getMessage(Bundle.class, "UPDATE");
    }

    private void Bundle() {
    }
}
