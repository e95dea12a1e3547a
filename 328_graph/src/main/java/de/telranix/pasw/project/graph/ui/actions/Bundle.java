/*
 * Supplies localized text for this package's actions, read through NbBundle by resource key.
 */
package de.telranix.pasw.project.graph.ui.actions;

import org.openide.util.NbBundle;

class Bundle {
    static String PrintAction_PrintGraph(){
        return NbBundle.getMessage(Bundle.class, "PrintAction.PrintGraph");
    }

    private Bundle() {

    }
}
