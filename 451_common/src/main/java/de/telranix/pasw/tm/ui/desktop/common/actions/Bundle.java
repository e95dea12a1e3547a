/*
 * Fetches the texts for this package's open actions from its resource bundle through NbBundle, one
 * fixed key per method with no message arguments.
 */
package de.telranix.pasw.tm.ui.desktop.common.actions;

import org.openide.util.NbBundle;

class Bundle {

    static String AbstractOpenAction_SecurityDesc() {
        return NbBundle.getMessage(Bundle.class, "AbstractOpenAction.SecurityDesc");
    }

    static String tm_open() {
        return NbBundle.getMessage(Bundle.class, "tm.open");
    }

    static String tm_tim_open() {
        return NbBundle.getMessage(Bundle.class, "tm.tim.open");
    }

    static String tm_tpm_open() {
        return NbBundle.getMessage(Bundle.class, "tm.tpm.open");
    }

    private Bundle() {
    }
}
