/*
 * Looks up the localized TIME_PLANS_TITLE message from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.webembed.inside.mi;

import org.openide.util.NbBundle;

class Bundle {

    private void Bundle() {
    }

    static String TIME_PLANS_TITLE() {
        return NbBundle.getMessage(Bundle.class, "TIME_PLANS_TITLE");
    }
}
