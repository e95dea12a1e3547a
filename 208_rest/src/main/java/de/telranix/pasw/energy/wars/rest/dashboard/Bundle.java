/*
 * Builds localized strings for this package from its message bundle; only Copy is defined.
 */
package de.telranix.pasw.energy.wars.rest.dashboard;

import org.openide.util.NbBundle;

class Bundle {

    static String Copy() {
        return NbBundle.getMessage(Bundle.class, "Copy");
    }
    private void Bundle() {
    }
}
