/*
 * Returns the localized action name stored under key CTL_InputValuesAction in this package's
 * resource bundle.
 */
package de.telranix.pasw.extdevice.maninputdevice.ui.valueinput;

import org.openide.util.NbBundle;

class Bundle {
    static String CTL_InputValuesAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_InputValuesAction");
    }

    private Bundle() {
    }
}
