/*
 * Looks up localized label texts through NbBundle, with each method reading one fixed key from the
 * resource bundle beside this class. The private constructor prevents instances.
 */
package de.telranix.pasw.extdevice.virtual.ui.parts.widgets;

import org.openide.util.NbBundle;

class Bundle {

    static String AssistantWidget_label() {
        return NbBundle.getMessage(Bundle.class, "AssistantWidget.label");
    }

    static String TargetPart_label() {
        return NbBundle.getMessage(Bundle.class, "TargetPart.label");
    }

    static String TargetUserDefinedWidget_label() {
        return NbBundle.getMessage(Bundle.class, "TargetUserDefinedWidget.label");
    }

    private Bundle() {
    }
}
