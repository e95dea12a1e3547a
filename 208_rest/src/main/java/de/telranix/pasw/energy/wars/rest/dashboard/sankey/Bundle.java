/*
 * Returns the localized "projectNotLicensed" message from this package's resource bundle.
 */
package de.telranix.pasw.energy.wars.rest.dashboard.sankey;

import org.openide.util.NbBundle;

class Bundle {
    static String projectNotLicensed() {
        return NbBundle.getMessage(Bundle.class, "projectNotLicensed");
    }

    private Bundle() {
    }
}
