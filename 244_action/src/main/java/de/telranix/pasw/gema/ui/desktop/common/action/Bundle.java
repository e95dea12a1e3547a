/*
 * Looks up the localized title of the GeMa wizard dialog and the name of its open action from this
 * package's message bundle.
 */
package de.telranix.pasw.gema.ui.desktop.common.action;

import org.openide.util.NbBundle;

class Bundle {
    static String GeMaWizardDialog_Title() {
        return NbBundle.getMessage(Bundle.class, "GeMaWizardDialog.Title");
    }

    static String OpenGeMaWizardAction_Open_Action() {
        return NbBundle.getMessage(Bundle.class, "OpenGeMaWizardAction.Open.Action");
    }

    private Bundle() {
    }
}
