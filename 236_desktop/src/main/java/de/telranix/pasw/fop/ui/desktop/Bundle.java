/*
 * Looks up the display labels for the two fit-based scale modes, one static resource-bundle lookup
 * per key.
 */
package de.telranix.pasw.fop.ui.desktop;

import org.openide.util.NbBundle;

class Bundle {

    static String ScaleMode_Fit_Width() {
        return NbBundle.getMessage(Bundle.class, "ScaleMode.Fit.Width");
    }

    static String ScaleMode_Fit_Window() {
        return NbBundle.getMessage(Bundle.class, "ScaleMode.Fit.Window");
    }

    private Bundle() {
    }

}
