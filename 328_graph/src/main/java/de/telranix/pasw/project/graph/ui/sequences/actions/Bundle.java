/*
 * Resolves localized action texts by key through NbBundle, using the resource bundle that belongs
 * to this class's package.
 */
package de.telranix.pasw.project.graph.ui.sequences.actions;

import org.openide.util.NbBundle;

class Bundle {

    static String ResetZoom() {
        return NbBundle.getMessage(Bundle.class, "ResetZoom");
    }

    static String ToggleButton_Measure() {
        return NbBundle.getMessage(Bundle.class, "ToggleButton.Measure");
    }

    static String ToggleButton_Zoom() {
        return NbBundle.getMessage(Bundle.class, "ToggleButton.Zoom");
    }

    private void Bundle() {
    }

}
