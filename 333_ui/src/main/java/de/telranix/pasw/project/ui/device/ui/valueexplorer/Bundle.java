/*
 * Supplies the window's localized title, tooltip and action name by looking up fixed keys with
 * NbBundle, which reads the package's Bundle resource bundle.
 */
package de.telranix.pasw.project.ui.device.ui.valueexplorer;

import org.openide.util.NbBundle;

class Bundle {

    private Bundle() {
    }

    static String CTL_ValueExplorerAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_ValueExplorerAction");
    }

    static String CTL_ValueExplorerTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_ValueExplorerTopComponent");
    }

    static String HINT_ValueExplorerTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_ValueExplorerTopComponent");
    }

}
