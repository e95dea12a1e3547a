/*
 * Looks up the localized labels for the print, save and scale toolbar entries in this package's
 * resource bundle.
 */
package de.telranix.pasw.fop.ui.desktop.actions;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_PrintAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_PrintAction");
    }

    static String CTL_SaveAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_SaveAction");
    }

    static String Scale() {
        return NbBundle.getMessage(Bundle.class, "Scale");
    }

    private Bundle() {
    }

}
