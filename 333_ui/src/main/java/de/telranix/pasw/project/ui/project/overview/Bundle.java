/*
 * Looks up localized message texts for this package from its NbBundle resource.
 */
package de.telranix.pasw.project.ui.project.overview;

import org.openide.util.NbBundle;

class Bundle {

    static String DevCountUnknown() {
        return NbBundle.getMessage(Bundle.class, "DevCountUnknown");
    }

    private void Bundle() {
    }
}
