/*
 * Looks up localized action labels for the print, save and preview actions from this package's
 * NbBundle resources.
 */
package de.telranix.pasw.project.graph.ui.sequences.export.actions;

import org.openide.util.NbBundle;

class Bundle {

    static String DirectPrint() {
        return NbBundle.getMessage(Bundle.class, "DirectPrint");
    }

    static String DirectSave() {
        return NbBundle.getMessage(Bundle.class, "DirectSave");
    }

    static String ShowPreview() {
        return NbBundle.getMessage(Bundle.class, "ShowPreview");
    }

    private void Bundle() {
    }
}
