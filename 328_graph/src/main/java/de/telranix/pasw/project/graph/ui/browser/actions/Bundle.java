/*
 * Gives typed access to the localized text stored under CTL_ShowFlagInGraphAction in this
 * package's NetBeans bundle.
 */
package de.telranix.pasw.project.graph.ui.browser.actions;

import org.openide.util.NbBundle;

class Bundle {
    static String CTL_ShowFlagInGraphAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_ShowFlagInGraphAction");
    }
    private void Bundle() {}
}
