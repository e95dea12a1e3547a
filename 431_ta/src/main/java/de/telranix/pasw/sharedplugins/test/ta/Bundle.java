/*
 * Supplies localized text by looking up key "A" in this package's NetBeans message bundle.
 */
package de.telranix.pasw.sharedplugins.test.ta;

import org.openide.util.NbBundle;

class Bundle {

    static String description() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "A");
    }

    private void Bundle() {
    }
}
