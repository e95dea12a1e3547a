/*
 * Reads the action's localized name from this package's resource bundle through NbBundle.
 */
package de.telranix.pasw.project.value.settings.ui.desktop;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_ValueConfigAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_ValueConfigAction");
    }

    private Bundle() {
    }
}
