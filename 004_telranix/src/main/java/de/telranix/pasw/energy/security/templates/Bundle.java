/*
 * Fetches the localized READ and UPDATE descriptions from this package's resource bundle through
 * NbBundle.
 */
package de.telranix.pasw.energy.security.templates;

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
