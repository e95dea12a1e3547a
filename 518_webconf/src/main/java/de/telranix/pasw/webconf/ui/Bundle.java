/*
 * Reads the localized "not a number" failure message from this package's NetBeans resource bundle.
 */
package de.telranix.pasw.webconf.ui;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_WebConfiguration_FAILURE_NO_NUMBER() {
        return NbBundle.getMessage(Bundle.class, "CTL_WebConfiguration_FAILURE_NO_NUMBER");
    }

    private Bundle() {
    }
}
