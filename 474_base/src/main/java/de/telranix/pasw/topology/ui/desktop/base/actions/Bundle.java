/*
 * Typed accessors for this package's localized strings; each returns the message for one fixed key
 * through NbBundle, resolved against Bundle.class.
 */
package de.telranix.pasw.topology.ui.desktop.base.actions;

import org.openide.util.NbBundle;

class Bundle {
    static String Button_EditMode() {
        return NbBundle.getMessage(Bundle.class, "Button.EditMode");
    }

    static String Button_ViewMode() {
        return NbBundle.getMessage(Bundle.class, "Button.ViewMode");
    }

    static String CTL_Scaling() {
        return NbBundle.getMessage(Bundle.class, "CTL_Scaling");
    }

    static String Dialog_Title() {
        return NbBundle.getMessage(Bundle.class, "Dialog.Title");
    }

    /**
     * Not instantiable; callers use the static accessors only.
     */
    private Bundle() {
    }
}
