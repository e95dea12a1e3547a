/*
 * Looks up localized texts for this package's actions through NbBundle; each method returns the
 * message stored under its dotted key. The private constructor keeps the class static-only.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions.snap;

import org.openide.util.NbBundle;

class Bundle {

    static String ActivateAlignWithMoveAction_Text() {
        return NbBundle.getMessage(Bundle.class, "ActivateAlignWithMoveAction.Text");
    }


    static String ActivateFreeMoveAction_Text() {
        return NbBundle.getMessage(Bundle.class, "ActivateFreeMoveAction.Text");
    }


    static String ActivateSnapToGridMoveAction_Text() {
        return NbBundle.getMessage(Bundle.class, "ActivateSnapToGridMoveAction.Text");
    }


    static String WidgetAlignmentAction_Title() {
        return NbBundle.getMessage(Bundle.class, "WidgetAlignmentAction.Title");
    }


    private Bundle() {
    }
}
