/*
 * Looks up localized label strings for the event views from this package's NbBundle resources,
 * with one static accessor per key.
 */
package de.telranix.pasw.project.graph.ui.sequences.events;

import org.openide.util.NbBundle;

class Bundle {

    static String LBL_EventEffective() {
        return NbBundle.getMessage(Bundle.class, "LBL_EventEffective");
    }

    static String LBL_EventWaveforms() {
        return NbBundle.getMessage(Bundle.class, "LBL_EventWaveforms");
    }

    private void Bundle() {
    }
}
