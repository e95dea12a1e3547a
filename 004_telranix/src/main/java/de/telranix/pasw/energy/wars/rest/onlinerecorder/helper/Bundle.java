/*
 * Provides localized label strings for the online recorder helpers; each static accessor reads one
 * fixed key from the message bundle that NbBundle resolves for this class's package.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.helper;

import org.openide.util.NbBundle;

class Bundle {

    private void Bundle() {
    }

    /**
     * TMHelper uses this label as the name of the no-selection time group.
     */
    static String gve_online_recorder_editor_label_no_timepoint() {
        return NbBundle.getMessage(Bundle.class, "gve.online.recorder.editor.label.no.timepoint"); //NOI18N
    }

    static String gve_online_recorder_mode_label_energy_value() {
        return NbBundle.getMessage(Bundle.class, "gve.online.recorder.mode.label.energy.value"); //NOI18N
    }

    static String gve_online_recorder_mode_label_measuring_value() {
        return NbBundle.getMessage(Bundle.class, "gve.online.recorder.mode.label.measuring.value"); //NOI18N
    }

    static String gve_online_recorder_mode_label_unknown_value() {
        return NbBundle.getMessage(Bundle.class, "gve.online.recorder.mode.label.unknown.value"); //NOI18N
    }
}
