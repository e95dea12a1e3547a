/*
 * Supplies localized texts for the acknowledge action's name and the error message, looked up
 * through NbBundle.
 */
package de.telranix.pasw.project.base.state.jandbfix;

import org.openide.util.NbBundle;

class Bundle {

    static String IAckJanDbFixAction_Name() {
        return NbBundle.getMessage(Bundle.class, "IAckJanDbFixAction.Name");
    }

    static String JanDbSequenceCheckedResultDisplayerState_ErrText() {
        return NbBundle.getMessage(Bundle.class, "JanDbSequenceCheckedResultDisplayerState.ErrText");
    }

    private void Bundle() {}
}
