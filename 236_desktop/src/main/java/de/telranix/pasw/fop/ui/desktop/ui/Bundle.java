/*
 * Looks up the localized window title and tooltip, the action name, and the two label parts placed
 * around the numbers in the page status line of the preview window.
 */
package de.telranix.pasw.fop.ui.desktop.ui;

import org.openide.util.NbBundle;

class Bundle {

    static String CTL_PreviewTopComponentAction() {
        return NbBundle.getMessage(Bundle.class, "CTL_PreviewTopComponentAction");
    }

    static String CTL_PreviewTopComponentTopComponent() {
        return NbBundle.getMessage(Bundle.class, "CTL_PreviewTopComponentTopComponent");
    }

    static String HINT_PreviewTopComponentTopComponent() {
        return NbBundle.getMessage(Bundle.class, "HINT_PreviewTopComponentTopComponent");
    }

    static String PreviewTopComponentTopComponent_Status_Page() {
        return NbBundle.getMessage(Bundle.class, "PreviewTopComponentTopComponent.Status.Page");
    }

    static String PreviewTopComponentTopComponent_Status_Page_Of() {
        return NbBundle.getMessage(Bundle.class, "PreviewTopComponentTopComponent.Status.Page.Of");
    }

    private Bundle() {
    }

}
